package appmanager.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import appmanager.shared.vo.LocalApp;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class AppServiceImplTest
{
	private static File install;

	@BeforeClass
	public static void folders() throws Exception
	{
		install = Files.createTempDirectory("webapps").toFile();
		System.setProperty("cloudapps.install", install.getPath());
		System.setProperty("cloudapps.data", Files.createTempDirectory("data").toFile().getPath());
	}

	private static File war(File dir, String webname, String content) throws Exception
	{
		File war = new File(dir, webname + ".war");
		Files.write(war.toPath(), content.getBytes("UTF-8"));
		return war;
	}

	private static String sha512(File file) throws Exception
	{
		byte[] digest = MessageDigest.getInstance("SHA-512").digest(Files.readAllBytes(file.toPath()));
		return String.format("%0128x", new BigInteger(1, digest));
	}

	@Test
	public void listsAndDeletesInstalledWars() throws Exception
	{
		File alpha = war(install, "alpha", "alpha war");
		File beta = war(install, "beta", "beta war");
		Files.write(new File(install, "notes.txt").toPath(), new byte[0]);
		AppServiceImpl service = new AppServiceImpl();

		List<LocalApp> apps = service.getLocalAppList();
		apps.sort(Comparator.comparing(LocalApp::getWebname));
		assertEquals(2, apps.size());
		assertEquals("alpha", apps.get(0).getWebname());
		assertEquals(sha512(alpha), apps.get(0).getHash());
		assertEquals("beta", apps.get(1).getWebname());
		assertEquals(sha512(beta), apps.get(1).getHash());

		service.delete(apps.get(0));
		assertFalse(alpha.exists());
		assertTrue(beta.exists());
		assertEquals(1, service.getLocalAppList().size());
	}
}
