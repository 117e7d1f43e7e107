/*
 * Looks up one key in a properties resource bundle for a given locale and class loader. The two
 * shorter overloads only work out the locale, from the current thread or from a language code, and
 * then call the full method. The full method fills in defaults for null arguments and turns a
 * missing bundle or key into null.
 */
package com.gallabex.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads texts from properties resource bundles (e.g. <code>com/gallabex/util/util-label_de.properties</code>).
 * <p>
 * A language without its own bundle file, or a key missing there, falls back to the base bundle
 * (the file without language suffix), but never to the bundle of the JVM default locale, so the
 * result does not depend on the machine.
 * </p>
 */
public class I18NStringHelper {

	/**
	 * FORMAT_PROPERTIES limits the lookup to .properties files, so class-based bundles are never
	 * loaded. The no-fallback control keeps the JVM default locale out of the list of candidate
	 * bundles.
	 */
	private static final ResourceBundle.Control CONTROL = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

	/**
	 * Uses the locale of the current thread (see {@link LocaleHelper#get()}).
	 */
	public static String getString(String bundleName, String key, ClassLoader classLoader) {
		return getString(bundleName, key, LocaleHelper.get(), classLoader);
	}

	public static String getString(String bundleName, String key, String language, ClassLoader classLoader) {
		return getString(bundleName, key, LocaleHelper.fromLanguage(language), classLoader);
	}

	/**
	 * @param locale      null means the locale of the current thread
	 * @param classLoader null means the class loader of this class
	 * @return the text, or null if neither the bundle of the locale nor the base bundle holds the key
	 */
	public static String getString(String bundleName, String key, Locale locale, ClassLoader classLoader) {
		if (locale == null) {
			locale = LocaleHelper.get();
		}
		if (classLoader == null) {
			classLoader = I18NStringHelper.class.getClassLoader();
		}

		String result = null;
		try {
			// ResourceBundle caches bundles per name, locale and loader, so repeated calls do not
			// read the files again.
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale, classLoader, CONTROL);
			result = bundle.getString(key);
		}
		catch (MissingResourceException e) {
			// no bundle, or no such key
		}
		return result;
	}
}
