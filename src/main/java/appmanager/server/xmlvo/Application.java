/*
 * Holds one application entry read from XML: web name, display name, author, website, SHA-512
 * value and a list of descriptions. Each property is stored and returned exactly as given through
 * plain getters and setters.
 */
package appmanager.server.xmlvo;

import java.util.List;

import sllib.xmltojava.XmlToJavaListAnnotation;

/**
 * Names match cc.zenrerix.appstore.server.xmlvo.Application, so ReflectionTools.cleanObject
 * copies all six properties; the descriptions list is passed by reference, not converted.
 */
public class Application
{
	private String			webName;
	private String			name;
	private String			author;
	private String			website;
	private String			sha512;
	private List<Description> descriptions;

	public String getAuthor() { return author; }
	public List<Description> getDescriptions() { return descriptions; }
	public String getName() { return name; }
	public String getSha512() { return sha512; }
	public String getWebName() { return webName; }
	public String getWebsite() { return website; }

	public void setAuthor(String author) { this.author = author; }

	/**
	 * The annotation names Description as the element class that the XML reader should build for
	 * this list.
	 */
	@XmlToJavaListAnnotation(Description.class)
	public void setDescriptions(List<Description> descriptions) { this.descriptions = descriptions; }

	public void setName(String name) { this.name = name; }
	public void setSha512(String sha512) { this.sha512 = sha512; }
	public void setWebName(String webName) { this.webName = webName; }
	public void setWebsite(String website) {	this.website = website; }
}
