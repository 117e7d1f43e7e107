/*
 * Resolves style template locators. It builds a locator from a class name and a file name, derives
 * the locator of the matching parameter file, and reads a resource's text relative to the named
 * class.
 */
package de.brirotra.portal;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Style templates of portals are resources beside the class of a style provider. A resource
 * locator names both: "&lt;class name&gt;:&lt;file name&gt;".
 */
public class PortalStyle {

	public static final String SEPARATOR = ":";


	public static String buildStyleResourceLocator(String styleProviderClassName, String fileName) {
		return styleProviderClassName + SEPARATOR + fileName;
	}

	/**
	 * @return the locator of the parameter file of a style template: its file name with the
	 * extension replaced by ".properties"
	 */
	public static String getParametersLocator(String styleResourceLocator) {
		// Uses the last dot in the whole locator, e.g. "p.Style:blue.css" gives
		// "p.Style:blue.properties". The file name therefore needs an extension.
		int dot = styleResourceLocator.lastIndexOf('.');
		return styleResourceLocator.substring(0, dot) + ".properties";
	}

	/**
	 * @return the content of the resource, read as UTF-8
	 */
	public static String readResource(String styleResourceLocator) throws ClassNotFoundException, IOException {
		// Splitting at the last separator means the file name must not contain a colon. The
		// resource is then looked up relative to the class's package, unless the file name starts
		// with a slash, as Class.getResourceAsStream defines.
		int separator = styleResourceLocator.lastIndexOf(SEPARATOR);
		Class<?> styleProvider = Class.forName(styleResourceLocator.substring(0, separator));
		String fileName = styleResourceLocator.substring(separator + 1);
		try (InputStream in = styleProvider.getResourceAsStream(fileName)) {
			if (in == null) {
				// getResourceAsStream returns null for a missing file instead of throwing, so this
				// step turns that case into an IOException that names the locator.
				throw new IOException("Style resource not found: " + styleResourceLocator);
			}
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
