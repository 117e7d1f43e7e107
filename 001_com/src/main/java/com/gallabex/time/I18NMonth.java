/*
 * Holds a year and month and exposes it as a java.time Temporal by passing every field, unit,
 * range and arithmetic call straight to the wrapped YearMonth, so YearMonth alone decides what is
 * supported. All entry points end in the private constructor, which rejects null. Text comes out
 * as the stand-alone month name with the year in the requested locale, and as "yyyy-MM" for
 * formatDefault and toString.
 */
package com.gallabex.time;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.gallabex.i18n.LocaleHelper;
import com.gallabex.jaxb.adapter.I18NMonthAdapter;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.io.Serializable;
import java.text.ParseException;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalField;
import java.time.temporal.TemporalQuery;
import java.time.temporal.TemporalUnit;
import java.time.temporal.ValueRange;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * A month of a year. It wraps a YearMonth and never changes it.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlJavaTypeAdapter(I18NMonthAdapter.class)
public class I18NMonth implements I18NTemporal, Comparable<I18NMonth>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The stand-alone month name and the year, e.g. "January 2020" or "Januar 2020".
	 */
	private static final String LOCALIZED_PATTERN = "LLLL yyyy";

	/**
	 * Zero-padded, so March 2020 prints as "2020-03", which the "yyyy-M" parser accepts again.
	 */
	private static final DateTimeFormatter DEFAULT_FORMATTER = DateTimeFormatterCache.getDateTimeFormatter("yyyy-MM");

	/**
	 * A single M takes one or two digits, so "2020-3", "3/2020" and "03.2020" all parse.
	 */
	private static final List<DateTimeFormatter> PARSERS = List.of(
		DateTimeFormatter.ofPattern("yyyy-M"),
		DateTimeFormatter.ofPattern("M/yyyy"),
		DateTimeFormatter.ofPattern("M.yyyy"));

	/**
	 * Gives the month of the value as it reads in the value's own zone; an Instant is taken in the
	 * system default zone.
	 *
	 * @throws DateTimeException if the value has no year and month
	 */
	public static I18NMonth from(final TemporalAccessor temporalAccessor) throws DateTimeException {
		Objects.requireNonNull(temporalAccessor);
		if (temporalAccessor instanceof I18NMonth) {
			return (I18NMonth) temporalAccessor;
		}
		TemporalAccessor value = temporalAccessor;
		// An Instant has no year or month fields, so YearMonth.from would throw on it; it is
		// turned into a zoned value first.
		if (value instanceof Instant) {
			value = DateTimeTypeHelper.toZonedDateTime(value);
		}
		return new I18NMonth(YearMonth.from(value));
	}

	/**
	 * The month in the default time zone.
	 */
	public static I18NMonth from(final Date date) {
		// Only the calendar date counts; the time of day of the Date is dropped.
		return new I18NMonth(YearMonth.from(DateTimeTypeHelper.toLocalDate(date)));
	}

	/**
	 * Reads "yyyy-MM", "MM/yyyy" and "MM.yyyy".
	 */
	public static I18NMonth parse(final CharSequence text) throws ParseException {
		Objects.requireNonNull(text);
		// The parse result goes through from, which needs both year and month in it.
		return I18NMonth.from(DateTimeTypeHelper.parse(text, PARSERS));
	}

	@JsonCreator
	static I18NMonth fromJson(final String text) throws ParseException {
		return TypeHelper.toI18NMonth(text);
	}

	@JsonValue
	protected String getJsonValue() {
		return I18NMonthAdapter.toString(this);
	}

	private final YearMonth yearMonth;

	private I18NMonth(final YearMonth yearMonth) {
		this.yearMonth = Objects.requireNonNull(yearMonth);
	}

	public YearMonth toYearMonth() {
		return yearMonth;
	}

	@Override
	public boolean isSupported(final TemporalField field) {
		// No precision filter is needed, since YearMonth itself has no day or time fields and so
		// rejects DAY_OF_MONTH or DAYS.
		return yearMonth.isSupported(field);
	}

	@Override
	public boolean isSupported(final TemporalUnit unit) {
		return yearMonth.isSupported(unit);
	}

	@Override
	public ValueRange range(final TemporalField field) {
		return yearMonth.range(field);
	}

	@Override
	public long getLong(final TemporalField field) {
		return yearMonth.getLong(field);
	}

	@Override
	public <R> R query(final TemporalQuery<R> query) {
		return yearMonth.query(query);
	}

	@Override
	public I18NMonth with(final TemporalField field, final long newValue) {
		// YearMonth throws UnsupportedTemporalTypeException for fields it lacks, e.g.
		// DAY_OF_MONTH.
		return new I18NMonth(yearMonth.with(field, newValue));
	}

	@Override
	public I18NMonth plus(final long amountToAdd, final TemporalUnit unit) {
		// Months carry into years: 2020-01 plus 13 MONTHS gives 2021-02.
		return new I18NMonth(yearMonth.plus(amountToAdd, unit));
	}

	@Override
	public long until(final Temporal endExclusive, final TemporalUnit unit) {
		// Counts whole units to the end, converted to a YearMonth: 2020-01 until 2020-03 in MONTHS
		// gives 2.
		return yearMonth.until(endExclusive, unit);
	}

	@Override
	public String getString(Locale locale) {
		// A null locale falls back to the default locale.
		if (locale == null) {
			locale = Locale.getDefault();
		}
		return DateTimeFormatterCache.getDateTimeFormatter(LOCALIZED_PATTERN, locale).format(yearMonth);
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
		return DEFAULT_FORMATTER.format(yearMonth);
	}

	@Override
	public String toString() {
		return formatDefault();
	}

	@Override
	public int compareTo(final I18NMonth other) {
		// Earlier months sort first; a null other throws NullPointerException.
		return yearMonth.compareTo(other.yearMonth);
	}

	@Override
	public boolean equals(final Object other) {
		// Only another I18NMonth can be equal; a plain YearMonth is not.
		if (other instanceof I18NMonth otherMonth) {
			return yearMonth.equals(otherMonth.yearMonth);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return yearMonth.hashCode();
	}
}
