package com.gallabex.util;

import java.util.regex.Pattern;

public class CreditCardHelper {

	// Known card types
	public static final String CARD_TYPE_VISA 		= "Visa";
	public static final String CARD_TYPE_MASTER 	= "Master";
	public static final String CARD_TYPE_DINERS 	= "Diner's Club";
	public static final String CARD_TYPE_AMEX 		= "American Express";

	/**
	 * Checks if the given credit card number is valid using the Luhn algorithm
	 *
	 * @param cardNumber
	 * @return <code>true</code> if the given credit card number is valid,
	 *         <code>false</code> otherwise
	 */
	public static boolean isValid(String cardNumber) {
		// Null isn't valid
		if (cardNumber == null) {
			return false;
		}

		// Strip out any non-digits
		String digitsOnly = getDigitsOnly(cardNumber);
		if (digitsOnly.length() == 0) {
			return false;
		}

		// use the Luhn algorithm to check the validity of the number
		int sum = 0;
		int digit = 0;
		int addend = 0;
		boolean timesTwo = false;

		// check digits starting from the right
		for (int i = digitsOnly.length() - 1; i >= 0; i--) {
			digit = Integer.parseInt(digitsOnly.substring(i, i + 1));
			if (timesTwo) {
				addend = digit * 2;
				// A doubled digit above 9 loses 9, which equals the sum of its digits, e.g. 7*2=14
				// becomes 5.
				if (addend > 9) {
					addend -= 9;
				}
			} else {
				addend = digit;
			}
			sum += addend;
			// Every second digit from the right is doubled; the rightmost check digit never is.
			timesTwo = !timesTwo;
		}
		int modulus = sum % 10;

		if (modulus == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the characters of the given text without any non-digit characters
	 *
	 * @param text
	 * @return The digits characters of the given text
	 */
	private static String getDigitsOnly(String text) {
		StringBuffer digitsOnly = new StringBuffer();
		char c;
		for (int i = 0; i < text.length(); i++) {
			c = text.charAt(i);
			if ( Character.isDigit( c ) ) {
				digitsOnly.append(c);
			}
		}
		return digitsOnly.toString();
	}

	/**
	 * Validate the specified <code>String</code> as a CreditCard number,
	 * including the Luhn checksum
	 *
	 * <p>
	 * This calls <code>isValidCreditCardNumber(number, true)</code>
	 * </p>
	 *
	 * @param number
	 *            The value validation is being performed on
	 * @return true if the value is valid
	 */
	public static boolean isValidCreditCardNumber(String number) {
		return isValidCreditCardNumber(number, true);
	}

	/**
	 * Validate the specified <code>String</code> as a CreditCard number,
	 * optionally invoking the Luhn checksum validation.
	 *
	 * @param number
	 *            The value validation is being performed on
	 * @param checkHash
	 *            If true also performs the Luhn checksum algorithm
	 * @return true if the value is valid
	 */
	public static boolean isValidCreditCardNumber(String number, boolean checkHash) {

		boolean result = false;

		if (number != null) {
			// The whole string must match: 16 digits starting with 4 or 5, 16 digits starting with
			// 6011, or 15 digits starting with 3. Either form may be plain, e.g.
			// "4111111111111111", or grouped, e.g. "4111 1111 1111 1111".
			result = Pattern.matches(
					"(^(4|5)\\d{3}[- ]?\\d{4}[- ]?\\d{4}[- ]?\\d{4}|(4|5)\\d{15})" + "|" +
						"(^(6011)[- ]?\\d{4}[- ]?\\d{4}[- ]?\\d{4}|(6011)[- ]?\\d{12})" + "|" +
						"(^((3\\d{3}))[- ]\\d{6}[- ]\\d{5}|^((3\\d{14})))",
					number);

			if (checkHash) {
				// checkLuhn10 skips the dashes and spaces the pattern allows.
				result &= checkLuhn10(number);
			}
		}
		return result;
	}

	/**
	 * Check to see if the CreditCard number is correct by calculating the Luhn
	 * 10 (a.k.a. MOD10)
	 *
	 * @return true if the passed value is valid
	 */
	public static boolean checkLuhn10(String value) {

		// Strip any non digits and reverse the order.
		char[] chars = value.toCharArray();
		StringBuffer reverted = new StringBuffer();
		for (int idx = chars.length -1; idx >= 0; idx--) {
			if (Character.isDigit(chars[idx])) {
				reverted.append(chars[idx]);
			}
		}
		if (reverted.length() == 0) {
			return false;
		}

		char[] revertedChars = reverted.toString().toCharArray();
		int sum = 0;
		for (int idx = 0; idx < revertedChars.length; idx++) {
			int digit = Character.getNumericValue(revertedChars[idx]);
			if (idx % 2 != 0) {
				digit *= 2;
			}

			if (digit >= 10) {
				// Example: 8*2=16 becomes 1+6=7.
				digit = (digit / 10) + (digit % 10);
			}

			sum += digit;
		}

		if ((sum % 10) == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Get the credit card type
	 *
	 * Known card types are "Visa", "Master", "Diner's Club" and "American Express"
	 *
	 * @param value
	 * @return The credit card type, or <code>null</code> if the value is not a
	 *         known credit card type
	 */
	public static String getCreditCardType(String value) {
		String result = null;

		// Determine the card type by the prefix of a well-formed number
		if (isValidCreditCardNumber(value, false)) {
			// Every accepted pattern starts with at least four digits, so the first two characters
			// exist and are digits. 6011 numbers match but get no type and yield null.
			String prefix = value.substring(0, 2);
			if (prefix.startsWith("4")) {
				result = CARD_TYPE_VISA;
			} else if ("51".equals(prefix) || "52".equals(prefix)
					|| "53".equals(prefix) || "54".equals(prefix)
					|| "55".equals(prefix)) {
				result = CARD_TYPE_MASTER;
			} else if ("30".equals(prefix) || "36".equals(prefix)
					|| "38".equals(prefix)) {
				result = CARD_TYPE_DINERS;
			} else if ("34".equals(prefix) || "37".equals(prefix)) {
				result = CARD_TYPE_AMEX;
			}
		}

		return result;
	}


	/**
	 * Keeps the last four characters, whatever they are, and stars the rest, e.g. "1234-5678"
	 * becomes "*****5678". Strings of four characters or fewer come back unchanged; null gives "".
	 */
	public static String replaceAllButLast4DigitsByStar(String string) {
		if (string == null) {
			return "";
		}

		StringBuffer sb = new StringBuffer(string);

		int replCount = sb.length() - 4;
		for (int i = 0; i < replCount; i++) {
			sb.replace(i, i + 1, "*");
		}
		String replacementText = sb.toString();
		return replacementText;
	}
}
