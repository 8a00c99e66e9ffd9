package appmanager.client.views;

import appmanager.client.AppService;
import appmanager.client.AppServiceAsync;
import appmanager.shared.vo.RemoteApp;

import com.google.gwt.cell.client.ActionCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * Shows a list of all installed applications for which an update is available.
 */
public class UpdateApplicationsView extends Composite {

	private static UpdateApplicationsViewUiBinder uiBinder = GWT
			.create(UpdateApplicationsViewUiBinder.class);

	interface UpdateApplicationsViewUiBinder extends
			UiBinder<Widget, UpdateApplicationsView> {
	}

	private final AppServiceAsync appService = GWT.create(AppService.class);

	public UpdateApplicationsView() {
		initWidget(uiBinder.createAndBindUi(this));

		TextColumn<RemoteApp> webnameColumn = new TextColumn<RemoteApp>() {
			@Override
			public String getValue(RemoteApp object) {
				// RemoteApp's accessor is getWebName, spelled differently from LocalApp's
				// getWebname.
				return object.getWebName();
			}
		};

		// updateCell is already set here, because field initializers, including updateDelegate
		// before updateCell, run before the constructor body.
		Column<RemoteApp, RemoteApp> updateColumn = new Column<RemoteApp, RemoteApp>(
				updateCell) {
			@Override
			public RemoteApp getValue(RemoteApp object) {
				return object;
			}
		};
		
		table.addColumn(webnameColumn, "Webname");
		table.addColumn(updateColumn);
		
		// The list is fetched only once. After an update, revisiting the view builds a new one and
		// fetches again.
		appService.getLocalUpdateList(retrievedLocalUpdateApps);
	}

	
	private AsyncCallback<List<RemoteApp>> retrievedLocalUpdateApps = new AsyncCallback<List<RemoteApp>>() {

		@Override
		public void onFailure(Throwable caught) {
			Window.alert("Could not connect to server");
		}

		@Override
		public void onSuccess(List<RemoteApp> result) {
			// The row count and all rows from index 0 are replaced. An empty result leaves an
			// empty table.
			table.setRowCount(result.size());
			table.setRowData(0, result);
		}

	};
	
	/**
	 * Callback for the appService when requesting the install of a new version.
	 * Only failures are reported; the result itself is ignored.
	 */
	private AsyncCallback installCallback = new AsyncCallback() {

		@Override
		public void onFailure(Throwable caught) {
			Window.alert("Error requesting installation");
		}

		@Override
		public void onSuccess(Object result) {
		}
	};
	
	/**
	 * Delegate for the updateCell. When clicked, request the installation of
	 * the new version of the application.
	 */
	private ActionCell.Delegate<RemoteApp> updateDelegate = new ActionCell.Delegate<RemoteApp>() {
		@Override
		public void execute(RemoteApp object) {
			// This uses the same install call as a new installation. Progress then appears in
			// ProgressView on its next poll.
			appService.install(object, installCallback);
		}
	};
	
	/**
	 * Clickable for updating a remote application. Does not require a prompt.
	 */
	private Cell<RemoteApp> updateCell = new ActionCell<RemoteApp>("update",
			updateDelegate);

	/**
	 * A table to contain the list of all remote applications which can be
	 * updated.
	 */
	@UiField
	CellTable<RemoteApp> table;
	
}
