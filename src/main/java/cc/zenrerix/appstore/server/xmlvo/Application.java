/*
 * Holds the same six application properties as appmanager.server.xmlvo.Application, but puts the
 * list annotation on the getter, for Java-to-XML output, rather than on the setter.
 */
package cc.zenrerix.appstore.server.xmlvo;

import java.util.List;

import sllib.javatoxml.JavaToXmlListAnnotation;

public class Application
{
	private String			webName;
	private String			name;
	private String			author;
	private String			website;
	private String			sha512;
	private List<Description> descriptions;

	public String getAuthor() { return author; }

	/**
	 * Each element of the descriptions list is written under an item tag named Description.
	 */
	@JavaToXmlListAnnotation(value = Description.class, itemTagName = "Description")
	public List<Description> getDescriptions() { return descriptions; }
	public String getName() { return name; }
	public String getSha512() { return sha512; }
	public String getWebName() { return webName; }
	public String getWebsite() { return website; }

	public void setAuthor(String author) { this.author = author; }
	public void setDescriptions(List<Description> descriptions) { this.descriptions = descriptions; }
	public void setName(String name) { this.name = name; }
	public void setSha512(String sha512) { this.sha512 = sha512; }
	public void setWebName(String webName) { this.webName = webName; }
	public void setWebsite(String website) { this.website = website; }
}
