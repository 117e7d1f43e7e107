/*
 * Gives the contact module's labels as constants whose texts come from the resource bundle
 * BUNDLE_NAME, looked up with this enum's class loader. getKey uses the constant name as the key,
 * so renaming a constant needs the same key renamed in the bundle.
 */
package com.gallabex.messeinfo.contact;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Labels of the contact module.
 */
public enum ContactLabel implements I18NString {

	Accountancy,
	AddressLabel,
	CustomField,
	CustomFields,
	InvoiceAddress,
	InvoiceAddressLabel,
	MainAddress,
	Person,
	VigenereCode,
	bankIdentifierCode_short,
	email,
	repeatedEmail1,
	repeatedEmail2,
	repeatedEmail3;

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.contact.contact-label";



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

	/**
	 * Variant for a language code given as text rather than a Locale.
	 */
	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, getClass().getClassLoader());
	}
}
