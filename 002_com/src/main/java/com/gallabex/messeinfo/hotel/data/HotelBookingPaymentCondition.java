/*
 * Localized by the constant name in the shared hotel-label bundle, and stored by a one-letter
 * dbKey that is independent of that name. Renaming a constant changes only its bundle key.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Who pays a hotel booking and how; stored by its key.
 */
public enum HotelBookingPaymentCondition implements I18NString {

	/**
	 * Stored as "P" and "H"; changing these strings breaks matching of values already stored.
	 */
	PREPAYMENT("P"),
	PAYMENT_AT_HOTEL("H");

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.hotel.hotel-label";


	private final String dbKey;


	private HotelBookingPaymentCondition(String dbKey) {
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
