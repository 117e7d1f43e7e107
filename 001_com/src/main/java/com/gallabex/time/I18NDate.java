/*
 * Immutable wrapper of a LocalDate that adds the I18NTemporal formatting, parsing and the JAXB and
 * Jackson bindings for plain dates. The static from methods convert other temporals and Dates.
 * parse tries a fixed list of formatters through DateTimeTypeHelper.parse. Every Temporal method
 * passes to the LocalDate and wraps any new value in a new I18NDate. The public English and German
 * formatters also form the date part of the parsers in I18NDateMinute and I18NDateSecond.
 */
package com.gallabex.time;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.gallabex.i18n.LocaleHelper;
import com.gallabex.jaxb.adapter.I18NDateAdapter;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.io.Serializable;
import java.text.ParseException;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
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
 * A calendar day without time and zone. It wraps a LocalDate and never changes it.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlJavaTypeAdapter(I18NDateAdapter.class)
public class I18NDate implements I18NTemporal, Comparable<I18NDate>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Two-digit years are read into 1950..2049, so 96 gives 1996 and 13 gives 2013; longer years are
	 * taken as given.
	 */
	private static final DateTimeFormatter YEAR_FORMATTER = new DateTimeFormatterBuilder()
		.appendValueReduced(ChronoField.YEAR, 2, 4, 1950)
		.toFormatter();

	/**
	 * US style, month first, e.g. 2/3/96 for 3 February 1996.
	 */
	public static final DateTimeFormatter EN_SHORT_DATE_FORMATTER = new DateTimeFormatterBuilder()
		.appendValue(ChronoField.MONTH_OF_YEAR)
		.appendLiteral('/')
		.appendValue(ChronoField.DAY_OF_MONTH)
		.appendLiteral('/')
		.append(YEAR_FORMATTER)
		.toFormatter(Locale.ENGLISH);

	/**
	 * English short month name, e.g. Feb 3, 1996.
	 */
	public static final DateTimeFormatter EN_MEDIUM_DATE_FORMATTER = new DateTimeFormatterBuilder()
		.appendText(ChronoField.MONTH_OF_YEAR, TextStyle.SHORT)
		.appendLiteral(' ')
		.appendValue(ChronoField.DAY_OF_MONTH)
		.appendLiteral(", ")
		.append(YEAR_FORMATTER)
		.toFormatter(Locale.ENGLISH);

	/**
	 * German style, day first, e.g. 3.2.1996 or 03.02.96.
	 */
	public static final DateTimeFormatter DE_DATE_FORMATTER = new DateTimeFormatterBuilder()
		.appendValue(ChronoField.DAY_OF_MONTH)
		.appendLiteral('.')
		.appendValue(ChronoField.MONTH_OF_YEAR)
		.appendLiteral('.')
		.append(YEAR_FORMATTER)
		.toFormatter(Locale.GERMAN);

	/**
	 * Fixed pattern with a zero-padded month and day, e.g. 1996-02-03. formatDefault and toString
	 * both give this text.
	 */
	private static final DateTimeFormatter DEFAULT_FORMATTER = DateTimeFormatterCache.getDateTimeFormatter("yyyy-MM-dd");

	/**
	 * The ISO form comes first, then the English short, English medium and German forms. Their
	 * separators differ ('-', '/', ", " after a month name, and '.'), so a text fits at most one
	 * of them. 2/3/96 is always read month first, as 3 February 1996, whatever the locale.
	 */
	private static final List<DateTimeFormatter> PARSERS = List.of(
		DateTimeFormatter.ofPattern("yyyy-M-d"),
		EN_SHORT_DATE_FORMATTER,
		EN_MEDIUM_DATE_FORMATTER,
		DE_DATE_FORMATTER);

	/**
	 * Gives the day of the value as it reads in the value's own zone; an Instant is taken in the
	 * system default zone.
	 *
	 * @throws DateTimeException if the value has no date
	 */
	public static I18NDate from(final TemporalAccessor temporalAccessor) throws DateTimeException {
		// A null argument throws NullPointerException at once rather than inside the conversion.
		Objects.requireNonNull(temporalAccessor);
		// An I18NDate is returned itself rather than copied, since instances never change.
		if (temporalAccessor instanceof I18NDate) {
			return (I18NDate) temporalAccessor;
		}
		// Any DateTimeException from DateTimeTypeHelper.toLocalDate reaches the caller unchanged.
		return new I18NDate(DateTimeTypeHelper.toLocalDate(temporalAccessor));
	}

	/**
	 * The day in the default time zone.
	 */
	public static I18NDate from(final Date date) {
		return new I18NDate(DateTimeTypeHelper.toLocalDate(date));
	}

	/**
	 * Reads "yyyy-MM-dd", English (2/3/96, Feb 3, 1996) and German (3.2.1996) dates.
	 */
	public static I18NDate parse(final CharSequence text) throws ParseException {
		Objects.requireNonNull(text);
		// Whatever temporal DateTimeTypeHelper.parse returns is converted through
		// from(TemporalAccessor), so only its date is kept.
		return I18NDate.from(DateTimeTypeHelper.parse(text, PARSERS));
	}

	/**
	 * Jackson builds instances from JSON strings through this creator, which hands the text to
	 * TypeHelper.toI18NDate.
	 */
	@JsonCreator
	static I18NDate fromJson(final String text) throws ParseException {
		return TypeHelper.toI18NDate(text);
	}

	/**
	 * JSON output goes through I18NDateAdapter.toString, from the same adapter class that the JAXB
	 * annotation names.
	 */
	@JsonValue
	protected String getJsonValue() {
		return I18NDateAdapter.toString(this);
	}

	private final LocalDate localDate;

	private I18NDate(final LocalDate localDate) {
		// The only constructor is private and rejects null, so every instance holds a date.
		// Instances come only from from, parse, with and plus.
		this.localDate = Objects.requireNonNull(localDate);
	}

	public LocalDate toLocalDate() {
		return localDate;
	}

	/**
	 * The Temporal methods pass straight to LocalDate, so time fields such as HOUR_OF_DAY are
	 * unsupported and getLong on them throws.
	 */
	@Override
	public boolean isSupported(final TemporalField field) {
		return localDate.isSupported(field);
	}

	@Override
	public boolean isSupported(final TemporalUnit unit) {
		return localDate.isSupported(unit);
	}

	@Override
	public ValueRange range(final TemporalField field) {
		return localDate.range(field);
	}

	@Override
	public long getLong(final TemporalField field) {
		return localDate.getLong(field);
	}

	@Override
	public <R> R query(final TemporalQuery<R> query) {
		return localDate.query(query);
	}

	@Override
	public I18NDate with(final TemporalField field, final long newValue) {
		return new I18NDate(localDate.with(field, newValue));
	}

	@Override
	public I18NDate plus(final long amountToAdd, final TemporalUnit unit) {
		// Results are wrapped anew. For example, plus(1, DAYS) on 1996-02-28 gives a new I18NDate
		// of 1996-02-29 and leaves this one unchanged.
		return new I18NDate(localDate.plus(amountToAdd, unit));
	}

	@Override
	public long until(final Temporal endExclusive, final TemporalUnit unit) {
		// LocalDate.until reads a date from endExclusive, so the end may be any temporal from
		// which a LocalDate can be obtained.
		return localDate.until(endExclusive, unit);
	}

	@Override
	public String getString(Locale locale) {
		// A null locale falls back to the JVM default locale.
		if (locale == null) {
			locale = Locale.getDefault();
		}
		// Always the MEDIUM date style of the locale, e.g. Feb 3, 1996 in English. The formatter
		// comes from DateTimeFormatterCache.
		return DateTimeFormatterCache.getDateFormatter(FormatStyle.MEDIUM, locale).format(localDate);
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
		return DEFAULT_FORMATTER.format(localDate);
	}

	@Override
	public String toString() {
		return formatDefault();
	}

	@Override
	public int compareTo(final I18NDate other) {
		// Orders by calendar day only; no zone is involved.
		return localDate.compareTo(other.localDate);
	}

	@Override
	public boolean equals(final Object other) {
		// equals and hashCode both use only the LocalDate, so they agree with compareTo.
		if (other instanceof I18NDate otherDate) {
			return localDate.equals(otherDate.localDate);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return localDate.hashCode();
	}
}
