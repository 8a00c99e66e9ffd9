/*
 * Base class for background download tasks run by Runner. Subclasses implement run and getName,
 * and report progress through a status string, a byte count for the current attempt, and an end
 * time. The end time stays -1 until setFinalStatus is called.
 */
package appmanager.server.appstore.runner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

public abstract class Downloader implements Runnable {

	private static Logger logger = Logger
			.getLogger(Downloader.class.getName());

	private volatile long progress;
	/**
	 * -1 means still running; Runner uses this to tell active runs from finished ones and to
	 * expire finished ones.
	 */
	protected volatile long end = -1;
	protected volatile String status = "";


	protected boolean downloadUrl(List<String> urls, File file, int retries) {
		// Shuffles the caller's list in place so mirrors are tried in random order; each round
		// tries every URL once and stops at the first success.
		Collections.shuffle(urls);
		int retry = retries;
		boolean success = false;
		do {
			// There is no wait before the first round. With retries 3 there are at most three
			// rounds and two 30-second waits, and retries of 0 or 1 still give one round.
			if (retry != retries) {
				logger.info("Will retry download in 30 seconds");
				try {
					Thread.sleep(30000);
				} catch (InterruptedException e) {
				}
			}

			for (String theUrl : urls) {
				logger.info("Downloading file " + urls);
				success = downloadUrl(theUrl, file);

				if (success)
					break;
			}
			retry--;
		} while (!success && retry > 0);

		return success;
	}

	protected boolean downloadUrl(String theUrl, File file) {
		logger.info("Starting downloading " + theUrl);
		// Reset on each attempt, so the count restarts when a retry or the next mirror begins.
		progress = 0;
		URL url;
		try {
			url = new URL(theUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			return false;
		}
		InputStream in = null;
		OutputStream out = null;

		try {

			in = url.openStream();
			out = new FileOutputStream(file);

			byte[] b = new byte[1024];
			int len;
			while ((len = in.read(b)) > 0) {
				progress += len;
				out.write(b, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				in.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
			}
		}

		return true;
	}

	protected boolean downloadUrl(String theUrl, File file, int retries) {
		int retry = retries;
		boolean success;
		do {
			if (retry != retries) {
				logger.info("Will retry download in 30 seconds");
				try {
					Thread.sleep(30000);
				} catch (InterruptedException e) {
				}
			}
			logger.info("Downloading file");
			success = downloadUrl(theUrl, file);

			retry--;
		} while (!success && retry > 0);

		return success;
	}

	public long getEnd() {
		return end;
	}

	public abstract String getName();

	public long getProgress() {
		return progress;
	}

	public String getStatus() {
		return status;
	}

	public void setFinalStatus(String status) {
		this.status = status;
		end = new Date().getTime();
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
