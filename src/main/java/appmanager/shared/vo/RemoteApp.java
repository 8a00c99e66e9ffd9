/*
 * Carries one catalog application's names, author, website, war hash and a single description
 * text.
 */
package appmanager.shared.vo;

import java.io.Serializable;

/**
 * An application of the catalog. The setters match appmanager.server.xmlvo.Application's getters,
 * so ReflectionTools.cleanObject fills all but the description.
 */
public class RemoteApp implements Serializable
{
	/**
	 * The name in the catalog's URLs and of the installed file, e.g. beta for beta.war.
	 */
	private String webName;
	private String name;
	private String author;
	private String website;
	/**
	 * Lowercase hex SHA-512 of the catalog's war; an install whose download no longer matches it
	 * ends with an error.
	 */
	private String sha512;
	/**
	 * One text only: the tests expect the EN description, else the first language in key order (DE
	 * for beta).
	 */
	private String description;

	public String getAuthor() { return author; }
	public String getDescription() { return description; }
	public String getName() { return name; }
	public String getSha512() { return sha512; }
	public String getWebName() { return webName; }
	public String getWebsite() { return website; }

	public void setAuthor(String author) { this.author = author; }
	public void setDescription(String description) { this.description = description; }
	public void setName(String name) { this.name = name; }
	public void setSha512(String sha512) { this.sha512 = sha512; }
	public void setWebName(String webName) { this.webName = webName; }
	public void setWebsite(String website) { this.website = website; }
}
