package cc.zenrerix.appstore.server;

import appmanager.server.tools.HashUtilities;

import cc.zenrerix.appstore.server.xmlvo.Application;
import cc.zenrerix.appstore.server.xmlvo.Description;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import sllib.javatoxml.JavaToXmlProcessor;

/**
 * Stand-in for the catalog server at catalog.example, which can't be had here. It serves every
 * <webname>.war of a folder, read on each request, with the details from <webname>.properties beside
 * it (name, author, website, and description.<LANGUAGE> for each language), on the JDK's HTTP server
 * bound to loopback. The manager reaches it through the http.proxyHost and http.proxyPort settings.
 */
public class CatalogServer
{
	private final File folder;
	private final HttpServer server;

	public CatalogServer(File folder, int port) throws IOException
	{
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/ApplicationList", this::applicationList);
		server.createContext("/GetUrl/", this::urls);
		server.createContext("/war/", this::war);
		server.start();
	}

	/**
	 * Arguments: the folder of .war files and the port.
	 */
	public static void main(String[] args) throws IOException
	{
		new CatalogServer(new File(args[0]), Integer.parseInt(args[1]));
	}

	public int getPort() { return server.getAddress().getPort(); }

	private void applicationList(HttpExchange exchange) throws IOException
	{
		List<Application> list = new ArrayList<>();
		for (File war : wars())
		{
			String webName = war.getName().substring(0, war.getName().length() - 4);
			Properties details = new Properties();
			File file = new File(folder, webName + ".properties");
			if (file.exists())
				try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
				{
					details.load(in);
				}
			List<Description> descriptions = new ArrayList<>();
			for (String key : new TreeSet<>(details.stringPropertyNames()))
			{
				if (key.startsWith("description."))
				{
					Description description = new Description();
					description.setLanguage(key.substring("description.".length()));
					description.setText(details.getProperty(key));
					descriptions.add(description);
				}
			}
			Application app = new Application();
			app.setWebName(webName);
			app.setName(details.getProperty("name", webName));
			app.setAuthor(details.getProperty("author", ""));
			app.setWebsite(details.getProperty("website", ""));
			app.setSha512(HashUtilities.hash(war));
			app.setDescriptions(descriptions);
			list.add(app);
		}
		reply(exchange, list, "Application");
	}

	private void urls(HttpExchange exchange) throws IOException
	{
		File war = find(exchange.getRequestURI().getPath().substring("/GetUrl/".length()) + ".war");
		if (war == null)
			reply(exchange, 404, "unknown application".getBytes(StandardCharsets.UTF_8));
		else
			reply(exchange, Arrays.asList("http://" + exchange.getRequestHeaders().getFirst("Host") + "/war/"
					+ war.getName()), "url");
	}

	private void war(HttpExchange exchange) throws IOException
	{
		File war = find(exchange.getRequestURI().getPath().substring("/war/".length()));
		if (war == null)
			reply(exchange, 404, "unknown application".getBytes(StandardCharsets.UTF_8));
		else
			reply(exchange, 200, Files.readAllBytes(war.toPath()));
	}

	private File[] wars()
	{
		File[] wars = folder.listFiles((dir, name) -> name.endsWith(".war"));
		Arrays.sort(wars);
		return wars;
	}

	private File find(String name)
	{
		for (File war : wars())
			if (war.getName().equals(name))
				return war;
		return null;
	}

	private static void reply(HttpExchange exchange, List<?> list, String itemTagName) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			JavaToXmlProcessor.writeXml(out, list, itemTagName);
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
		reply(exchange, 200, out.toByteArray());
	}

	private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException
	{
		exchange.sendResponseHeaders(code, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
