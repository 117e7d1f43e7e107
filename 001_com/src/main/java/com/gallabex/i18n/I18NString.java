/*
 * Interface for a text that can be looked up per language, by the default locale, by a Locale or
 * by a language code.
 */
package com.gallabex.i18n;

import java.util.Locale;

/**
 * A text that can be given in several languages.
 */
public interface I18NString {

	/**
	 * Returns the text for the default locale.
	 */
	public String getString();

	public String getString(Locale locale);

	/**
	 * @param language ISO 639 language code, e.g. "de"
	 */
	public String getString(String language);
}
