/*
 * Validates e-mail addresses with one regular expression, either a single address or a list
 * separated by ',' or ';'.
 */
package com.gallabex.util;

import java.util.regex.Pattern;

/**
 * Checks the syntax of e-mail addresses (local part, '@', a domain with at least one dot).
 */
public class EmailAddressValidator {

	private static final Pattern EMAIL_ADDRESS = Pattern.compile(
			"[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
			+ "@([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z]{2,}");

	private static boolean isValidEmail(String address) {
		// Blanks around the address are ignored.
		return address != null && EMAIL_ADDRESS.matcher(address.trim()).matches();
	}

	/**
	 * Checks a list of addresses separated by ',' or ';'. The list is valid if it holds at least
	 * one address and every address is valid; empty entries (e.g. after a trailing ';') are
	 * skipped.
	 */
	public static boolean isValidEmailList(String addressList) {
		if (addressList == null) {
			return false;
		}
		int count = 0;
		for (String address : addressList.split("[,;]")) {
			if (StringHelper.trim(address) != null) {
				if (!isValidEmail(address)) {
					return false;
				}
				count++;
			}
		}
		return count > 0;
	}
}
