package appmanager.client.views;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/** Holds all other views and panels. */
public class MainView extends Composite {

	private static MainViewUiBinder uiBinder = GWT
			.create(MainViewUiBinder.class);

	interface MainViewUiBinder extends UiBinder<Widget, MainView> {
	}

	public MainView() {
		initWidget(uiBinder.createAndBindUi(this));
		// changeContent uses the most recently constructed MainView. It must not be called before
		// one exists, because instance is null until then.
		instance = this;

		// The progress panel is filled once and keeps polling for the life of the page, whatever
		// content is shown.
		progress.add(new ProgressView());
		switchContent(new InstalledApplicationsView());
	}

	/**
	 * Switch to the find applications view when the "find" button is clicked
	 */
	@UiHandler("find")
	void find(ClickEvent e) {
		switchContent(new FindApplicationsView());
	}

	/**
	 * Switch to the installed applications view when the "list" button is
	 * clicked.
	 */
	@UiHandler("list")
	void list(ClickEvent e) {
		switchContent(new InstalledApplicationsView());
	}

	private void switchContent(Widget w) {
		// The panel must be cleared first. ScrollPanel holds a single widget, and add fails if one
		// is already present.
		content.clear();
		content.add(w);
	}

	@UiHandler("update")
	void update(ClickEvent e) {
		switchContent(new UpdateApplicationsView());
	}

	/**
	 * Clear whatever is in the center of the screen and add the passed widget.
	 * 
	 * @param w
	 *            -- The widget to make the content of the MainView
	 */
	public static void changeContent(Widget w) {
		// This goes through the static instance, so callers need no reference to the view.
		instance.switchContent(w);
	}

	/**
	 * Location for programmatic mutations. Probably a bad idea, really. But
	 * easy.
	 */
	private static MainView instance;

	@UiField
	VerticalPanel menu;

	@UiField
	ScrollPanel content;

	@UiField
	ScrollPanel progress;
}
