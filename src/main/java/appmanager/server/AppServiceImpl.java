/*
 * Serves the client's RPC calls for managing web applications by combining two sources: the .war
 * files in the local install directory, and the remote catalog held by the app store. Local and
 * remote entries are matched by web name and compared by hash to find updates. Installs and list
 * refreshes are handed to the background runner, and the client polls that runner for progress
 * entries.
 */
package appmanager.server;

import appmanager.client.AppService;
import appmanager.server.appstore.AppStore;
import appmanager.server.appstore.runner.InstallRun;
import appmanager.server.appstore.runner.Runner;
import appmanager.server.tools.HashUtilities;
import appmanager.server.tools.ReflectionTools;
import appmanager.server.xmlvo.Application;
import appmanager.server.xmlvo.Description;
import appmanager.shared.vo.LocalApp;
import appmanager.shared.vo.Progress;
import appmanager.shared.vo.RemoteApp;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import zenreRix.common.InformationPath;
import zenreRix.common.ManageApplication;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class AppServiceImpl extends RemoteServiceServlet implements AppService {
	

	private static AppStore appStore = AppStore.getInstance();
	
	/**
	 * Accepts only names ending in .war, which is why getLocalAppList can strip exactly four
	 * characters from each name.
	 */
	private static FilenameFilter warFilter = new FilenameFilter() {
		
		@Override
		public boolean accept(File dir, String name) {
			return name.endsWith(".war");
		}
	};


	@Override
	public void delete(LocalApp app) throws IllegalArgumentException {
		ManageApplication.deleteApplication(app.getWebname());
	}
	

	@Override
	public List<LocalApp> getLocalAppList() throws IllegalArgumentException {
		File appdir = new File(InformationPath.getCloudAppsInstallPath());
		List<LocalApp> result = new ArrayList<>();
		for(File war: appdir.listFiles(warFilter)) {
			// Drops the four-character suffix, e.g. shop.war becomes shop, which is the web name
			// matched against the catalog.
			String name = war.getName().substring(0,war.getName().length()-4);
			result.add(new LocalApp(name, HashUtilities.hash(war)));
		}
		return result;
	}


	@Override
	public List<RemoteApp> getLocalUpdateList() throws IllegalArgumentException {
		List<RemoteApp> fullRemoteList = getRemoteAppList();
		List<LocalApp> fullLocalList = getLocalAppList();
		
		List<RemoteApp> result = new ArrayList<>();
		
		//we check if the remote version of the application differs from the local one
		for(LocalApp local: fullLocalList) {
			for(RemoteApp remote: fullRemoteList) {
				if(remote.getWebName().equals(local.getWebname())) {
					if(!remote.getSha512().equals(local.getHash())) {
						result.add(remote);
					}
					// Stops at the first remote entry with the same name, so an app present on
					// only one side never appears in the result.
					break;
				}
			}
		}
		
		return result;
	}
	

	@Override
	public List<Progress> getProgresses() throws IllegalArgumentException {
		return Runner.getProgresses();
	}
	

	@Override
	public List<RemoteApp> getRemoteAppList() throws IllegalArgumentException {
		List<RemoteApp> result = new ArrayList<>();
		List<Application> applications = appStore.getApplist();
		for(Application app: applications) {
			RemoteApp rem = ReflectionTools.cleanObject(app, RemoteApp.class);
			
			String description = "";
			String language = "EN";
			
			// The first EN description wins. Until one is found, the first non-empty text is kept,
			// e.g. FR 'Bonjour' then EN 'Hello' gives 'Hello', FR then DE gives the FR text, and
			// no descriptions leave it empty.
			for(Description d: app.getDescriptions()) {
				if(language.equals(d.getLanguage())) {
					description = d.getText();
					break;
				}
				
				if(description.isEmpty()) {
					description = d.getText();
				}
			}			
			rem.setDescription(description);
			
			result.add(rem);
		}
		
		return result;
	}
	

	@Override
	public void install(RemoteApp app) throws IllegalArgumentException {
		// Only queues the work; the runner drops it if an unfinished run with the same name
		// already exists.
		Runner.addRun(new InstallRun(app.getWebName(), app.getSha512()));
	}
	@Override
	public void refreshRemoteAppList() throws IllegalArgumentException {
		appStore.updateAppListFile();
	}
}
