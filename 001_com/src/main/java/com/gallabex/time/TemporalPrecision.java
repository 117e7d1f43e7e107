/*
 * Tells whether a field or unit fits a given precision by comparing durations: anything whose unit
 * is at least as long as the precision passes, and anything finer fails. The check methods turn a
 * false answer into UnsupportedTemporalTypeException, so wrappers can call them before delegating.
 */
package com.gallabex.time;

import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalField;
import java.time.temporal.TemporalUnit;
import java.time.temporal.UnsupportedTemporalTypeException;

/**
 * Decides which fields and units a value of a given precision offers: a value of minute precision
 * has no seconds, so it supports neither SECOND_OF_MINUTE nor ChronoUnit.SECONDS. The instant and
 * the offset stay available, since they belong to the point in time as a whole.
 */
final class TemporalPrecision {

	private TemporalPrecision() {
	}

	static boolean isSupported(final TemporalAccessor delegate, final TemporalField field, final ChronoUnit precision) {
		// The delegate must support the field first; a null field is simply unsupported.
		if (field == null || !delegate.isSupported(field)) {
			return false;
		}
		// Fields outside ChronoField have no known base unit here and are allowed whenever the
		// delegate has them.
		if (field == ChronoField.INSTANT_SECONDS || field == ChronoField.OFFSET_SECONDS || !(field instanceof ChronoField)) {
			return true;
		}
		// For minute precision MINUTE_OF_HOUR (60 s against 60 s) passes and SECOND_OF_MINUTE (1
		// s) fails.
		return field.getBaseUnit().getDuration().compareTo(precision.getDuration()) >= 0;
	}

	static boolean isSupported(final TemporalUnit unit, final ChronoUnit precision) {
		if (unit instanceof ChronoUnit) {
			// FOREVER is excluded, as it is no real amount of time; for minute precision HOURS
			// passes and SECONDS fails.
			return unit != ChronoUnit.FOREVER && unit.getDuration().compareTo(precision.getDuration()) >= 0;
		}
		return unit != null;
	}

	static void check(final TemporalAccessor delegate, final TemporalField field, final ChronoUnit precision) {
		if (!isSupported(delegate, field, precision)) {
			throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
		}
	}

	static void check(final TemporalUnit unit, final ChronoUnit precision) {
		if (!isSupported(unit, precision)) {
			throw new UnsupportedTemporalTypeException("Unsupported unit: " + unit);
		}
	}
}
