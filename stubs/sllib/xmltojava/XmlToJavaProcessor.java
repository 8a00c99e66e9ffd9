package sllib.xmltojava;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the XML binding library's sllib.xmltojava, which no registry serves; it reads what
 * sllib.javatoxml.JavaToXmlProcessor writes, with the JDK's own XML parser. Each child element of a
 * list is one item; each child element of an item fills the setter of its tag name.
 */
public class XmlToJavaProcessor
{
	public static <T> T parseXml(InputStream in, Class<T> kind, XmlToJavaListAnnotation list) throws Exception
	{
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		return kind.cast(readList(root, list.value()));
	}

	private static List<Object> readList(Element parent, Class<?> itemKind) throws Exception
	{
		List<Object> result = new ArrayList<>();
		for (Element item : children(parent))
			result.add(itemKind == String.class ? item.getTextContent() : readObject(item, itemKind));
		return result;
	}

	private static Object readObject(Element element, Class<?> kind) throws Exception
	{
		Object result = kind.getConstructor().newInstance();
		for (Element property : children(element))
		{
			String name = property.getTagName();
			String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
			for (Method method : kind.getMethods())
			{
				if (method.getName().equals(setter) && method.getParameterCount() == 1)
				{
					XmlToJavaListAnnotation list = method.getAnnotation(XmlToJavaListAnnotation.class);
					method.invoke(result, list == null ? property.getTextContent() : readList(property, list.value()));
				}
			}
		}
		return result;
	}

	private static List<Element> children(Element parent)
	{
		List<Element> result = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element)
				result.add((Element) node);
		return result;
	}
}
