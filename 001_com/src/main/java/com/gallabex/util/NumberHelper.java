/*
 * Computes powers of two as an int and rejects exponents whose result would not be a positive int.
 */
package com.gallabex.util;

/**
 * Helpers for numbers.
 */
public class NumberHelper {

	/**
	 * Returns 2 to the power of the exponent.
	 *
	 * @throws ArithmeticException if the result does not fit into an int (exponent outside 0..30)
	 */
	public static int powerOf2AsInt(int exponent) {
		// An exponent of 31 would set the sign bit and give a negative int.
		if (exponent < 0 || exponent > 30) {
			throw new ArithmeticException("2^" + exponent + " is no positive int");
		}
		return 1 << exponent;
	}
}
