/*
 * A serializable pair of an application's web name and hash; the empty constructor lets it be
 * created blank and filled through setters.
 */
package appmanager.shared.vo;

import java.io.Serializable;

public class LocalApp implements Serializable
{
	private String webname;
	private String hash;

	public LocalApp()
	{
	}

	public LocalApp(String webname, String hash)
	{
		this.webname = webname;
		this.hash = hash;
	}

	public String getHash() { return hash; }
	public String getWebname() { return webname; }

	public void setHash(String hash) { this.hash = hash; }
	public void setWebname(String webname) { this.webname = webname; }
}
