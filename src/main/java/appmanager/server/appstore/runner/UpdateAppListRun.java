/*
 * Downloads the catalog list to a temporary file in up to three attempts, moves it over the cache
 * file, and asks AppStore to reload it.
 */
package appmanager.server.appstore.runner;

import appmanager.server.appstore.AppStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

public class UpdateAppListRun extends Downloader {
	
	private static Logger logger = Logger.getLogger(UpdateAppListRun.class.getName());
	
	private File destinationFile;

	public UpdateAppListRun(File destinationFile) {
		this.destinationFile = destinationFile;
	}

	@Override
	public String getName() {
		// The name is fixed, so Runner holds at most one unfinished list update at a time.
		return "Update App List";
	}

	@Override
	public void run() {
		logger.info("Starting updating app list");		
		File tmp = null;
		try {
			tmp = File.createTempFile("download", null);
		} catch (IOException e) {
			e.printStackTrace();
			setFinalStatus("ERROR creating temp file");
			return;
		}

		setStatus("Downloading app list");
		if (!downloadUrl("http://catalog.example/ApplicationList",
				tmp, 3)) {
			tmp.delete();
			setFinalStatus("ERROR getting list");
			return;
		}

		//We put the downloaded file to the real file and we reset the app list info.
		logger.info("Move the complete file and update the list");
		setStatus("Loading the new file");
		try {
			// Because the download goes to a temp file first, a failed download leaves the
			// existing cache file in place.
			Files.move(tmp.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
			tmp.delete();
			setFinalStatus("ERROR moving the app list");
			return;
		}
		// Passing false keeps this reload from queuing another update run.
		AppStore.getInstance().loadAppFileList(false);
		setFinalStatus("SUCCESS");
	}
}
