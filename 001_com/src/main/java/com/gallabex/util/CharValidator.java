package com.gallabex.util;

/**
 * It has a single abstract method, so lambdas and method references can implement it.
 */
public interface CharValidator {
	/**
	 * Checks if the given character is valid or not
	 * @param c a character to check
	 * @return true if the character matches, false if not
	 */
	boolean isValid(char c);
}
