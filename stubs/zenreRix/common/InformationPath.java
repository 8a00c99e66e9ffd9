package zenreRix.common;

import java.io.File;

/**
 * Stand-in for the cloud platform's zenreRix.common.InformationPath, which no registry serves. The
 * folders come from the system properties cloudapps.install and cloudapps.data, by default under
 * the user's home, and are created when missing.
 */
public class InformationPath
{
	/**
	 * The folder the application server deploys .war files from, ending in a separator.
	 */
	public static String getCloudAppsInstallPath()
	{
		return folder("cloudapps.install", "webapps").getPath() + File.separator;
	}

	/**
	 * The data folder of the named application.
	 */
	public static String getCloudAppsDataPath(String name)
	{
		File dir = new File(folder("cloudapps.data", "data"), name);
		dir.mkdirs();
		return dir.getPath();
	}

	private static File folder(String property, String fallback)
	{
		File dir = new File(System.getProperty(property,
				System.getProperty("user.home") + File.separator + "cloudapps" + File.separator + fallback));
		dir.mkdirs();
		return dir;
	}
}
