package appmanager.client;

import appmanager.client.views.MainView;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.RootLayoutPanel;

/**
 * Entry point classes define <code>onModuleLoad()</code>.
 */
public class index implements EntryPoint {
	/**
	 * This is the entry point method.
	 */
	public void onModuleLoad() {
		// RootLayoutPanel fills the browser window, so MainView takes the whole page.
		RootLayoutPanel.get().add(new MainView());
	}
}
