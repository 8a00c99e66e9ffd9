/*
 * Installs one application as a background task. It downloads an XML list of mirror URLs for the
 * web name from the catalog, then downloads the war from those mirrors and checks its hash against
 * the expected value. A matching war is moved into the install directory as webname.war. Every
 * failing step deletes its temporary file and ends the task with an ERROR status, so Runner sees
 * it as finished.
 */
package appmanager.server.appstore.runner;

import appmanager.server.tools.HashUtilities;

import zenreRix.common.InformationPath;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.logging.Logger;

import sllib.xmltojava.XmlToJavaListAnnotation;
import sllib.xmltojava.XmlToJavaProcessor;

public class InstallRun extends Downloader {

	private static Logger logger = Logger.getLogger(InstallRun.class.getName());
	private String webname;
	/**
	 * Expected hash, compared with HashUtilities.hash of the downloaded file before anything is
	 * installed.
	 */
	private String hash;
	private XmlToJavaListAnnotation urlListAnnotation = new XmlToJavaListAnnotation() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return XmlToJavaListAnnotation.class;
		}

		@Override
		public Class<String> value() {
			return String.class;
		}
	};

	public InstallRun(String webname, String hash) {
		this.webname = webname;
		this.hash = hash;
	}

	@Override
	public String getName() {
		return "Installing " + webname;
	}

	@Override
	public void run() {
		logger.info("Starting to install " + webname);
		// Rejects names that contain path parts before they are used to build the destination
		// path.
		if (!isPlainFileName(webname + ".war")) {
			setFinalStatus("ERROR invalid application name");
			return;
		}
		logger.info("Retrieve urls for " + webname);
		setStatus("Getting urls");
		File urlFile;
		try {
			urlFile = File.createTempFile("url", null);
		} catch (IOException e) {
			e.printStackTrace();
			setFinalStatus("ERROR creating temp urls file");
			return;
		}
		// Up to ten attempts for the small URL list, but only three rounds over all mirrors for
		// the war.
		if (!downloadUrl("http://catalog.example/GetUrl/"
				+ webname, urlFile, 10)) {
			urlFile.delete();
			setFinalStatus("ERROR getting urls");
			return;
		}

		logger.info("Parsing the urls file");
		setStatus("Loading the urls file");
		List<String> urls;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(urlFile);
			urls = XmlToJavaProcessor.parseXml(fin, List.class,
					urlListAnnotation);
		} catch (Exception e) {
			e.printStackTrace();
			urlFile.delete();
			setFinalStatus("ERROR could not parse url file");
			return;
		} finally {
			try {
				fin.close();
			} catch (Exception e) {
			}
		}
		urlFile.delete();

		logger.info("Retrieve war file for " + webname);
		setStatus("Downloading the webapp");
		File warFile;
		try {
			warFile = File.createTempFile("war", null);
		} catch (IOException e) {
			e.printStackTrace();
			setFinalStatus("ERROR creating temp war file");
			return;
		}

		if (!downloadUrl(urls, warFile, 3)) {
			warFile.delete();
			setFinalStatus("ERROR getting war");
			return;
		}

		String curHash = HashUtilities.hash(warFile);
		// A mismatch discards the download and leaves any installed war untouched.
		if (!hash.equals(curHash)) {
			logger.severe("Expected hash:\n" + hash + "\nCurrent hash:\n"
					+ curHash);
			warFile.delete();
			setFinalStatus("ERROR downloaded war file is not valid");
			return;
		}
		logger.info("Moving the war to the webapp folder for " + webname);

		File destination = new File(InformationPath.getCloudAppsInstallPath()
				+ webname + ".war");
		try {
			// Replaces any installed war of the same name, which is how updates are applied.
			Files.move(warFile.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
			setFinalStatus("SUCCESS");
		} catch (IOException e) {
			e.printStackTrace();
			warFile.delete();
			setFinalStatus("ERROR could not move the war file to destination");
		}

	}

	private static boolean isPlainFileName(String name) {
		// Only a bare name comes back unchanged from getName, e.g. shop.war passes while
		// ../shop.war yields shop.war and fails.
		return new File(name).getName().equals(name);
	}
}
