/*
 * Minute-precision zoned date-time built on AbstractI18NDateTime, which supplies the precision,
 * the factory, the default formatter and the SHORT time style. of builds a value from fields in
 * the system default zone. from converts other temporals through I18NDateSecond.toZonedDateTime,
 * and parse tries a list of parsers that each allow a trailing zone. Seconds and smaller parts are
 * accepted on input, but the base constructor truncates them away.
 */
package com.gallabex.time;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.gallabex.jaxb.adapter.I18NDateMinuteAdapter;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.text.ParseException;
import java.time.DateTimeException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * A point in time with a zone, of minute precision.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlJavaTypeAdapter(I18NDateMinuteAdapter.class)
public class I18NDateMinute extends AbstractI18NDateTime<I18NDateMinute> {

	private static final long serialVersionUID = 1L;

	/**
	 * Zero-padded, with the offset written as +01:00 (the pattern letter x never prints Z), e.g.
	 * 2013-01-20 16:51+01:00. Only the offset is written, not a region id such as Europe/Berlin.
	 */
	private static final DateTimeFormatter DEFAULT_FORMATTER = DateTimeFormatterCache.getDateTimeFormatter("yyyy-MM-dd HH:mmxxxxx");

	/**
	 * The time needs the minutes; in the ISO-like forms seconds may follow and are dropped. A space
	 * and a zone or offset id may follow.
	 */
	private static final List<DateTimeFormatter> PARSERS = List.of(
		parser(DateTimeFormatter.ofPattern("yyyy-M-d H:m[:s[.SSS]]"), Locale.ROOT),
		parser(DateTimeFormatter.ofPattern("yyyy-M-d'T'H:m[:s[.SSS]]"), Locale.ROOT),
		parser(new DateTimeFormatterBuilder().append(I18NDate.EN_SHORT_DATE_FORMATTER).optionalStart().appendLiteral(',').optionalEnd()
			.appendLiteral(' ').appendPattern("h:m a").toFormatter(Locale.ENGLISH), Locale.ENGLISH),
		parser(new DateTimeFormatterBuilder().append(I18NDate.EN_MEDIUM_DATE_FORMATTER).optionalStart().appendLiteral(',').optionalEnd()
			.appendLiteral(' ').appendPattern("h:m a").toFormatter(Locale.ENGLISH), Locale.ENGLISH),
		parser(new DateTimeFormatterBuilder().append(I18NDate.DE_DATE_FORMATTER).optionalStart().appendLiteral(',').optionalEnd()
			.appendLiteral(' ').appendPattern("H:m").toFormatter(Locale.GERMAN), Locale.GERMAN));

	/**
	 * Wraps a date-time formatter so that an optional space and an optional zone or offset id may
	 * follow, e.g. "2013-01-20 16:51 Europe/Berlin" or "1/20/13 4:51 PM+01:00". The given locale
	 * becomes the locale of the combined formatter, which the English AM/PM markers and month
	 * names need. English times are read as 12-hour h:m with AM or PM, German times as 24-hour
	 * H:m.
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
	 * A value in the system default zone.
	 */
	public static I18NDateMinute of(int year, int month, int dayOfMonth, int hour, int minute) {
		// Seconds and nanos are zero. For a local time in a daylight-saving gap, ZonedDateTime.of
		// moves the time forward by the length of the gap.
		return new I18NDateMinute(ZonedDateTime.of(year, month, dayOfMonth, hour, minute, 0, 0, ZoneId.systemDefault()));
	}

	/**
	 * Finer parts of the value (seconds, milliseconds) are dropped.
	 *
	 * @throws DateTimeException if the value has no date and time down to the minute
	 */
	public static I18NDateMinute from(final TemporalAccessor temporalAccessor) throws DateTimeException {
		Objects.requireNonNull(temporalAccessor);
		// An I18NDateMinute is returned itself rather than copied, since instances never change.
		if (temporalAccessor instanceof I18NDateMinute) {
			return (I18NDateMinute) temporalAccessor;
		}
		// Reuses I18NDateSecond's check of the fields from year down to minute, so a LocalDate or
		// a LocalTime fails with DateTimeException. An Instant skips that check.
		return new I18NDateMinute(I18NDateSecond.toZonedDateTime(temporalAccessor));
	}

	public static I18NDateMinute from(final Date date) {
		// The base constructor cuts the Date's seconds and milliseconds, so 16:51:59.999 becomes
		// 16:51.
		return new I18NDateMinute(TypeHelper.toZonedDateTime(date));
	}

	/**
	 * Reads "yyyy-MM-dd HH:mm[:ss[.SSS]]" (optionally with 'T' instead of the space), English and German
	 * dates with times in minutes, each optionally followed by a zone or offset. Without one the
	 * system default zone is used.
	 */
	public static I18NDateMinute parse(final CharSequence text) throws ParseException {
		Objects.requireNonNull(text);
		// Single-digit fields are accepted. For example, 2013-1-20 9:05:30.123 is read and then
		// cut to 2013-01-20 09:05 by from.
		return I18NDateMinute.from(DateTimeTypeHelper.parse(text, PARSERS));
	}

	/**
	 * Jackson reads JSON strings through TypeHelper.toI18NDateMinute. getJsonValue writes through
	 * I18NDateMinuteAdapter.toString.
	 */
	@JsonCreator
	static I18NDateMinute fromJson(final String text) throws ParseException {
		return TypeHelper.toI18NDateMinute(text);
	}

	@JsonValue
	protected String getJsonValue() {
		return I18NDateMinuteAdapter.toString(this);
	}

	private I18NDateMinute(final ZonedDateTime zonedDateTime) {
		// Private, so instances come only from of, from, parse and create. The super constructor
		// truncates to MINUTES.
		super(zonedDateTime);
	}

	@Override
	protected ChronoUnit getPrecision() {
		return ChronoUnit.MINUTES;
	}

	@Override
	protected I18NDateMinute create(final ZonedDateTime zonedDateTime) {
		return new I18NDateMinute(zonedDateTime);
	}

	@Override
	protected DateTimeFormatter getDefaultFormatter() {
		return DEFAULT_FORMATTER;
	}

	@Override
	protected FormatStyle getTimeStyle() {
		// SHORT time style, combined with the base's MEDIUM date, one step shorter than
		// I18NDateSecond's MEDIUM.
		return FormatStyle.SHORT;
	}
}
