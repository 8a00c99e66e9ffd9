/*
 * Shows the catalogue of remote applications in a table with an Install button on each row. The
 * constructor binds the template, which fills the table field, then adds name, author,
 * website-link, description and action columns and requests the remote list; the reply fills the
 * table. The Refresh button asks the server to refresh its list but does not reload the table, and
 * Install sends that row's app to the install call.
 */
package appmanager.client.views;

import appmanager.client.AppService;
import appmanager.client.AppServiceAsync;
import appmanager.client.tablecell.LinkColumn;
import appmanager.shared.vo.RemoteApp;

import com.google.gwt.cell.client.ActionCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

public class FindApplicationsView extends Composite {

	private static FindApplicationsViewUiBinder uiBinder = GWT
			.create(FindApplicationsViewUiBinder.class);

	interface FindApplicationsViewUiBinder extends
			UiBinder<Widget, FindApplicationsView> {
	}

	/**
	 * Each view builds its own proxy to the RPC service.
	 */
	private final AppServiceAsync appService = GWT.create(AppService.class);

	public FindApplicationsView() {
		// This must come first, because it injects the table field that the column setup below
		// writes to.
		initWidget(uiBinder.createAndBindUi(this));

		TextColumn<RemoteApp> nameColumn = new TextColumn<RemoteApp>() {
			@Override
			public String getValue(RemoteApp object) {
				return object.getName();
			}
		};

		TextColumn<RemoteApp> authorColumn = new TextColumn<RemoteApp>() {
			@Override
			public String getValue(RemoteApp object) {
				return object.getAuthor();
			}
		};

		LinkColumn<RemoteApp> websiteColumn = new LinkColumn<RemoteApp>() {
			@Override
			public String getValue(RemoteApp object) {
				return object.getWebsite();
			}
		};

		TextColumn<RemoteApp> descriptionColumn = new TextColumn<RemoteApp>() {
			@Override
			public String getValue(RemoteApp object) {
				return object.getDescription();
			}
		};

		// installCell is declared further down but is a field, and field initializers run before
		// the constructor body, so it is already set here.
		Column<RemoteApp, RemoteApp> installColumn = new Column<RemoteApp, RemoteApp>(
				installCell) {
			@Override
			public RemoteApp getValue(RemoteApp object) {
				return object; // Return the RemoteApp so the cell can access
								// the object.
			}

		};

		table.addColumn(nameColumn, "Name");
		table.addColumn(authorColumn, "Author");
		table.addColumn(websiteColumn, "Website");
		table.addColumn(descriptionColumn, "Description");
		// The action column is added without a header.
		table.addColumn(installColumn);

		// The list is fetched only once, at construction; the rows arrive later through
		// retrievedRemoteApps.
		appService.getRemoteAppList(retrievedRemoteApps);
		
	}

	@UiHandler("refresh")
	void refresh(ClickEvent e) {
		// This only asks the server to refresh. The table keeps its current rows until a new view
		// is built and fetches the list again.
		appService.refreshRemoteAppList(emptyCallback);
	}

	/**
	 * Take in a list of all remote applications.
	 */
	private AsyncCallback<List<RemoteApp>> retrievedRemoteApps = new AsyncCallback<List<RemoteApp>>() {

		@Override
		public void onFailure(Throwable caught) {
			Window.alert("Could not connect to server");
		}

		@Override
		public void onSuccess(List<RemoteApp> result) {
			// The row count is set to the reply's size before rows are written from index 0, so 3
			// apps fill rows 0 to 2 and an empty reply leaves no rows.
			table.setRowCount(result.size());
			table.setRowData(0, result);
		}

	};

	/**
	 * callback interested in the success or failure of our requests, not the
	 * data.
	 */
	private AsyncCallback emptyCallback = new AsyncCallback() {

		@Override
		public void onFailure(Throwable caught) {
			Window.alert("Error requesting installation");
		}

		@Override
		public void onSuccess(Object result) {
			// Success ignored.
		}
	};

	/**
	 * Fire off a web request to install the targeted app.
	 */
	private ActionCell.Delegate<RemoteApp> installDelegate = new ActionCell.Delegate<RemoteApp>() {
		@Override
		public void execute(RemoteApp object) {
			// A failure shows an alert; a successful install gives no feedback here.
			appService.install(object, emptyCallback);
		}
	};

	/**
	 * Field initializers run in textual order, so this must stay below installDelegate. Swapping
	 * the two would pass a null delegate.
	 */
	private Cell<RemoteApp> installCell = new ActionCell<RemoteApp>("Install",
			installDelegate);

	/**
	 * The table containing applications.
	 */
	@UiField
	CellTable<RemoteApp> table;

}
