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
 * <code>yyyy-MM-dd'T'HH:mm:ssXXX</code><br>
 * <br>
 * For usage see the notes on {@link UtilDateTimeAdapter}.<br>
 */
public final class ZonedDateTimeAdapter extends XmlAdapter<String, ZonedDateTime> {

	/**
	 * Output always has seconds and an offset: 10:15:30 at +02:00 prints as "T10:15:30+02:00", and
	 * a zero offset prints as "Z".
	 */
	private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";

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
					// Any exception, whether a DateTimeParseException or one from the TypeHelper
					// conversion, falls back to parsing the raw string with TypeHelper.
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
	 * <code>yyyy-MM-dd'T'HH:mm:ssXXX</code><br>
	 *
	 * @param zonedDateTime must not be null
	 * @return a String in format <code>yyyy-MM-dd'T'HH:mm:ssXXX</code>
	 */
	public static String toString(ZonedDateTime zonedDateTime) {
		// Unlike marshal, there is no null check: DateTimeFormatter.format throws
		// NullPointerException for null.
		return FORMATTER.format(zonedDateTime);
	}

}
