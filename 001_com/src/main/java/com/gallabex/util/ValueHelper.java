/*
 * Tests two objects for equality with numbers converted to BigDecimal, so that the number type and
 * the scale do not matter. Everything else goes to EqualsHelper, including NaN and infinite
 * values.
 */
package com.gallabex.util;

import java.math.BigDecimal;

/**
 * Compares values by their value rather than their type: numbers of different types are equal
 * when they are numerically equal (Integer 1, Long 1 and BigDecimal 1.0). Everything else is
 * compared by {@link EqualsHelper}.
 */
public class ValueHelper {

	public static boolean isEqual(Object o1, Object o2) {
		if (o1 instanceof Number n1 && o2 instanceof Number n2) {
			BigDecimal bd1 = toBigDecimal(n1);
			BigDecimal bd2 = toBigDecimal(n2);
			if (bd1 != null && bd2 != null) {
				// compareTo rather than equals, because BigDecimal.equals also compares the scale
				// and would call 1.0 and 1 different.
				return bd1.compareTo(bd2) == 0;
			}
		}
		return EqualsHelper.isEqual(o1, o2);
	}

	/**
	 * Null for NaN and infinite values, which have no BigDecimal form.
	 */
	private static BigDecimal toBigDecimal(Number number) {
		if (number instanceof BigDecimal bd) {
			return bd;
		}
		if (number instanceof Double || number instanceof Float) {
			double d = number.doubleValue();
			return Double.isFinite(d) ? BigDecimal.valueOf(d) : null;
		}
		try {
			return new BigDecimal(number.toString());
		}
		catch (NumberFormatException e) {
			return null;
		}
	}
}
