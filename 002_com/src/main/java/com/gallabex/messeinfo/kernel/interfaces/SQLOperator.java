/*
 * Lists the comparisons a search field can offer. Each one carries the text key used when it is
 * written to or read from report parameters.
 */
package com.gallabex.messeinfo.kernel.interfaces;

/**
 * Comparison offered by an SQLField. The key is the form stored in report parameters (attribute
 * "operator" of a where element).
 */
public enum SQLOperator {

	EQUAL("="),
	NOT_EQUAL("!="),
	LESS("<"),
	LESS_OR_EQUAL("<="),
	GREATER(">"),
	GREATER_OR_EQUAL(">="),
	EQUAL_IGNORE_CASE("equalIgnoreCase"),
	FUZZY_ALL("fuzzyAll"),
	FUZZY_IGNORE_CASE("fuzzyIgnoreCase"),
	FUZZY_LOWER_ASCII("fuzzyLowerAscii"),
	FUZZY_REGEXP("fuzzyRegExp"),
	FUZZY_SOUNDEX("fuzzySoundex"),
	FUZZY_TRIGRAMM("fuzzyTrigramm");


	private final String key;


	private SQLOperator(String key) {
		this.key = key;
	}


	public String getKey() {
		return key;
	}


	/**
	 * Finds the operator by its key or by its name. Returns null for null or an unknown text.
	 */
	public static SQLOperator from(String keyOrName) {
		if (keyOrName != null) {
			for (SQLOperator sqlOperator : values()) {
				// Both the key and the constant name match, so "=" and "EQUAL" both give EQUAL.
				// The first match in declaration order wins.
				if (sqlOperator.key.equals(keyOrName) || sqlOperator.name().equals(keyOrName)) {
					return sqlOperator;
				}
			}
		}
		return null;
	}
}
