/*
 * Supplies values for test data: cyclic picks from fixed code arrays, strings that differ from
 * call to call, and a way to set an id field by reflection. The counter is static and atomic, so
 * calls from several threads in one JVM still get distinct prefixes.
 */
package de.brirotra.test;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Values for test data.
 */
public class TestHelper {

	public static final String[] CURRENCY_CODES = { "EUR", "USD", "CHF", "GBP" };

	public static final String[] LANGUAGE_CODES = { "en", "de", "fr", "it" };


	private static final AtomicLong COUNTER = new AtomicLong();


	/**
	 * @return one of the currency codes, cycling with i
	 */
	public static String getCurrencyCode(int i) {
		// floorMod keeps the index in 0..3 even for negative i: -1 gives index 3, GBP, and 5 gives
		// index 1, USD.
		return CURRENCY_CODES[Math.floorMod(i, CURRENCY_CODES.length)];
	}

	/**
	 * @return one of the language codes, cycling with i
	 */
	public static String getLanguageCode(int i) {
		return LANGUAGE_CODES[Math.floorMod(i, LANGUAGE_CODES.length)];
	}

	/**
	 * @return a text that no other call returns
	 */
	public static String getUniqueString() {
		// Counter, a dash and 32 hex characters of a random UUID; when the counter is 7, that
		// makes 34 characters.
		return COUNTER.incrementAndGet() + "-" + UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * @return a text that no other call returns, cut to the given length
	 */
	public static String getUniqueString(int maxLength) {
		String s = getUniqueString();
		// Cuts from the end, so the counter prefix survives; a maxLength below 0 makes substring
		// throw.
		return s.length() > maxLength ? s.substring(0, maxLength) : s;
	}

	/**
	 * Sets the field "id" of the entity, which entities offer no setter for.
	 */
	public static void setId(Object entity, Object id) {
		// Walks from the runtime class up through its superclasses, so a subclass field named id
		// wins over one further up; a null entity throws at getClass.
		for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField("id");
				field.setAccessible(true);
				field.set(entity, id);
				return;
			}
			catch (NoSuchFieldException e) {
				// look in the superclass
			}
			catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("No field id in " + entity.getClass().getName());
	}
}
