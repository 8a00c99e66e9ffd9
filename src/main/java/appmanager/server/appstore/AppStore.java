/*
 * Keeps the catalog of remote applications in memory, parsed from a cached XML file that counts as
 * stale after thirty minutes. A stale or missing file causes a background download to be queued.
 * That run rewrites the file and calls loadAppFileList(false), which reloads the list without
 * queuing another download.
 */
package appmanager.server.appstore;

import appmanager.server.appstore.runner.Runner;
import appmanager.server.appstore.runner.UpdateAppListRun;
import appmanager.server.xmlvo.Application;

import zenreRix.common.InformationPath;

import java.io.File;
import java.io.FileInputStream;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import sllib.xmltojava.XmlToJavaListAnnotation;
import sllib.xmltojava.XmlToJavaProcessor;

public class AppStore {
	
	private static Logger logger = Logger.getLogger(AppStore.class.getName());
	
	/**
	 * Eager singleton: building it reads the cache file and may already queue a download.
	 */
	private static AppStore instance = new AppStore();
	
	public static AppStore getInstance(){
		return instance;
	}
	
	private List<Application> applist = new ArrayList<Application>();
	private static File appListFile;
	
	private XmlToJavaListAnnotation appListAnnotation = new XmlToJavaListAnnotation(){

		@Override
		public Class<? extends Annotation> annotationType() {
			return XmlToJavaListAnnotation.class;
		}

		@Override
		public Class<Application> value() {
			return Application.class;
		}};
	
	private AppStore(){
		appListFile = new File(InformationPath.getCloudAppsDataPath(
				"application_manager")+File.separatorChar+"applist.xml");
		loadAppFileList(true);
	}
	
	public List<Application> getApplist(){
		if(isExpired()) loadAppFileList(true);
		return applist;
	}
	
	private boolean isExpired(){
		if(!appListFile.exists()) return true;
		// 60*30*1000 is 1,800,000 ms, so a file last written more than thirty minutes ago counts
		// as expired.
		if(new Date().getTime()-appListFile.lastModified()>(60*30*1000)) return true;
		return false;
	}
	
	public synchronized void loadAppFileList(boolean reloadinvalid){
		logger.info("Starting loading file function");
		if(!appListFile.exists()){
			logger.info("The file does not exists");
			applist.clear();
			if(reloadinvalid)
				updateAppListFile();
			return;
		}
		logger.info("Parsing the file");
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(appListFile);
			// If parsing throws, this assignment is skipped and the previous list stays in place.
			applist = XmlToJavaProcessor.parseXml(fin, List.class, appListAnnotation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{try{fin.close();}catch(Exception e){}}
		// An old file that parsed is still served now; the refreshed copy is loaded later by the
		// queued run.
		if(reloadinvalid &&isExpired() ){
			logger.info("The file is expired and will be updated");
			updateAppListFile();
		}
		
	}
	
	public void updateAppListFile(){
		Runner.addRun(new UpdateAppListRun(appListFile));
	}
}
