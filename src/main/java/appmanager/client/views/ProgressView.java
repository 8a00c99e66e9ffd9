/*
 * Polls the server every five seconds for progress entries and shows them as rows of name, numeric
 * progress, status and a completed flag. The constructor binds the template, adds the columns and
 * starts a repeating timer, and each tick's reply replaces the table rows. No request is made
 * before the first tick, so the table starts empty for five seconds.
 */
package appmanager.client.views;

import appmanager.client.AppService;
import appmanager.client.AppServiceAsync;
import appmanager.shared.vo.Progress;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * Shows the infobox containing a table with all current download and installs.
 */
public class ProgressView extends Composite {

	private static ProgressViewUiBinder uiBinder = GWT
			.create(ProgressViewUiBinder.class);

	interface ProgressViewUiBinder extends UiBinder<Widget, ProgressView> {
	}

	private final AppServiceAsync appService = GWT.create(AppService.class);

	public ProgressView() {
		initWidget(uiBinder.createAndBindUi(this));

		TextColumn<Progress> nameColumn = new TextColumn<Progress>() {
			@Override
			public String getValue(Progress object) {
				return object.getName();
			}
		};

		TextColumn<Progress> progressColumn = new TextColumn<Progress>() {
			@Override
			public String getValue(Progress object) {
				// The long value is shown as a bare number with no unit; for example, 42 is shown
				// as "42".
				return Long.toString(object.getProgress());
			}
		};

		TextColumn<Progress> statusColumn = new TextColumn<Progress>() {
			@Override
			public String getValue(Progress object) {
				return object.getStatus();
			}
		};

		TextColumn<Progress> completedColumn = new TextColumn<Progress>() {
			@Override
			public String getValue(Progress object) {
				return (object.isCompleted()) ? "Yes" : "No";
			}
		};

		table.addColumn(nameColumn, "Name");
		table.addColumn(progressColumn, "Progress");
		table.addColumn(statusColumn, "Status");
		table.addColumn(completedColumn, "Completed");

		Timer t = new Timer() {
			@Override
			public void run() {
				appService.getProgresses(retrievedProgresses);
			}
		};
		// The timer is not kept in any field, and nothing here cancels it, so polling continues
		// for as long as the page stays open.
		t.scheduleRepeating(5000);

	}

	private AsyncCallback<List<Progress>> retrievedProgresses = new AsyncCallback<List<Progress>>() {

		@Override
		public void onSuccess(List<Progress> result) {
			// Every poll replaces all rows, so an entry stays visible only while the server keeps
			// returning it.
			table.setRowCount(result.size());
			table.setRowData(0, result);

		}

		@Override
		public void onFailure(Throwable caught) {
			Window.alert("Could not connect to server");
		}
	};

	@UiField
	CellTable<Progress> table;
}
