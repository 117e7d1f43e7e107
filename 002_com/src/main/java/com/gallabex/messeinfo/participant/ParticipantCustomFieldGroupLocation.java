/*
 * Enumerates the places where a group of participant custom fields can appear. Each constant
 * resolves its display text from the participant-label resource bundle, using the constant name as
 * the key.
 */
package com.gallabex.messeinfo.participant;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Place where a group of participant custom fields is shown.
 */
public enum ParticipantCustomFieldGroupLocation implements I18NString {

	GENERAL,
	TRAVEL,
	HOTEL,
	PROGRAMME;

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.participant.participant-label";



	/**
	 * The bundle key is the constant name, so renaming a constant also requires renaming its
	 * bundle entry.
	 */
	private String getKey() {
		return name();
	}

	@Override
	public String getString() {
		// All three overloads load the bundle through this enum's class loader. They differ only
		// in how the language is chosen: no argument, a Locale, or a language code.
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
