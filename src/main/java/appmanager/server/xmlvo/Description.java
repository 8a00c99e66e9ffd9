package appmanager.server.xmlvo;

/**
 * One description of an Application, in one language.
 */
public class Description
{
	private String language;
	private String text;

	public String getLanguage() { return language; }
	public String getText() { return text; }

	public void setLanguage(String language) { this.language = language; }
	public void setText(String text) { this.text = text; }
}
