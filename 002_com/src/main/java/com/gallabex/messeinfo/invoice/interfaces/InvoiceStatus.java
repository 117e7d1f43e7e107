/*
 * Defines two invoice statuses whose display text comes from a resource bundle. The lookup key is
 * the simple class name, a dot and the constant name, e.g. "InvoiceStatus.CLOSED". toString
 * returns the localized text, so code that needs a stable identifier must use name().
 */
package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.lang.invoke.MethodHandles;
import java.util.Locale;

public enum InvoiceStatus implements I18NString {
	CLOSED,
	NON_CLOSED;



    public static final String BUNDLE_NAME = "com.gallabex.messeinfo.invoice.invoice-label";
	/**
	 * lookupClass() yields the enclosing class, so the prefix is "InvoiceStatus." with no
	 * hard-coded class name.
	 */
	private static final String KEY_PREFIX = MethodHandles.lookup().lookupClass().getSimpleName() + '.';



	private String getKey() {
        return KEY_PREFIX + name();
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



    @Override
    public String toString() {
    	return getString();
    }
}
