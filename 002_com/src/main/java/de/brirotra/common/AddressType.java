/*
 * Address kinds, each with a one-letter database key and localized texts. getDbKey and
 * valueOfDbKey convert to and from the stored key. The getString variants look up the constant
 * name in a resource bundle through this class's loader.
 */
package de.brirotra.common;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Kind of an address of a person; stored by its key.
 */
public enum AddressType implements I18NString {

	PRIVATE("P"),
	BUSINESS("B");

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "de.brirotra.common.common-label";


	private final String dbKey;


	private AddressType(String dbKey) {
		this.dbKey = dbKey;
	}


	/**
	 * @return the value stored in the database
	 */
	public String getDbKey() {
		return dbKey;
	}


	/**
	 * The constant name is the bundle key, and Gender uses the same bundle name, so a constant
	 * named like one of Gender's would share its text.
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

	/**
	 * Returns null for null, an empty or an unknown key.
	 */
	public static AddressType valueOfDbKey(String dbKey) {
		// Comparison is case-sensitive: "B" gives BUSINESS and "b" gives null. Calling equals on
		// the constant's key makes a null argument simply not match.
		for (AddressType addressType : values()) {
			if (addressType.dbKey.equals(dbKey)) {
				return addressType;
			}
		}
		return null;
	}
}
