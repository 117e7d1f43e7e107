/*
 * Creates maps sized for an expected number of entries, so they need no rehash while filling.
 */
package com.gallabex.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates maps that hold the expected number of entries without rehashing.
 */
public class MapHelper {

	public static <K, V> HashMap<K, V> createHashMap(int expectedSize) {
		// A negative size throws IllegalArgumentException.
		return HashMap.newHashMap(expectedSize);
	}

	public static <K, V> LinkedHashMap<K, V> createLinkedHashMap(int expectedSize) {
		return LinkedHashMap.newLinkedHashMap(expectedSize);
	}

	public static <K, V> ConcurrentHashMap<K, V> createConcurrentHashMap(int expectedSize) {
		// This constructor argument already counts elements rather than buckets, so no load-factor
		// adjustment is needed.
		return new ConcurrentHashMap<K, V>(expectedSize);
	}
}
