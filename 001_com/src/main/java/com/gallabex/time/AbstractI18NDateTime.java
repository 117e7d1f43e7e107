/*
 * Shared implementation of zoned date-times held at a fixed precision. The constructor truncates
 * the value. Every Temporal accessor first checks the field or unit against the precision through
 * TemporalPrecision. Every operation that changes the value builds a new instance through create,
 * which keeps both the subclass type and the truncation. Subclasses supply the precision, the
 * factory, the default formatter and the time style. Text for people uses a MEDIUM date with the
 * subclass's time style, while formatDefault gives the fixed default form.
 */
package com.gallabex.time;

import com.gallabex.i18n.LocaleHelper;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalField;
import java.time.temporal.TemporalQueries;
import java.time.temporal.TemporalQuery;
import java.time.temporal.TemporalUnit;
import java.time.temporal.ValueRange;
import java.util.Locale;

/**
 * Base of the zoned date-time values of second and minute precision. Like {@link I18NTimestamp}
 * each wraps a ZonedDateTime, here truncated to the precision, and never changes it.
 */
abstract class AbstractI18NDateTime<T extends AbstractI18NDateTime<T>> implements I18NTemporal, Comparable<T>, Serializable {

	private static final long serialVersionUID = 1L;

	protected final ZonedDateTime zonedDateTime;

	protected AbstractI18NDateTime(final ZonedDateTime zonedDateTime) {
		// The overridable getPrecision is called from the constructor, before the subclass's own
		// fields are set, so it must return a constant. With MINUTES, for example, 16:51:37.123
		// becomes 16:51.
		this.zonedDateTime = zonedDateTime.truncatedTo(getPrecision());
	}

	protected abstract ChronoUnit getPrecision();

	/**
	 * Creates a new instance of the concrete type.
	 */
	protected abstract T create(ZonedDateTime zonedDateTime);

	protected abstract DateTimeFormatter getDefaultFormatter();

	/**
	 * The time style used for localized texts.
	 */
	protected abstract FormatStyle getTimeStyle();

	public ZonedDateTime toZonedDateTime() {
		return zonedDateTime;
	}

	@Override
	public boolean isSupported(final TemporalField field) {
		return TemporalPrecision.isSupported(zonedDateTime, field, getPrecision());
	}

	@Override
	public boolean isSupported(final TemporalUnit unit) {
		return zonedDateTime.isSupported(unit) && TemporalPrecision.isSupported(unit, getPrecision());
	}

	@Override
	public ValueRange range(final TemporalField field) {
		TemporalPrecision.check(zonedDateTime, field, getPrecision());
		return zonedDateTime.range(field);
	}

	@Override
	public long getLong(final TemporalField field) {
		TemporalPrecision.check(zonedDateTime, field, getPrecision());
		return zonedDateTime.getLong(field);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <R> R query(final TemporalQuery<R> query) {
		// The precision query is answered with the subclass's precision instead of the wrapped
		// value's NANOS, so callers see the real resolution. Every other query goes to the
		// ZonedDateTime.
		if (query == TemporalQueries.precision()) {
			return (R) getPrecision();
		}
		return zonedDateTime.query(query);
	}

	@Override
	public T with(final TemporalField field, final long newValue) {
		TemporalPrecision.check(zonedDateTime, field, getPrecision());
		// The result passes through create and so through the constructor, which truncates it
		// again.
		return create(zonedDateTime.with(field, newValue));
	}

	@Override
	public T plus(final long amountToAdd, final TemporalUnit unit) {
		TemporalPrecision.check(unit, getPrecision());
		return create(zonedDateTime.plus(amountToAdd, unit));
	}

	@Override
	public long until(final Temporal endExclusive, final TemporalUnit unit) {
		TemporalPrecision.check(unit, getPrecision());
		// The end is passed to ZonedDateTime.until as given. Only the unit is checked against the
		// precision.
		return zonedDateTime.until(endExclusive, unit);
	}

	@Override
	public String getString(Locale locale) {
		// A null locale falls back to the JVM default locale, not to the thread locale that
		// LocaleHelper.get returns.
		if (locale == null) {
			locale = Locale.getDefault();
		}
		// The date part is always MEDIUM and the time part comes from getTimeStyle. The formatter
		// for that pair of styles and the locale comes from DateTimeFormatterCache.
		return DateTimeFormatterCache.getDateTimeFormatter(FormatStyle.MEDIUM, getTimeStyle(), locale).format(zonedDateTime);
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
		return getDefaultFormatter().format(zonedDateTime);
	}

	@Override
	public String toString() {
		return formatDefault();
	}

	/**
	 * Orders by instant first, like ChronoZonedDateTime.
	 */
	@Override
	public int compareTo(final T other) {
		// Ties on the instant are broken by local date-time and then by zone id, as
		// ZonedDateTime.compareTo does.
		return zonedDateTime.compareTo(other.zonedDateTime);
	}

	/**
	 * Values of the same type are equal when they denote the same instant, whatever their zones.
	 */
	@Override
	public boolean equals(final Object other) {
		// Requires exactly the same class, so an I18NDateMinute and an I18NDateSecond at the same
		// instant are never equal.
		if (other != null && other.getClass() == getClass()) {
			return zonedDateTime.toInstant().equals(((AbstractI18NDateTime<?>) other).zonedDateTime.toInstant());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes only the instant, which matches equals across zones.
		return zonedDateTime.toInstant().hashCode();
	}
}
