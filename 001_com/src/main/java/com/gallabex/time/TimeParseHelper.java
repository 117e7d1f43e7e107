/*
 * Parses text with a given formatter and resolves the parsed fields into a ZonedDateTime through
 * DateTimeTypeHelper.
 */
package com.gallabex.time;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Parses text with a formatter into a ZonedDateTime.
 */
public class TimeParseHelper {

	/**
	 * Text without zone or offset is taken in the system default zone, and a date without time
	 * stands for the start of that day.
	 *
	 * @throws DateTimeParseException if the formatter does not accept the whole text
	 */
	public static ZonedDateTime toZonedDateTime(final DateTimeFormatter formatter, final CharSequence text) throws DateTimeParseException {
		// formatter.parse throws DateTimeParseException for text it does not fully accept, before
		// any conversion happens.
		return DateTimeTypeHelper.toZonedDateTime(formatter.parse(text));
	}
}
