package sllib.javatoxml;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the XML binding library's sllib.javatoxml, which no registry serves; it writes what
 * sllib.xmltojava.XmlToJavaProcessor reads, with the JDK's own XML tools. A list becomes an element
 * with one child per entry; an object one child per getter, named after its property.
 */
public class JavaToXmlProcessor
{
	public static void writeXml(OutputStream out, List<?> list, String itemTagName) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(writeList(doc, "list", list, itemTagName));
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
	}

	private static Element writeList(Document doc, String tag, List<?> list, String itemTagName) throws Exception
	{
		Element result = doc.createElement(tag);
		for (Object item : list)
			result.appendChild(writeValue(doc, itemTagName, item));
		return result;
	}

	private static Element writeValue(Document doc, String tag, Object value) throws Exception
	{
		Element result = doc.createElement(tag);
		if (value instanceof String)
		{
			result.setTextContent((String) value);
			return result;
		}
		for (Method getter : value.getClass().getMethods())
		{
			String name = getter.getName();
			Object property = getter.getParameterCount() == 0 && name.startsWith("get") && !name.equals("getClass")
					? getter.invoke(value) : null;
			if (property == null)
				continue;
			name = Character.toLowerCase(name.charAt(3)) + name.substring(4);
			JavaToXmlListAnnotation list = getter.getAnnotation(JavaToXmlListAnnotation.class);
			result.appendChild(list == null ? writeValue(doc, name, property)
					: writeList(doc, name, (List<?>) property, list.itemTagName()));
		}
		return result;
	}
}
