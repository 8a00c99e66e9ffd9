package zenreRix.common;

import java.io.File;

/**
 * Stand-in for the cloud platform's zenreRix.common.ManageApplication, which no registry serves.
 */
public class ManageApplication
{
	/**
	 * Removes the application's .war from the install folder, so the application server undeploys it.
	 */
	public static void deleteApplication(String webname)
	{
		new File(InformationPath.getCloudAppsInstallPath() + webname + ".war").delete();
	}
}
