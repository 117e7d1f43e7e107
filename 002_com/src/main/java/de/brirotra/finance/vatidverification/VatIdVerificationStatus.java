/*
 * Verification outcomes of a VAT id. Each constant carries a one-letter key for the database and a
 * localized text, looked up in a resource bundle by the constant name.
 */
package de.brirotra.finance.vatidverification;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.lang.invoke.MethodHandles;
import java.util.Locale;

/**
 * Result of the verification of a VAT id; stored by its id.
 */
public enum VatIdVerificationStatus implements I18NString {

	UNCHECKED("U"),
	VALID("V"),
	INVALID("I"),
	GERMAN("G");

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = MethodHandles.lookup().lookupClass().getName();


	private final String dbKey;


	private VatIdVerificationStatus(String dbKey) {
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
		// All three getString variants resolve the same key, the constant name. They look it up in
		// the bundle named after this enum's fully qualified class name and load it through this
		// class's class loader. Renaming a constant therefore needs a matching bundle entry.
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
	 * @return the id stored in the database
	 */
	public String getID() {
		// Returns the same value as getDbKey, so the database id and the one-letter key never
		// differ.
		return getDbKey();
	}
}
