/*
 * Units of measure whose display text comes from a resource bundle named after this enum's class,
 * keyed by each constant's name. Every getString variant and toString resolve through
 * I18NStringHelper using this class's class loader.
 */
package de.brirotra.util;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.lang.invoke.MethodHandles;
import java.util.Locale;

public enum Unit implements I18NString {
	part,
	sqm,
	kg,
	g,
	m,
	;


	// **********************************************************************************************
	// * I18NString
	// **********************************************************************************************

	private static final Class<?> CLASS = MethodHandles.lookup().lookupClass();
	/**
	 * The fully qualified class name, de.brirotra.util.Unit, serves as the bundle base name.
	 */
	public static final String BUNDLE_NAME = CLASS.getName();

	private String getKey() {
		// The key comes from name() rather than toString(), because toString returns the
		// translated text.
		return name();
	}

	@Override
	public String getString() {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), getClass().getClassLoader());
	}

	@Override
	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, getClass().getClassLoader());
	}

	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, getClass().getClassLoader());
	}

	@Override
	public String toString() {
		return getString();
	}
}
