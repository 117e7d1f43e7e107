package com.gallabex.time;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache for DateTime formatters.<br>
 * <b>Thread-safe:</b> yes.<br>
 * <b>Null is allowed as value parameter:</b> no, value parameters must be non-null.<br>
 */
public class DateTimeFormatterCache {

	/**
	 * the generic cache
	 */
	private static final Map<Object, DateTimeFormatter> CACHE = new ConcurrentHashMap<>();


	/**
	 * Clear the cache
	 */
	static void clearCache() {
		// This only drops cached entries. Formatters already returned stay valid, and the next
		// lookup builds and stores a new one.
		CACHE.clear();
	}

	/**
	 * Returns the DateTimeFormatter for the <code>pattern</code> and the <code>locale</code>.
	 *
	 * @param pattern
	 * @param locale
	 * @return the DateTimeFormatter
	 */
	public static DateTimeFormatter getDateTimeFormatter(String pattern, Locale locale) {
		Objects.requireNonNull(pattern);
		Objects.requireNonNull(locale);
		// Keys carry a type prefix: pattern yyyy-MM-dd with Locale.GERMANY gives
		// "P-yyyy-MM-dd-de_DE".
		Object key = buildPatternKey(pattern, locale);

		// Check-then-put is not atomic, so two threads may both build a formatter for one key and
		// the later put wins. Both formatters are equal and immutable, so returning either is
		// harmless.
		DateTimeFormatter formatter = CACHE.get(key);
		if (formatter == null) {
			// An invalid pattern throws IllegalArgumentException here, before anything is cached.
			formatter = DateTimeFormatter.ofPattern(pattern, locale);
			CACHE.put(key, formatter);
		}

		return formatter;
	}

	/**
	 * Returns the DateTimeFormatter for the <code>pattern</code> and the <b>default</b> <code>locale</code>.
	 *
	 * @param pattern
	 * @return the DateTimeFormatter
	 * @see #getDateTimeFormatter(String, Locale)
	 */
	public static DateTimeFormatter getDateTimeFormatter(String pattern) {
		// The default locale is read on every call, so after Locale.setDefault the lookup uses a
		// different key.
		return getDateTimeFormatter(pattern, Locale.getDefault());
	}

	/**
	 * Returns the localized DateTimeFormatter for a date
	 * with the given format style and <code>locale</code>.
	 *
	 * @param dateStyle is not allowed to be null
	 * @param locale is not allowed to be null
	 * @return the DateTimeFormatter
	 *
	 * @throws NullPointerException if one or more parameters are null
	 */
	public static DateTimeFormatter getDateFormatter(FormatStyle dateStyle, Locale locale) {
		Objects.requireNonNull(dateStyle);
		Objects.requireNonNull(locale);

		Object key = buildDateKey(dateStyle, locale);

		DateTimeFormatter formatter = CACHE.get(key);
		if (formatter == null) {
			// Only date fields are formatted; passing a value without them, such as a LocalTime,
			// throws.
			formatter = DateTimeFormatter.ofLocalizedDate(dateStyle).withLocale(locale);
			CACHE.put(key, formatter);
		}

		return formatter;
	}

	/**
	 * Returns the localized DateTimeFormatter for a time
	 * with the given format style and <code>locale</code>.
	 *
	 * @param timeStyle is not allowed to be null
	 * @param locale is not allowed to be null
	 * @return the DateTimeFormatter
	 *
	 * @throws NullPointerException if one or more parameters are null
	 */
	public static DateTimeFormatter getTimeFormatter(FormatStyle timeStyle, Locale locale) {
		Objects.requireNonNull(timeStyle);
		Objects.requireNonNull(locale);

		Object key = buildTimeKey(timeStyle, locale);

		DateTimeFormatter formatter = CACHE.get(key);
		if (formatter == null) {
			// Only time fields are formatted. FULL and LONG styles also need a zone, so formatting
			// a plain LocalTime with them throws.
			formatter = DateTimeFormatter.ofLocalizedTime(timeStyle).withLocale(locale);
			CACHE.put(key, formatter);
		}

		return formatter;
	}

	/**
	 * Returns the localized DateTimeFormatter for a date-time
	 * with the given format styles and <code>locale</code>.
	 *
	 * @param dateStyle is not allowed to be null
	 * @param timeStyle is not allowed to be null
	 * @param locale is not allowed to be null
	 * @return the DateTimeFormatter
	 *
	 * @throws NullPointerException if one or more parameters are null
	 */
	public static DateTimeFormatter getDateTimeFormatter(FormatStyle dateStyle, FormatStyle timeStyle, Locale locale) {
		Objects.requireNonNull(dateStyle);
		Objects.requireNonNull(timeStyle);
		Objects.requireNonNull(locale);

		Object key = buildDateTimeKey(dateStyle, timeStyle, locale);

		DateTimeFormatter formatter = CACHE.get(key);
		if (formatter == null) {
			formatter = DateTimeFormatter.ofLocalizedDateTime(dateStyle, timeStyle).withLocale(locale);
			CACHE.put(key, formatter);
		}

		return formatter;
	}

	/**
	 * Creates the key for a DateTimeFormatter cache access based on a pattern like <code>yyyy-MM-dd</code>.
	 *
	 * @param pattern
	 * @param locale
	 * @return the cache key a String
	 */
	private static String buildPatternKey(String pattern, Locale locale) {
		StringBuilder key = new StringBuilder(32);

		// keys with a P
		// the prefix keeps pattern keys apart from the style keys
		key.append("P-");

		key.append(pattern);
		key.append('-');
		key.append(locale);

		return key.toString();
	}

	/**
	 * Creates the key for a DateTimeFormatter cache access based on a date format
	 * like SHORT, FULL etc. with a preceding D.
	 *
	 * @param dateStyle
	 * @param locale
	 * @return the cache key a String
	 */
	private static String buildDateKey(FormatStyle dateStyle, Locale locale) {
		StringBuilder key = new StringBuilder(32);

		// keys with a D
		// the prefix keeps date keys apart from the other keys
		key.append("D-");

		key.append(dateStyle);
		key.append('-');
		key.append(locale);

		return key.toString();
	}

	/**
	 * Creates the key for a DateTimeFormatter cache access based on a time format
	 * like SHORT, FULL etc. with a preceding T.
	 *
	 * @param timeStyle
	 * @param locale
	 * @return the cache key a String
	 */
	private static String buildTimeKey(FormatStyle timeStyle, Locale locale) {
		StringBuilder key = new StringBuilder(32);

		// keys with a T
		// the prefix keeps time keys apart from the other keys
		key.append("T-");

		key.append(timeStyle);
		key.append('-');
		key.append(locale);

		return key.toString();
	}

	/**
	 * Creates the key for a DateTimeFormatter cache access based on a date-time format
	 * like SHORT, FULL etc.
	 *
	 * @param dateStyle
	 * @param timeStyle
	 * @param locale
	 * @return the cache key a String
	 */
	private static String buildDateTimeKey(FormatStyle dateStyle, FormatStyle timeStyle, Locale locale) {
		// There is no prefix here: SHORT, MEDIUM and US give "SHORT-MEDIUM-en_US". These keys
		// cannot match the other kinds, whose first segment is P, D or T, never a FormatStyle
		// name.
		StringBuilder key = new StringBuilder(32);

		key.append(dateStyle);
		key.append('-');

		key.append(timeStyle);
		key.append('-');
		key.append(locale);

		return key.toString();
	}

}
