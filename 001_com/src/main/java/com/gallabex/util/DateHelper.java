/*
 * Builds, shifts and parses java.util.Date values. Construction goes through a Calendar in the
 * default zone, shifting is plain millisecond arithmetic, and parsing tries fixed strict formats
 * in turn and returns the start of the parsed day.
 */
package com.gallabex.util;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Helpers for java.util.Date values, in the default time zone.
 */
public class DateHelper {

	/**
	 * The date formats parseDateStrict accepts, tried in this order.
	 */
	private static final List<DateTimeFormatter> STRICT_DATE_FORMATTERS = List.of(
			DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT),
			DateTimeFormatter.ofPattern("d.M.uuuu").withResolverStyle(ResolverStyle.STRICT),
			DateTimeFormatter.ofPattern("M/d/uuuu").withResolverStyle(ResolverStyle.STRICT));

	/**
	 * @param month 1 to 12
	 */
	public static Date getDate(int year, int month, int day, int hour, int minute, int second, int millisecond) {
		Calendar calendar = Calendar.getInstance();
		// clear() resets every field, including those set() leaves alone, so nothing of the
		// current time leaks into the result.
		calendar.clear();
		// Calendar months start at 0, hence month - 1; the calendar is lenient, so day 32 of
		// January rolls into February.
		calendar.set(year, month - 1, day, hour, minute, second);
		calendar.set(Calendar.MILLISECOND, millisecond);
		return calendar.getTime();
	}

	public static Date addSeconds(Date date, long seconds) {
		// Works on epoch milliseconds, so the shift ignores zones and daylight saving.
		return new Date(date.getTime() + seconds * 1000L);
	}

	public static Date addMinutes(Date date, long minutes) {
		return addSeconds(date, minutes * 60L);
	}

	/**
	 * Parses a date (yyyy-MM-dd, dd.MM.yyyy or MM/dd/yyyy) without any leniency: a day that the
	 * month does not have, or text after the date, is an error. The result is the start of that
	 * day.
	 */
	public static Date parseDateStrict(String text) throws ParseException {
		if (text != null) {
			String trimmed = text.trim();
			for (DateTimeFormatter formatter : STRICT_DATE_FORMATTERS) {
				try {
					// Under STRICT resolution the pattern needs "uuuu", because "yyyy" would
					// require an era; "2020-02-30" and "31.04.2020" fail, and "29.2.2020" passes.
					LocalDate localDate = LocalDate.parse(trimmed, formatter);
					return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
				}
				catch (DateTimeParseException e) {
					// try the next format
				}
			}
		}
		// Reached for null text too, as well as when no format matched.
		throw new ParseException("No valid date: '" + text + "'", 0);
	}
}
