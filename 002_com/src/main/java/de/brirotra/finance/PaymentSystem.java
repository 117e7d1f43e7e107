/*
 * Lists the online payment providers, each with a one-letter key stored in the database and a
 * translated label looked up by constant name in the shared finance bundle.
 */
package de.brirotra.finance;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Online payment provider; stored by its key.
 */
public enum PaymentSystem implements I18NString {

	MOLLIE("M"),
	DATATRANS("D"),
	EASY_CHECKOUT("E");

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "de.brirotra.finance.finance-label";


	/**
	 * Must be unique among the constants, since valueOfDbKey returns the first match in
	 * declaration order.
	 */
	private final String dbKey;


	private PaymentSystem(String dbKey) {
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
	 * Returns null for null or an unknown key.
	 */
	public static PaymentSystem valueOfDbKey(String dbKey) {
		for (PaymentSystem paymentSystem : values()) {
			// The comparison is exact and case-sensitive: "D" gives DATATRANS, while "d" or null
			// gives null, because equals on a key string never matches null.
			if (paymentSystem.dbKey.equals(dbKey)) {
				return paymentSystem;
			}
		}
		return null;
	}
}
