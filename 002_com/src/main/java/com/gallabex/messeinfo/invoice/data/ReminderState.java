/*
 * Dunning levels from NONE through REMINDER_3, declared in ascending order.
 * MaxReminderStateSQLField ranks them by this order, so inserting or reordering constants changes
 * which state counts as highest. Display texts come from the invoice-label bundle shared with
 * InvoiceLabel and are keyed by the constant name.
 */
package com.gallabex.messeinfo.invoice.data;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Dunning level of an invoice; stored by its ordinal.
 */
public enum ReminderState implements I18NString {

	NONE,
	REMINDER_1,
	REMINDER_2,
	REMINDER_3;

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.invoice.invoice-label";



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
