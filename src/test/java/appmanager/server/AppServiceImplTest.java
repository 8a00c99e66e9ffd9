/*
 * Tests AppServiceImpl end to end against a folder of wars and .properties files served over HTTP
 * on loopback, which the service reaches through the proxy settings. The catalog folder, its
 * server, the data folder and the service are set up once and shared by all tests, while each test
 * gets a fresh install folder. Background runs such as list updates and installs are polled
 * through getProgresses by await until no run of that name is still going, and their final
 * Progress is checked.
 */
package appmanager.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import appmanager.shared.vo.LocalApp;
import appmanager.shared.vo.Progress;
import appmanager.shared.vo.RemoteApp;

import cc.zenrerix.appstore.server.CatalogServer;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives AppServiceImpl as the servlet does, against the catalog stand-in on a loopback port.
 */
public class AppServiceImplTest
{
	/**
	 * Shared by all tests, so wars that one test adds (gamma, delta) stay in the catalog for the
	 * others.
	 */
	private static File catalog;
	private static AppServiceImpl service;
	/**
	 * A new folder for each test, so installed wars from one test never show up in another.
	 */
	private File install;
	/** The runs download into the temp folder; the data and install folders are on another file system. */
	private static final Path OTHER_FILE_SYSTEM = Paths.get("/dev/shm");

	@BeforeClass
	public static void catalog() throws Exception
	{
		catalog = Files.createTempDirectory("catalog").toFile();
		write(new File(catalog, "alpha.war"), "alpha war");
		write(new File(catalog, "alpha.properties"), "name=Alpha\nauthor=Ann\nwebsite=http://alpha.example\n"
				+ "description.DE=Alpha auf Deutsch\ndescription.EN=Alpha in English\n");
		write(new File(catalog, "beta.war"), "beta war");
		write(new File(catalog, "beta.properties"), "name=Beta\ndescription.DE=Beta auf Deutsch\ndescription.FR=Beta en français\n");
		// Sending plain HTTP through this proxy sends the service's catalog requests to the local
		// server, whatever host they name.
		System.setProperty("http.proxyHost", "localhost");
		// Port 0 lets the system pick a free port, which getPort then reports.
		System.setProperty("http.proxyPort", "" + new CatalogServer(catalog, 0).getPort());
		System.setProperty("cloudapps.data", Files.createTempDirectory(OTHER_FILE_SYSTEM, "data").toFile().getPath());
		// Created only after the proxy and data settings are in place.
		service = new AppServiceImpl();
	}

	@Before
	public void installFolder() throws Exception
	{
		install = Files.createTempDirectory(OTHER_FILE_SYSTEM, "webapps").toFile();
		// Reset before each test so the service sees this test's folder.
		System.setProperty("cloudapps.install", install.getPath());
	}

	private static void write(File file, String content) throws Exception
	{
		Files.write(file.toPath(), content.getBytes("UTF-8"));
	}

	private static String sha512(File file) throws Exception
	{
		byte[] digest = MessageDigest.getInstance("SHA-512").digest(Files.readAllBytes(file.toPath()));
		// SHA-512 gives 64 bytes, which is 128 hex digits; the sign argument 1 keeps the number
		// positive and the zero padding keeps leading zero digits, so the result matches a
		// full-length hex hash.
		return String.format("%0128x", new BigInteger(1, digest));
	}

	/**
	 * Waits until every run of that name has ended, and returns the newest.
	 */
	private static Progress await(String name) throws Exception
	{
		// 300 polls of 100 ms give each run about 30 seconds before the test fails.
		for (int i = 0; i < 300; i++)
		{
			Progress last = null;
			boolean running = false;
			for (Progress progress : service.getProgresses())
			{
				if (progress.getName().equals(name))
				{
					last = progress;
					// Several runs can share a name, so one that is still going keeps the wait
					// going even if an older one has completed.
					running |= !progress.isCompleted();
				}
			}
			// With no run of that name seen yet, the loop keeps waiting instead of returning null.
			if (last != null && !running)
				return last;
			Thread.sleep(100);
		}
		throw new AssertionError(name + " did not end");
	}

	private static RemoteApp remote(String webName) throws Exception
	{
		// The remote list is only read once the update run has ended, so it reflects the catalog.
		await("Update App List");
		for (RemoteApp app : service.getRemoteAppList())
			if (app.getWebName().equals(webName))
				return app;
		return null;
	}

	@Test
	public void listsAndDeletesInstalledWars() throws Exception
	{
		File alpha = new File(install, "alpha.war");
		File beta = new File(install, "beta.war");
		write(alpha, "alpha war");
		write(beta, "beta war");
		// Not a war, so it must not be listed.
		write(new File(install, "notes.txt"), "");

		List<LocalApp> apps = service.getLocalAppList();
		// Sorted so the assertions do not depend on the order of the listing.
		apps.sort(Comparator.comparing(LocalApp::getWebname));
		assertEquals(2, apps.size());
		assertEquals("alpha", apps.get(0).getWebname());
		assertEquals(sha512(alpha), apps.get(0).getHash());
		assertEquals("beta", apps.get(1).getWebname());
		assertEquals(sha512(beta), apps.get(1).getHash());

		// Deleting alpha must leave beta and its file in place.
		service.delete(apps.get(0));
		assertFalse(alpha.exists());
		assertTrue(beta.exists());
		assertEquals(1, service.getLocalAppList().size());
	}

	@Test
	public void findsCatalogApplicationsWithTheEnglishOrFirstDescription() throws Exception
	{
		RemoteApp alpha = remote("alpha");
		assertEquals("Alpha", alpha.getName());
		assertEquals("Ann", alpha.getAuthor());
		assertEquals("http://alpha.example", alpha.getWebsite());
		assertEquals(sha512(new File(catalog, "alpha.war")), alpha.getSha512());
		assertEquals("Alpha in English", alpha.getDescription());
		// Beta has DE and FR but no EN, so the DE text, first in key order, is used.
		assertEquals("Beta auf Deutsch", remote("beta").getDescription());
		// The fetched list is also cached as a file in the data folder.
		assertTrue(new File(System.getProperty("cloudapps.data"), "application_manager/applist.xml").exists());
	}

	@Test
	public void refreshFetchesTheCatalogAgain() throws Exception
	{
		// Lets any earlier update end first, so the await after the refresh returns the refresh's
		// own run.
		await("Update App List");
		write(new File(catalog, "gamma.war"), "gamma war");
		service.refreshRemoteAppList();
		assertEquals("SUCCESS", await("Update App List").getStatus());
		// Gamma has no .properties file, so its name falls back to its webName.
		assertEquals("gamma", remote("gamma").getName());
	}

	@Test
	public void installsTheCatalogWarAndReportsItsProgress() throws Exception
	{
		File war = new File(catalog, "beta.war");
		service.install(remote("beta"));
		Progress progress = await("Installing beta");
		assertEquals("SUCCESS", progress.getStatus());
		// The progress counter ends at the number of bytes downloaded.
		assertEquals(war.length(), progress.getProgress());
		assertArrayEquals(Files.readAllBytes(war.toPath()), Files.readAllBytes(new File(install, "beta.war").toPath()));
	}

	@Test
	public void installEndsWithAnErrorForAChangedWarOrABadName() throws Exception
	{
		await("Update App List");
		File war = new File(catalog, "delta.war");
		write(war, "delta war");
		service.refreshRemoteAppList();
		RemoteApp delta = remote("delta");
		// Changed after the list was fetched, so the download no longer matches the listed hash.
		write(war, "delta war, changed");
		File installed = new File(install, "delta.war");
		// An installed war that a failed install must leave untouched.
		write(installed, "installed delta war");
		service.install(delta);
		assertEquals("ERROR downloaded war file is not valid", await("Installing delta").getStatus());

		// A name with a path step must be refused before anything is written.
		delta.setWebName("../x");
		service.install(delta);
		assertEquals("ERROR invalid application name", await("Installing ../x").getStatus());
		assertEquals("installed delta war", new String(Files.readAllBytes(installed.toPath()), "UTF-8"));
		// Neither failure leaves a downloaded or partial file behind in the install folder.
		assertEquals(1, install.list().length);
	}

	@Test
	public void updateListsInstalledWarsThatDifferFromTheCatalog() throws Exception
	{
		write(new File(install, "alpha.war"), "alpha war");
		// Alpha matches the catalog's war, beta does not, so only beta is an update.
		write(new File(install, "beta.war"), "old beta war");
		RemoteApp beta = remote("beta");
		List<RemoteApp> updates = service.getLocalUpdateList();
		assertEquals(1, updates.size());
		assertEquals("beta", updates.get(0).getWebName());

		service.install(beta);
		assertEquals("SUCCESS", await("Installing beta").getStatus());
		assertEquals("beta war", new String(Files.readAllBytes(new File(install, "beta.war").toPath()), "UTF-8"));
		// Once installed, beta's hash matches the catalog and the update list is empty.
		assertTrue(service.getLocalUpdateList().isEmpty());
	}
}
