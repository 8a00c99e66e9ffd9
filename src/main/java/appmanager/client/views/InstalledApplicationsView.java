/*
 * Lists installed applications by webname and hash, with a delete button on each row. The
 * constructor binds the template, adds the columns and loads the list. A delete click goes through
 * a confirm dialog and then to the delete call. On success, a timer reloads the list ten seconds
 * later, reusing the callback that filled the table at the start.
 */
package appmanager.client.views;

import appmanager.client.AppService;
import appmanager.client.AppServiceAsync;
import appmanager.client.tablecell.ConfirmDelegate;
import appmanager.shared.vo.LocalApp;

import com.google.gwt.cell.client.ActionCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * Display a list of all installed applications.
 */
public class InstalledApplicationsView extends Composite {

	private static InstalledApplicationsViewUiBinder uiBinder = GWT
			.create(InstalledApplicationsViewUiBinder.class);

	interface InstalledApplicationsViewUiBinder extends
			UiBinder<Widget, InstalledApplicationsView> {
	}

	private final AppServiceAsync appService = GWT.create(AppService.class);

	public InstalledApplicationsView() {
		initWidget(uiBinder.createAndBindUi(this));

		TextColumn<LocalApp> webnameColumn = new TextColumn<LocalApp>() {
			@Override
			public String getValue(LocalApp object) {
				return object.getWebname();
			}
		};

		TextColumn<LocalApp> hashColumn = new TextColumn<LocalApp>() {
			@Override
			public String getValue(LocalApp object) {
				return object.getHash();
			}
		};

		// confirmDeletionCell is already initialized, because field initializers run before the
		// constructor body.
		Column<LocalApp, LocalApp> deleteColumn = new Column<LocalApp, LocalApp>(
				confirmDeletionCell) {
			@Override
			public LocalApp getValue(LocalApp object) {
				return object;
			}
		};

		table.addColumn(webnameColumn, "Webname");
		table.addColumn(hashColumn, "Hash");
		table.addColumn(deleteColumn);

		appService.getLocalAppList(retrievedLocalApps);
	}

	private AsyncCallback<List<LocalApp>> retrievedLocalApps = new AsyncCallback<List<LocalApp>>() {

		@Override
		public void onFailure(Throwable caught) {
			Window.alert("Could not connect to server");
		}

		@Override
		public void onSuccess(List<LocalApp> result) {
			// Resetting the row count to the reply's size drops rows for apps that are gone; for
			// example, 4 rows followed by a reply of 3 leaves 3 rows.
			table.setRowCount(result.size());
			table.setRowData(0, result);

		}

	};

	/**
	 * Refresh the table of installed apps after we tried to delete one.
	 * Deletions are asynchronous and so results won't be returned instantly.
	 * Assume that an error occurs in case of failure, and wait 10 seconds to
	 * update if the request succeeds.
	 */
	private AsyncCallback<LocalApp> deleteCallback = new AsyncCallback<LocalApp>() {

		@Override
		public void onFailure(Throwable caught) {
			Window.alert("Could not connect to server");
		}

		@Override
		public void onSuccess(LocalApp result) {
			// Each successful delete schedules its own one-shot reload, so two quick deletions
			// cause two reloads.
			Timer tmr = new Timer() {
				@Override
				public void run() {
					appService.getLocalAppList(retrievedLocalApps);
				}
			};
			// The delay is 10000 ms, and until it runs the deleted app stays visible.
			tmr.schedule(10000);
		}

	};

	/**
	 * This must be declared before confirmDeletionCell, whose initializer wraps it in a
	 * ConfirmDelegate; a later declaration would wrap null.
	 */
	private ActionCell.Delegate<LocalApp> deleteDelegate = new ActionCell.Delegate<LocalApp>() {
		@Override
		public void execute(LocalApp app) {
			appService.delete(app, deleteCallback);
		}

	};

	/**
	 * Prompt for confirmation from the user prior to deleting.
	 */
	private ActionCell<LocalApp> confirmDeletionCell = new ActionCell<LocalApp>(
			"delete", new ConfirmDelegate<LocalApp>(
					"Are you sure you want to delete that application?",
					deleteDelegate));

	@UiField
	CellTable<LocalApp> table;
}
