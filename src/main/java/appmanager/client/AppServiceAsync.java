/*
 * Asynchronous counterpart that the client views actually call. Each method mirrors one in
 * AppService, but the value arrives later through the AsyncCallback instead of being returned, so
 * views update their tables inside the callback.
 */
package appmanager.client;

import appmanager.shared.vo.LocalApp;
import appmanager.shared.vo.Progress;
import appmanager.shared.vo.RemoteApp;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * The async counterpart of <code>AppService</code>.
 */
public interface AppServiceAsync {
	/**
	 * Install, delete and refresh take a raw AsyncCallback because their callers ignore the
	 * returned value.
	 */
	void install(RemoteApp app, AsyncCallback callback)
			throws IllegalArgumentException;

	void delete(LocalApp app, AsyncCallback callback)
			throws IllegalArgumentException;

	void getLocalAppList(AsyncCallback<List<LocalApp>> callback)
			throws IllegalArgumentException;

	void getProgresses(AsyncCallback<List<Progress>> callback)
			throws IllegalArgumentException;

	void getLocalUpdateList(AsyncCallback<List<RemoteApp>> callback);

	void getRemoteAppList(AsyncCallback<List<RemoteApp>> callback)
			throws IllegalArgumentException;

	void refreshRemoteAppList(AsyncCallback callback)
			throws IllegalArgumentException;
}
