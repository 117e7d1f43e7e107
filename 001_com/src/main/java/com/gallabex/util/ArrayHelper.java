/*
 * Joins the elements of an array into one space-separated string.
 */
package com.gallabex.util;

/**
 * Helpers for arrays.
 */
public class ArrayHelper {

	/**
	 * Joins the elements with a space, e.g. for logging a command line. Null gives "null".
	 */
	public static String toString(Object[] array) {
		if (array == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			// Null elements appear as "null"; an empty array gives the empty string.
			sb.append(array[i]);
		}
		return sb.toString();
	}
}
