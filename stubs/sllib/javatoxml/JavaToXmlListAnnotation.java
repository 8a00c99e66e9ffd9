package sllib.javatoxml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the XML binding library's sllib.javatoxml, which no registry serves. Marks a getter
 * whose list is written with one itemTagName element per entry.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavaToXmlListAnnotation
{
	Class<?> value();

	String itemTagName();
}
