/*
 * Each constant names a translatable label whose text is looked up in the util-label resource
 * bundle, with the constant's name as the key. All three getString variants go through
 * I18NStringHelper with this enum's class loader and differ only in how the locale is given.
 * toString returns the variant that takes no locale.
 */
package com.gallabex.util;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

public enum UtilLabel implements I18NString {

	Amount,
	Copy,
	CopyOf,
	Date,
	Day,
	Days,
	Duration,
	Deleted,
	Description,
	Details,
	EndTime,
	ErrorCode,
	File,
	FileName,
	HtmlPage,
	ID,
	Label,
	Less,
	Message,
	Mnemonic,
	Month,
	More,
	MultiExceptionMessage,
	Name,
	No,
	of,
	Percent,
	Pixel,
	Quantity,
	Standard,
	StartTime,
	Status,
	Text,
	unknown,
	Year,
	Yes
	
	;

    /**
     * <p>
     * The standard name of the resource bundle in this package.
     */
    public static final String BUNDLE_NAME = "com.gallabex.util.util-label";
    
    private String getKey() {
        return name();
    }
	
    @Override
    public String getString() {
        return I18NStringHelper.getString( BUNDLE_NAME, getKey(), getClass().getClassLoader() );
    }

    @Override
    public String getString(Locale locale) {
        return I18NStringHelper.getString( BUNDLE_NAME, getKey(), locale, getClass().getClassLoader() );
    }

    @Override
    public String getString(String language) {
        // Locale.of builds the locale from the language code alone, with no country or variant.
        return I18NStringHelper.getString( BUNDLE_NAME, getKey(), Locale.of(language), getClass().getClassLoader() );
    }
    
    @Override
    public String toString() {
        return getString();
    }

}
