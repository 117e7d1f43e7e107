package com.gallabex.time;

import com.gallabex.i18n.I18NString;

import java.time.temporal.Temporal;
import java.util.Locale;

/**
 * A date and/or time value of a fixed precision (millisecond, second, minute, day, month) that
 * can be shown in any language.
 */
public interface I18NTemporal extends Temporal, I18NString {

	/**
	 * Formats the value in the localized MEDIUM style of the locale.
	 */
	public String format(Locale locale);

	/**
	 * Formats the value for the default locale.
	 */
	public String format();

	/**
	 * Formats the value in the language independent default form, which parse reads back.
	 */
	public String formatDefault();
}
