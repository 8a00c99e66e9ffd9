package sllib.xmltojava;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the XML binding library's sllib.xmltojava, which no registry serves. Names the
 * element class of a list, on a setter that takes one or given to XmlToJavaProcessor.parseXml.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XmlToJavaListAnnotation
{
	Class<?> value();
}
