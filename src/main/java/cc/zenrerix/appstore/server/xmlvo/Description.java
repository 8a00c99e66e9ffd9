/*
 * Holds one language code and its text; CatalogServer makes one per description.<LANGUAGE> key.
 */
package cc.zenrerix.appstore.server.xmlvo;

/**
 * Counterpart of appmanager.server.xmlvo.Description for writing XML.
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
