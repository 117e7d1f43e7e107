/*
 * Gives arbitrary objects a total order by trying a fixed chain of rules in compare. The chain
 * runs from identity and nulls, through collator text, exact numeric value, mixed temporal classes
 * and collections, to Comparables of related classes, and ends with toString text. The locale
 * chosen at construction drives both the collator and the translation of I18NStrings. It is also
 * passed to CollectionComparator so that nested elements sort the same way.
 */
package com.gallabex.util;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.LocaleHelper;
import com.gallabex.time.DateTimeTypeHelper;
import com.gallabex.time.I18NTemporal;

import java.math.BigDecimal;
import java.text.Collator;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;

/**
 * Compares objects of any type, null included (null sorts first).
 * <ul>
 * <li>I18NStrings are compared by their text in the comparator's locale, so their own compareTo
 * may use this comparator.</li>
 * <li>Strings are compared by a collator of the locale.</li>
 * <li>Numbers of any type are compared by value.</li>
 * <li>I18NTemporals of different precision are compared at the coarser precision.</li>
 * <li>Collections are compared element by element.</li>
 * <li>Other Comparables of the same class use their compareTo; anything else is compared by the
 * text of toString().</li>
 * </ul>
 */
public class ObjectComparator implements Comparator<Object> {

	private static ObjectComparator DEFAULT_INSTANCE;

	private final Locale locale;
	private final Collator collator;

	/**
	 * Built once, with the default locale at the time of the first call.
	 */
	public static ObjectComparator getInstance() {
		if (DEFAULT_INSTANCE == null) {
			DEFAULT_INSTANCE = new ObjectComparator(Locale.getDefault());
		}
		return DEFAULT_INSTANCE;
	}

	public static ObjectComparator getInstance(final Locale locale) {
		// Each call builds a new comparator and collator; a null locale falls back to the default
		// locale current at the time of the call.
		return new ObjectComparator(locale != null ? locale : Locale.getDefault());
	}

	public static ObjectComparator getInstance(final String language) {
		return getInstance(LocaleHelper.fromLanguage(language));
	}

	private ObjectComparator(final Locale locale) {
		this.locale = locale;
		this.collator = Collator.getInstance(locale);
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int compare(final Object o1, final Object o2) {
		if (o1 == o2) {
			return 0;
		}
		if (o1 == null) {
			return -1;
		}
		if (o2 == null) {
			return 1;
		}

		// This check runs before the CharSequence one so that an I18NString compared with a plain
		// String is still ordered by its translated text, whichever side it is on.
		if (o1 instanceof I18NString || o2 instanceof I18NString) {
			return collator.compare(toText(o1), toText(o2));
		}
		if (o1 instanceof CharSequence && o2 instanceof CharSequence) {
			return collator.compare(o1.toString(), o2.toString());
		}
		if (o1 instanceof Number n1 && o2 instanceof Number n2) {
			return compareNumbers(n1, n2);
		}
		// Temporals of the same class skip this and reach their own compareTo below.
		if (o1 instanceof I18NTemporal t1 && o2 instanceof I18NTemporal t2 && o1.getClass() != o2.getClass()) {
			return DateTimeTypeHelper.compare(t1, t2);
		}
		if (o1 instanceof Collection<?> c1 && o2 instanceof Collection<?> c2) {
			return CollectionComparator.getInstance(locale).compare(c1, c2);
		}
		// Uses o1's compareTo when o2 is of the same class or a subclass; otherwise the reversed
		// check below calls o2's compareTo and negates it, so the order is the same whichever
		// argument comes first.
		if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
			return ((Comparable) o1).compareTo(o2);
		}
		if (o2 instanceof Comparable && o2.getClass().isInstance(o1)) {
			return -((Comparable) o2).compareTo(o1);
		}
		// Last resort for unrelated types, so any two non-null objects still get an order.
		return collator.compare(o1.toString(), o2.toString());
	}

	private String toText(final Object o) {
		if (o instanceof I18NString i18nString) {
			return StringHelper.avoidNull(i18nString.getString(locale));
		}
		return o.toString();
	}

	/**
	 * Finite values are compared exactly through BigDecimal, so two large longs that round to the
	 * same double stay distinct; NaN or an infinity falls back to Double.compare, which puts NaN
	 * above positive infinity.
	 */
	private static int compareNumbers(final Number n1, final Number n2) {
		final double d1 = n1.doubleValue();
		final double d2 = n2.doubleValue();
		if (Double.isFinite(d1) && Double.isFinite(d2)) {
			return toBigDecimal(n1).compareTo(toBigDecimal(n2));
		}
		return Double.compare(d1, d2);
	}

	/**
	 * A double goes through BigDecimal.valueOf, which uses its shortest decimal text, so 0.1 stays
	 * 0.1; other types are parsed from toString, and only text that does not parse falls back to
	 * the double value.
	 */
	private static BigDecimal toBigDecimal(final Number number) {
		if (number instanceof BigDecimal bd) {
			return bd;
		}
		if (number instanceof Double || number instanceof Float) {
			return BigDecimal.valueOf(number.doubleValue());
		}
		try {
			return new BigDecimal(number.toString());
		}
		catch (NumberFormatException e) {
			return BigDecimal.valueOf(number.doubleValue());
		}
	}
}
