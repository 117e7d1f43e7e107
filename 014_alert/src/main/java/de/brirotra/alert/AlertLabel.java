/*
 * Supplies localized labels for the alert preferences. Each constant's name is its key in one
 * resource bundle, and every lookup passes this enum's class loader so that the bundle is found
 * beside it.
 */
package de.brirotra.alert;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

public enum AlertLabel implements I18NString {

	CreateLead
	,IDOfProgrammePoint
	,NumberOfCustomFieldToShow
	,OnlyOnlineGreen
	,ShowAlert;




	public static final String BUNDLE_NAME = "de.brirotra.alert.alert-label";

	/**
	 * Renaming a constant changes its bundle key.
	 */
	private String getKey() {
		return name();
	}

	public String getString() {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), getClass().getClassLoader());
	}

	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, getClass().getClassLoader());
	}

	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, getClass().getClassLoader());
	}

	@Override
	public String toString() {
		return getString();
	}
}
