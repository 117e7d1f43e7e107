/*
 * Genders, each with a one-letter database key and localized texts from the same bundle name as
 * AddressType. toGender parses free text into a constant by comparing it against every known
 * spelling.
 */
package de.brirotra.common;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Gender of a person.
 */
public enum Gender implements I18NString {

	UNKNOWN("U"),
	MALE("M"),
	FEMALE("F"),
	DIVERSE("D");

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "de.brirotra.common.common-label";


	private final String dbKey;


	private Gender(String dbKey) {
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

	/**
	 * Recognises the name of a constant, its key or its text in English or German, ignoring case,
	 * and "w" (weiblich) for FEMALE. Null or empty gives UNKNOWN, any other word null.
	 */
	public static Gender toGender(String word) {
		// Input of spaces only counts as not given and becomes UNKNOWN rather than null.
		if (word == null || word.trim().isEmpty()) {
			return UNKNOWN;
		}
		String w = word.trim();
		for (Gender gender : values()) {
			// Constants are checked in declaration order by name, key, English text and German
			// text, so "f" matches FEMALE through its key "F". Each constant costs up to two
			// bundle lookups.
			if (w.equalsIgnoreCase(gender.name()) || w.equalsIgnoreCase(gender.dbKey)
				|| w.equalsIgnoreCase(gender.getString("en")) || w.equalsIgnoreCase(gender.getString("de"))) {
				return gender;
			}
		}
		// Reached only when nothing matched, so "W" or "w" gives FEMALE unless a bundle text
		// already equals it; any other word gives null.
		return w.equalsIgnoreCase("w") ? FEMALE : null;
	}
}
