/*
 * Small factories that return concrete, modifiable collection types, plus emptiness checks that
 * accept null and thin wrappers over Collections.
 */
package com.gallabex.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Factory and null-safe helpers for collections.
 */
public class CollectionsHelper {

	public static <T> ArrayList<T> createArrayList() {
		return new ArrayList<T>();
	}

	public static <T> ArrayList<T> createArrayList(int initialCapacity) {
		return new ArrayList<T>(initialCapacity);
	}

	/**
	 * Returns a new, modifiable list holding the given values in order. A null array gives an empty
	 * list.
	 */
	@SafeVarargs
	public static <T> ArrayList<T> createArrayList(T... values) {
		// Sized exactly for the values; addAll copies the Arrays.asList view, so later changes to
		// the array do not reach the list.
		ArrayList<T> list = new ArrayList<T>(values != null ? values.length : 0);
		if (values != null) {
			list.addAll(Arrays.asList(values));
		}
		return list;
	}

	@SafeVarargs
	public static <T> List<T> createUnmodifiableList(T... values) {
		// The wrapped list is a fresh copy that no one else holds, so the result never changes.
		return Collections.unmodifiableList(createArrayList(values));
	}

	public static <T> HashSet<T> createHashSet(int expectedSize) {
		// Sized so expectedSize elements fit without resizing; a negative size throws
		// IllegalArgumentException.
		return HashSet.newHashSet(expectedSize);
	}

	public static boolean empty(Collection<?> collection) {
		// Null counts as empty, so notEmpty(null) is false.
		return collection == null || collection.isEmpty();
	}

	public static boolean notEmpty(Collection<?> collection) {
		return !empty(collection);
	}

	public static void reverse(List<?> list) {
		Collections.reverse(list);
	}

	/**
	 * Returns a new list with the elements from fromIndex (inclusive) to toIndex (exclusive).
	 */
	public static <T> List<T> sublistByIndex(List<T> list, int fromIndex, int toIndex) {
		// The copy does not depend on the source list; bad indices throw IndexOutOfBoundsException
		// from subList.
		return new ArrayList<T>(list.subList(fromIndex, toIndex));
	}
}
