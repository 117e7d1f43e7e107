package com.gallabex.jaxb.adapter;

import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

/**
 * XmlAdapter for converting <code>java.time.ZonedDateTime</code> to
 * and from <code>String</code>.<br>
 * The conversion uses the format<br>
 *
 * <code>yyyy-MM-dd'T'HH:mm[:ss[.SSS]][XXX]</code><br>
 * <br>
 * For usage see the notes on {@link UtilDateTimeAdapter}.<br>
 */
public final class ZonedTimestampAdapter extends XmlAdapter<String, ZonedDateTime> {

	/**
	 * Brackets mark optional sections. Parsing accepts input without seconds, fraction or offset.
	 * Formatting prints every section whose field is present, so a ZonedDateTime prints as
	 * "T10:15:30.000+02:00". Nanoseconds beyond three digits are truncated.
	 */
	private static final String PATTERN = "yyyy-MM-dd'T'HH:mm[:ss[.SSS]][XXX]";

	// thread safe
	private static final DateTimeFormatter FORMATTER
		 = DateTimeFormatter.ofPattern(PATTERN);

	@Override
    public String marshal(ZonedDateTime dateTime) throws Exception {
		String result = null;
		if (dateTime != null) {
			result = FORMATTER.format(dateTime);
		}

		return result;
	}

	@Override
    public ZonedDateTime unmarshal(String s) throws Exception {
		ZonedDateTime zonedDateTime = null;
		if (StringHelper.isNotEmpty(s)) {
			try {
				// Any exception from parsing or converting falls back to TypeHelper's string
				// parsing.
				TemporalAccessor dateTime = FORMATTER.parse(s);
				zonedDateTime = TypeHelper.toZonedDateTime(dateTime);
			} catch (Exception e) {
				zonedDateTime = TypeHelper.toZonedDateTime(s);
			}
		}

		return zonedDateTime;
	}



	/**
	 * Returns a string representation of this ZonedDateTime using the pattern<br>
	 * <code>yyyy-MM-dd'T'HH:mm[:ss[.SSS]][XXX]</code><br>
	 *
	 * @param zonedDateTime must not be null
	 * @return a String in format <code>yyyy-MM-dd'T'HH:mm[:ss[.SSS]][XXX]</code>
	 */
	public static String toString(ZonedDateTime zonedDateTime) {
		return FORMATTER.format(zonedDateTime);
	}

	/**
	 * Parses a ZonedDateTime from a string in the pattern
	 * <code>yyyy-MM-dd'T'HH:mm[:ss[.SSS]][XXX]</code>.
	 *
	 * @param dateString the string to parse
	 * @return the parsed ZonedDateTime
	 */
	public static ZonedDateTime toZonedDateTime(String dateString) {
		// No empty check and no fallback, unlike unmarshal: a mismatch throws
		// DateTimeParseException, and null throws NullPointerException.
		TemporalAccessor dateTime = FORMATTER.parse(dateString);
		return TypeHelper.toZonedDateTime(dateTime);
	}
}
