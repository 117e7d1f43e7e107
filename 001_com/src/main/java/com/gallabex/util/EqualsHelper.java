/*
 * Walks two object graphs side by side: isEqual picks a strategy from the runtime types and
 * recurses into array elements, list elements and map values.
 */
package com.gallabex.util;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Null-safe equality that looks into the content of lists, maps and arrays (including arrays of
 * primitives) and compares BigDecimals by value, so 1.0 equals 1.00. Classes marked with
 * {@link EqualsHelperExclusion} are compared by their own equals().
 */
public class EqualsHelper {

	public static boolean isEqual(Object o1, Object o2) {
		// Also covers two nulls.
		if (o1 == o2) {
			return true;
		}
		if (o1 == null || o2 == null) {
			return false;
		}
		// Checked before every structural case, so a marked List or Map is never walked; one
		// marked side is enough.
		if (o1 instanceof EqualsHelperExclusion || o2 instanceof EqualsHelperExclusion) {
			return o1.equals(o2);
		}
		// Applies only when both are BigDecimal; a BigDecimal against an Integer falls through to
		// equals and differs.
		if (o1 instanceof BigDecimal bd1 && o2 instanceof BigDecimal bd2) {
			return bd1.compareTo(bd2) == 0;
		}
		// Array.get boxes primitives, so int[]{1, 2} equals Integer[]{1, 2}, and nested arrays
		// recurse.
		if (o1.getClass().isArray() && o2.getClass().isArray()) {
			return isEqualArray(o1, o2);
		}
		// A List against a Set, or two Sets, fall through to their own equals.
		if (o1 instanceof List<?> list1 && o2 instanceof List<?> list2) {
			return isEqualInOrder(list1, list2);
		}
		if (o1 instanceof Map<?, ?> map1 && o2 instanceof Map<?, ?> map2) {
			return isEqualMap(map1, map2);
		}
		return o1.equals(o2);
	}

	private static boolean isEqualArray(Object array1, Object array2) {
		int length = Array.getLength(array1);
		if (length != Array.getLength(array2)) {
			return false;
		}
		for (int i = 0; i < length; i++) {
			if (!isEqual(Array.get(array1, i), Array.get(array2, i))) {
				return false;
			}
		}
		return true;
	}

	private static boolean isEqualInOrder(Collection<?> col1, Collection<?> col2) {
		// Equal sizes keep the two iterators in step, so it2.next never runs out.
		if (col1.size() != col2.size()) {
			return false;
		}
		Iterator<?> it1 = col1.iterator();
		Iterator<?> it2 = col2.iterator();
		while (it1.hasNext()) {
			if (!isEqual(it1.next(), it2.next())) {
				return false;
			}
		}
		return true;
	}

	private static boolean isEqualMap(Map<?, ?> map1, Map<?, ?> map2) {
		if (map1.size() != map2.size()) {
			return false;
		}
		for (Map.Entry<?, ?> entry : map1.entrySet()) {
			Object key = entry.getKey();
			// containsKey tells a missing key from a key mapped to null; keys are matched by their
			// own equals and hashCode, so BigDecimal keys 1.0 and 1.00 differ.
			if (!map2.containsKey(key) || !isEqual(entry.getValue(), map2.get(key))) {
				return false;
			}
		}
		return true;
	}
}

