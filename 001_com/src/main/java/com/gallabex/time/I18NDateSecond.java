/*
 * Second-precision counterpart of I18NDateMinute on AbstractI18NDateTime, with the MEDIUM time
 * style and parsers that require seconds. It also holds toZonedDateTime, the check-and-convert
 * step that I18NDateMinute.from uses too, so both types reject values that lack a date or a time
 * of day in the same way. Milliseconds are accepted on input and truncated by the base
 * constructor.
 */
package com.gallabex.time;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.gallabex.jaxb.adapter.I18NDateSecondAdapter;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.text.ParseException;
import java.time.DateTimeException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * A point in time with a zone, of second precision.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlJavaTypeAdapter(I18NDateSecondAdapter.class)
public class I18NDateSecond extends AbstractI18NDateTime<I18NDateSecond> {

	private static final long serialVersionUID = 1L;

	/**
	 * Zero-padded, with the offset written as +01:00 (the pattern letter x never prints Z), e.g.
	 * 2013-01-20 16:51:37+01:00. No region id is written.
	 */
	private static final DateTimeFormatter DEFAULT_FORMATTER = DateTimeFormatterCache.getDateTimeFormatter("yyyy-MM-dd HH:mm:ssxxxxx");

	/**
	 * Seconds are required; in the ISO-like forms milliseconds may follow and are dropped. A space
	 * and a zone or offset id may follow.
	 */
	private static final List<DateTimeFormatter> PARSERS = List.of(
		parser(DateTimeFormatter.ofPattern("yyyy-M-d H:m:s[.SSS]"), Locale.ROOT),
		parser(DateTimeFormatter.ofPattern("yyyy-M-d'T'H:m:s[.SSS]"), Locale.ROOT),
		parser(new DateTimeFormatterBuilder().append(I18NDate.EN_SHORT_DATE_FORMATTER).optionalStart().appendLiteral(',').optionalEnd()
			.appendLiteral(' ').appendPattern("h:m:s a").toFormatter(Locale.ENGLISH), Locale.ENGLISH),
		parser(new DateTimeFormatterBuilder().append(I18NDate.EN_MEDIUM_DATE_FORMATTER).optionalStart().appendLiteral(',').optionalEnd()
			.appendLiteral(' ').appendPattern("h:m:s a").toFormatter(Locale.ENGLISH), Locale.ENGLISH),
		parser(new DateTimeFormatterBuilder().append(I18NDate.DE_DATE_FORMATTER).optionalStart().appendLiteral(',').optionalEnd()
			.appendLiteral(' ').appendPattern("H:m:s").toFormatter(Locale.GERMAN), Locale.GERMAN));

	/**
	 * Same wrapping as I18NDateMinute.parser: an optional space, then an optional zone or offset
	 * id, with the given locale for AM/PM and month names. Because every wrapped pattern requires
	 * seconds, a text with minutes only, such as 2013-01-20 16:51, matches none of these parsers.
	 */
	private static DateTimeFormatter parser(final DateTimeFormatter dateTimeFormatter, final Locale locale) {
		return new DateTimeFormatterBuilder()
			.append(dateTimeFormatter)
			.optionalStart()
			.appendLiteral(' ')
			.optionalEnd()
			.optionalStart()
			.appendZoneOrOffsetId()
			.optionalEnd()
			.toFormatter(locale);
	}

	/**
	 * Finer parts of the value (milliseconds) are dropped.
	 *
	 * @throws DateTimeException if the value has no date and time down to the minute
	 */
	public static I18NDateSecond from(final TemporalAccessor temporalAccessor) throws DateTimeException {
		Objects.requireNonNull(temporalAccessor);
		// An I18NDateSecond is returned itself rather than copied, since instances never change.
		if (temporalAccessor instanceof I18NDateSecond) {
			return (I18NDateSecond) temporalAccessor;
		}
		// Only checks that the fields exist and converts. The base constructor then drops the
		// milliseconds.
		return new I18NDateSecond(toZonedDateTime(temporalAccessor));
	}

	/**
	 * Checks the fields as I18NTimestamp.from does and converts.
	 */
	static ZonedDateTime toZonedDateTime(final TemporalAccessor temporalAccessor) throws DateTimeException {
		// An Instant has no calendar fields, yet it fixes a point in time fully, so it skips the
		// field check and goes straight to conversion.
		if (!(temporalAccessor instanceof java.time.Instant)) {
			// The list stops at minutes; SECOND_OF_MINUTE is never checked. Fields are tested in
			// this order, so a LocalDate fails on MINUTE_OF_HOUR first.
			for (ChronoField field : new ChronoField[] { ChronoField.MINUTE_OF_HOUR, ChronoField.HOUR_OF_DAY,
					ChronoField.DAY_OF_MONTH, ChronoField.MONTH_OF_YEAR, ChronoField.YEAR }) {
				if (!temporalAccessor.isSupported(field)) {
					throw new DateTimeException("Unable to obtain ChronoField." + field.name() + " from TemporalAccessor");
				}
			}
		}
		// The conversion itself is left to TypeHelper; this method adds only the field check.
		return TypeHelper.toZonedDateTime(temporalAccessor);
	}

	public static I18NDateSecond from(final Date date) {
		// The base constructor cuts the Date's milliseconds.
		return new I18NDateSecond(TypeHelper.toZonedDateTime(date));
	}

	/**
	 * Reads "yyyy-MM-dd HH:mm:ss[.SSS]" (optionally with 'T' instead of the space), English and German
	 * dates with times in seconds, each optionally followed by a zone or offset. Without one the
	 * system default zone is used.
	 */
	public static I18NDateSecond parse(final CharSequence text) throws ParseException {
		Objects.requireNonNull(text);
		// For example, "2/3/96, 4:05:06 PM" is read as 3 February 1996 16:05:06, month first.
		return I18NDateSecond.from(DateTimeTypeHelper.parse(text, PARSERS));
	}

	/**
	 * Jackson reads JSON strings through TypeHelper.toI18NDateSecond. getJsonValue writes through
	 * I18NDateSecondAdapter.toString.
	 */
	@JsonCreator
	static I18NDateSecond fromJson(final String text) throws ParseException {
		return TypeHelper.toI18NDateSecond(text);
	}

	@JsonValue
	protected String getJsonValue() {
		return I18NDateSecondAdapter.toString(this);
	}

	private I18NDateSecond(final ZonedDateTime zonedDateTime) {
		// Private, so instances come only from from, parse and create. The super constructor
		// truncates to SECONDS.
		super(zonedDateTime);
	}

	@Override
	protected ChronoUnit getPrecision() {
		return ChronoUnit.SECONDS;
	}

	@Override
	protected I18NDateSecond create(final ZonedDateTime zonedDateTime) {
		return new I18NDateSecond(zonedDateTime);
	}

	@Override
	protected DateTimeFormatter getDefaultFormatter() {
		return DEFAULT_FORMATTER;
	}

	@Override
	protected FormatStyle getTimeStyle() {
		// MEDIUM time style, one step longer than I18NDateMinute's SHORT.
		return FormatStyle.MEDIUM;
	}
}
