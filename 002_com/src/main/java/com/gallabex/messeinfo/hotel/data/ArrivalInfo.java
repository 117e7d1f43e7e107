/*
 * Each constant has two keys: its name, for looking up the localized text in the shared
 * hotel-label bundle, and a one-letter dbKey, for storage.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Expected arrival time of a hotel guest; stored by its key.
 */
public enum ArrivalInfo implements I18NString {

	/**
	 * Stored as "B" and "A". Changing these strings breaks matching of values already stored,
	 * while renaming a constant changes only the bundle key.
	 */
	BEFORE_6_PM("B"),
	AFTER_6_PM("A");

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.hotel.hotel-label";


	/**
	 * Kept apart from name(), so that the stored value does not depend on the constant's spelling.
	 */
	private final String dbKey;


	private ArrivalInfo(String dbKey) {
		this.dbKey = dbKey;
	}


	/**
	 * @return the value stored in the database
	 */
	public String getDbKey() {
		return dbKey;
	}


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
