/*
 * Keeps one shared TimeFormatter per pattern and formats temporal values or Dates with it, turning
 * null into the empty string.
 */
package com.gallabex.time;

import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Formats date and time values with a pattern such as "dd.MM.yyyy". Instances are immutable and
 * shared per pattern.
 */
public class TimeFormatter {

	/**
	 * One entry per distinct pattern; entries are never removed.
	 */
	private static final ConcurrentHashMap<String, TimeFormatter> INSTANCES = new ConcurrentHashMap<>();

	private final DateTimeFormatter formatter;

	/**
	 * @param pattern a {@link DateTimeFormatter} pattern, used with the default locale
	 * @throws IllegalArgumentException for an invalid pattern
	 */
	public static TimeFormatter getInstance(String pattern) {
		// computeIfAbsent builds each pattern's instance once, even under concurrent calls; for an
		// invalid pattern the exception passes through and nothing is stored.
		return INSTANCES.computeIfAbsent(pattern, TimeFormatter::new);
	}

	private TimeFormatter(String pattern) {
		this.formatter = DateTimeFormatterCache.getDateTimeFormatter(pattern);
	}

	/**
	 * Null gives the empty string.
	 *
	 * @throws java.time.DateTimeException if the value lacks a field the pattern needs
	 */
	public String format(TemporalAccessor temporalAccessor) {
		if (temporalAccessor == null) {
			return "";
		}
		return formatter.format(temporalAccessor);
	}

	/**
	 * The date is taken in the default time zone. Null gives the empty string.
	 */
	public String format(Date date) {
		if (date == null) {
			return "";
		}
		// A Date has no fields a DateTimeFormatter can read, so it is turned into a zoned value
		// first.
		return format(DateTimeTypeHelper.toZonedDateTime(date));
	}
}
