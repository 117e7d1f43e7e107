/*
 * Strips the XML declaration from text and hands XML-to-object reading to JakartaXmlHelper
 * unchanged.
 */
package de.brirotra.util;

import com.gallabex.util.exception.ErrorMessageException;

import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * XML helpers. Reading XML into objects uses JAXB through {@link JakartaXmlHelper}.
 */
public class XmlHelper {

	/**
	 * Anchored at the start: optional whitespace, "<?xml", any characters but ">", "?>", then
	 * whitespace. For example, "  <?xml version="1.0"?>\n<a/>" becomes "<a/>".
	 */
	private static final Pattern XML_HEADER = Pattern.compile("^\\s*<\\?xml[^>]*\\?>\\s*");

	/**
	 * Removes a leading XML declaration such as
	 * <code>&lt;?xml version="1.0" encoding="UTF-8" standalone="yes"?&gt;</code> and the
	 * whitespace after it. Text without declaration is returned unchanged; null stays null.
	 */
	public static String removeXmlHeader(String xml) {
		if (xml == null) {
			return null;
		}
		// With the start anchor, at most one declaration is removed, and one that appears later in
		// the text stays.
		return XML_HEADER.matcher(xml).replaceFirst("");
	}

	public static <T> T createFromXML(String source, Class<T> clazz) throws ErrorMessageException {
		return JakartaXmlHelper.createFromXML(source, clazz);
	}

	/**
	 * The stream is closed afterwards.
	 */
	public static <T> T createFromXML(InputStream inputStream, Class<T> clazz) throws ErrorMessageException {
		return JakartaXmlHelper.createFromXML(inputStream, clazz);
	}
}
