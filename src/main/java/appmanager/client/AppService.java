/*
 * Declares the synchronous RPC contract served under the relative path "app". It covers installing
 * a remote app, deleting an installed one, fetching lists of installed apps, progress entries,
 * available updates and remote apps, and asking the server to refresh its remote list.
 */
package appmanager.client;

import appmanager.shared.vo.LocalApp;
import appmanager.shared.vo.Progress;
import appmanager.shared.vo.RemoteApp;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("app")
public interface AppService extends RemoteService {
	void install(RemoteApp app) throws IllegalArgumentException;

	void delete(LocalApp app) throws IllegalArgumentException;

	List<LocalApp> getLocalAppList() throws IllegalArgumentException;

	List<Progress> getProgresses() throws IllegalArgumentException;

	/**
	 * Updates come back as RemoteApp items, so the update view can pass one straight to install.
	 */
	List<RemoteApp> getLocalUpdateList() throws IllegalArgumentException;

	List<RemoteApp> getRemoteAppList() throws IllegalArgumentException;

	void refreshRemoteAppList() throws IllegalArgumentException;
}
