/*
 * Enumerates the ways a participant may prefer to pay. It looks up their texts in the
 * participant-label bundle by constant name and parses names without regard to case.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * The way a participant prefers to pay; stored by its ordinal.
 */
public enum PreferredPaymentType implements I18NString {

	/**
	 * Values are stored by ordinal, so new constants must go at the end. Reordering or removing a
	 * constant would change the meaning of values already stored.
	 */
	TRANSFER,
	CREDIT_CARD,
	DEBIT,
	CASH,
	ONLINE;

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.participant.participant-label";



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
	 * Returns the constant with the given name, ignoring case, or null for null, an empty or an
	 * unknown name.
	 */
	public static PreferredPaymentType fromName(String name) {
		if (name != null) {
			for (PreferredPaymentType type : values()) {
				// The input is trimmed before each comparison, so " cash " matches CASH. An empty
				// or blank name matches no constant and falls through to null.
				if (type.name().equalsIgnoreCase(name.trim())) {
					return type;
				}
			}
		}
		return null;
	}
}
