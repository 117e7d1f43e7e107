/*
 * Encodes non-negative longs as digit strings over a caller-supplied alphabet and decodes them
 * back; the alphabet length is the base and its first char serves as zero.
 */
package com.gallabex.util;

/**
 * Converts non-negative long values to and from a positional notation whose digits are the chars
 * of the given alphabet; the base is the length of the alphabet.
 */
public class Radix {

	private final String alphabet;
	private final int base;

	public Radix(String alphabet) {
		if (alphabet == null || alphabet.length() < 2) {
			throw new IllegalArgumentException("An alphabet needs at least two chars");
		}
		this.alphabet = alphabet;
		this.base = alphabet.length();
	}

	/**
	 * Returns the digits, most significant first, padded on the left with the first char of the
	 * alphabet (the zero) up to minLength chars.
	 *
	 * @throws IllegalArgumentException for a negative value
	 */
	public String decToRadix(long value, int minLength) {
		if (value < 0) {
			throw new IllegalArgumentException("Negative value: " + value);
		}
		StringBuilder sb = new StringBuilder();
		// A do-while so that 0 still gives one digit. Digits come out least significant first and
		// are reversed at the end: with alphabet "01", the value 6 yields 0, 1, 1, which gives
		// "110".
		do {
			sb.append(alphabet.charAt((int) (value % base)));
			value /= base;
		} while (value > 0);
		// Padding is appended before the reverse, so it ends up in front.
		while (sb.length() < minLength) {
			sb.append(alphabet.charAt(0));
		}
		return sb.reverse().toString();
	}

	/**
	 * @throws IllegalArgumentException for a char outside the alphabet
	 * @throws ArithmeticException if the value does not fit into a long
	 */
	public long radixToDec(String digits) {
		long value = 0;
		for (int i = 0; i < digits.length(); i++) {
			// If a char occurs twice in the alphabet, indexOf uses its first position.
			int digit = alphabet.indexOf(digits.charAt(i));
			if (digit < 0) {
				throw new IllegalArgumentException("'" + digits.charAt(i) + "' is no digit of the alphabet");
			}
			// Exact arithmetic throws instead of wrapping around to a wrong value on overflow.
			value = Math.addExact(Math.multiplyExact(value, base), digit);
		}
		return value;
	}
}
