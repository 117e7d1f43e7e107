/*
 * Generic kernel labels such as Amount or empty, each resolved from the kernel-label bundle by its
 * constant name through I18NStringHelper with this class's loader.
 */
package com.gallabex.messeinfo.kernel;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * General labels of the kernel.
 */
public enum KernelLabel implements I18NString {

	Amount,
	Quantity,
	General,
	ID,
	different,
	empty,
	/**
	 * The trailing underscore is part of the name, so the bundle key is new_, not new, which is a
	 * reserved word in Java.
	 */
	new_,
	same;

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.kernel.kernel-label";



	private String getKey() {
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
}
