/*
 * Translatable labels of the account module. Each constant's name is its key in the resource
 * bundle, and every getString variant resolves that key through I18NStringHelper with this enum's
 * class loader: in the default locale, a given Locale, or a language code.
 */
package com.gallabex.messeinfo.account;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Labels of the user account module.
 */
public enum AccountLabel implements I18NString {

	Group;

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.account.account-label";



	/**
	 * The key is the constant name, so renaming a constant also requires renaming its key in the
	 * bundle.
	 */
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
