/*
 * Formats a custom field value for a language by building a Locale from the language text and
 * passing it to CustomFieldValue.valueToGUIString.
 */
package com.gallabex.messeinfo.contact;

import java.util.Locale;

/**
 * Formats values of custom fields for texts, e.g. e-mails.
 */
public class CustomFieldFormatter {


	/**
	 * @return the value as shown to a user in the language, see CustomFieldValue.valueToGUIString
	 */
	public static String format(CustomField customField, CustomFieldValue customFieldValue, String language) {
		return CustomFieldValue.valueToGUIString(customFieldValue, customField, Locale.of(language));
	}
}
