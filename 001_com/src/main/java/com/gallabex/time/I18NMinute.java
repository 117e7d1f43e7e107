/*
 * Holds a time of day cut to whole minutes and exposes it as a java.time Temporal. Every way in
 * (from, parse, with and plus) ends in the private constructor, which truncates the LocalTime, so
 * seconds never survive into a value. Field, unit and range calls are first filtered by
 * TemporalPrecision against ChronoUnit.MINUTES and only then delegated to the wrapped LocalTime.
 * Text comes out in the localized SHORT time style, and as "HH:mm" for formatDefault and toString.
 */
package com.gallabex.time;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.gallabex.i18n.LocaleHelper;
import com.gallabex.jaxb.adapter.I18NMinuteAdapter;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.io.Serializable;
import java.text.ParseException;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalField;
import java.time.temporal.TemporalQueries;
import java.time.temporal.TemporalQuery;
import java.time.temporal.TemporalUnit;
import java.time.temporal.ValueRange;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * A time of day of minute precision, without date and zone. It wraps a LocalTime and never
 * changes it.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlJavaTypeAdapter(I18NMinuteAdapter.class)
public class I18NMinute implements I18NTemporal, Comparable<I18NMinute>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Zero-padded 24-hour form, so 9:05 prints as "09:05", which the "H:m" parser reads back.
	 */
	private static final DateTimeFormatter DEFAULT_FORMATTER = DateTimeFormatterCache.getDateTimeFormatter("HH:mm");

	/**
	 * "H:m" takes one or two digits per part, e.g. "9:5" or "09:05"; "h:m a" needs the English
	 * AM/PM marker, as in "9:05 PM".
	 */
	private static final List<DateTimeFormatter> PARSERS = List.of(
		DateTimeFormatter.ofPattern("H:m", Locale.ROOT),
		DateTimeFormatter.ofPattern("h:m a", Locale.ENGLISH));

	/**
	 * Gives the time of day of the value as it reads in the value's own zone; an Instant is taken
	 * in the system default zone. Seconds and finer parts are dropped.
	 *
	 * @throws DateTimeException if the value has no time of day
	 */
	public static I18NMinute from(final TemporalAccessor temporalAccessor) throws DateTimeException {
		Objects.requireNonNull(temporalAccessor);
		// Values are immutable, so an I18NMinute is handed back as is.
		if (temporalAccessor instanceof I18NMinute) {
			return (I18NMinute) temporalAccessor;
		}
		TemporalAccessor value = temporalAccessor;
		// An Instant has no time-of-day fields, so LocalTime.from would throw on it; it is turned
		// into a zoned value first.
		if (value instanceof Instant) {
			value = DateTimeTypeHelper.toZonedDateTime(value);
		}
		return new I18NMinute(LocalTime.from(value));
	}

	/**
	 * The time of day in the default time zone.
	 */
	public static I18NMinute from(final Date date) {
		return new I18NMinute(DateTimeTypeHelper.toLocalTime(date));
	}

	/**
	 * Reads "HH:mm" (24-hour clock) and English "h:mm AM".
	 */
	public static I18NMinute parse(final CharSequence text) throws ParseException {
		Objects.requireNonNull(text);
		// Whatever the parsers produce passes through from, so a parsed time with seconds is cut
		// to the minute as well.
		return I18NMinute.from(DateTimeTypeHelper.parse(text, PARSERS));
	}

	/**
	 * Jackson reads a JSON string through TypeHelper here and writes values with getJsonValue,
	 * which reuses the JAXB adapter's text.
	 */
	@JsonCreator
	static I18NMinute fromJson(final String text) throws ParseException {
		return TypeHelper.toI18NMinute(text);
	}

	@JsonValue
	protected String getJsonValue() {
		return I18NMinuteAdapter.toString(this);
	}

	private final LocalTime localTime;

	private I18NMinute(final LocalTime localTime) {
		// Truncation is where the precision is fixed: 10:15:42.5 becomes 10:15, so equals,
		// hashCode and compareTo ignore seconds. A null argument fails here with
		// NullPointerException.
		this.localTime = localTime.truncatedTo(ChronoUnit.MINUTES);
	}

	public LocalTime toLocalTime() {
		return localTime;
	}

	@Override
	public boolean isSupported(final TemporalField field) {
		return TemporalPrecision.isSupported(localTime, field, ChronoUnit.MINUTES);
	}

	@Override
	public boolean isSupported(final TemporalUnit unit) {
		// LocalTime rejects date units such as DAYS, and the precision check rejects SECONDS and
		// finer; MINUTES, HOURS and HALF_DAYS pass both.
		return localTime.isSupported(unit) && TemporalPrecision.isSupported(unit, ChronoUnit.MINUTES);
	}

	@Override
	public ValueRange range(final TemporalField field) {
		// Throws UnsupportedTemporalTypeException before delegating, e.g. for SECOND_OF_MINUTE,
		// which LocalTime itself would allow.
		TemporalPrecision.check(localTime, field, ChronoUnit.MINUTES);
		return localTime.range(field);
	}

	@Override
	public long getLong(final TemporalField field) {
		TemporalPrecision.check(localTime, field, ChronoUnit.MINUTES);
		return localTime.getLong(field);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <R> R query(final TemporalQuery<R> query) {
		// LocalTime would answer NANOS here; answering MINUTES lets formatters and callers see the
		// real precision.
		if (query == TemporalQueries.precision()) {
			return (R) ChronoUnit.MINUTES;
		}
		return localTime.query(query);
	}

	@Override
	public I18NMinute with(final TemporalField field, final long newValue) {
		TemporalPrecision.check(localTime, field, ChronoUnit.MINUTES);
		// The result goes through the constructor again, so with(MINUTE_OF_HOUR, 30) on 10:15
		// gives 10:30.
		return new I18NMinute(localTime.with(field, newValue));
	}

	@Override
	public I18NMinute plus(final long amountToAdd, final TemporalUnit unit) {
		TemporalPrecision.check(unit, ChronoUnit.MINUTES);
		// LocalTime arithmetic wraps around midnight: 23:00 plus 90 MINUTES gives 00:30.
		return new I18NMinute(localTime.plus(amountToAdd, unit));
	}

	@Override
	public long until(final Temporal endExclusive, final TemporalUnit unit) {
		TemporalPrecision.check(unit, ChronoUnit.MINUTES);
		// The end is converted by LocalTime and only whole units count, so 10:15 until 12:00 in
		// HOURS gives 1.
		return localTime.until(endExclusive, unit);
	}

	@Override
	public String getString(Locale locale) {
		// A null locale falls back to the default locale instead of failing.
		if (locale == null) {
			locale = Locale.getDefault();
		}
		return DateTimeFormatterCache.getTimeFormatter(FormatStyle.SHORT, locale).format(localTime);
	}

	@Override
	public String getString(final String language) {
		return getString(LocaleHelper.fromLanguage(language));
	}

	@Override
	public String getString() {
		return getString(Locale.getDefault());
	}

	@Override
	public String format(final Locale locale) {
		return getString(locale);
	}

	@Override
	public String format() {
		return getString(Locale.getDefault());
	}

	@Override
	public String formatDefault() {
		return DEFAULT_FORMATTER.format(localTime);
	}

	@Override
	public String toString() {
		return formatDefault();
	}

	@Override
	public int compareTo(final I18NMinute other) {
		// A null other throws NullPointerException.
		return localTime.compareTo(other.localTime);
	}

	@Override
	public boolean equals(final Object other) {
		// Only another I18NMinute can be equal; a plain LocalTime with the same time is not.
		if (other instanceof I18NMinute otherMinute) {
			return localTime.equals(otherMinute.localTime);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return localTime.hashCode();
	}
}
