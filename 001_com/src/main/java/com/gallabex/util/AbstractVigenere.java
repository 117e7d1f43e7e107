package com.gallabex.util;

/**
 * Abstract base class to create vigenere string representation of a long value.
 * 
 * The value is converted to a string with the given set of chars. Conversion
 * includes shifting of chars, so you never know the real meaning of a
 * vigenereString unless you have a vigenere object for it.
 */
public abstract class AbstractVigenere {
	/**
	 * Initial shift char of the vigenere translation.
	 */
	private final char SHIFT = 'a';
	protected long value;

	public AbstractVigenere() {
	}

	public AbstractVigenere(long value) {
		this.value = value;
	}

	protected abstract String getAlphabet();

	protected abstract Radix getRadix();

	/**
	 * Returns -1 for a char outside the alphabet, so SHIFT and every text char must be in it.
	 */
	private int char2int(char c) {
		return getAlphabet().indexOf(c);
	}

	/**
	 * Sums and differences of two indexes lie in -(n-1)..2(n-1) for an alphabet of length n.
	 * Adding n once and taking the modulus maps both ends into 0..n-1.
	 */
	private char int2char(int value) {
		if (value < 0) {
			value += getAlphabet().length();
		}
		return getAlphabet().charAt(value % getAlphabet().length());
	}

	private char encode(char c, char shift) {
		return int2char(char2int(c) + char2int(shift));
	}

	/**
	 * Encodes the string using vigenere method.
	 * 
	 * @param text
	 *            the string to encode. Must consist of chars of the alphabet
	 * @return the encoded string
	 */
	protected String encode(String text) {
		// Autokey: each output char becomes the shift for the next one. With alphabet "abc", "bc"
		// encodes to "ba": b(1)+a(0)=b, then c(2)+b(1)=3 mod 3=a.
		StringBuffer result = new StringBuffer(text.length());
		char shift = SHIFT;
		for (int index = 0; index < text.length(); index++) {
			shift = encode(text.charAt(index), shift);
			result.append(shift);
		}
		return result.toString();
	}

	private char decode(char c, char shift) {
		return int2char(char2int(c) - char2int(shift));
	}

	/**
	 * Decodes the vigenere string using inverse vigenere method.
	 * 
	 * @param text
	 *            the string to decode. Must consist of chars of the alphabet
	 * @return the decoded string
	 */
	protected String decode(String text) {
		StringBuffer result = new StringBuffer();
		char shift = SHIFT;
		for (int index = 0; index < text.length(); index++) {
			result.append(decode(text.charAt(index), shift));
			// Mirrors encode by shifting with the previous cipher char, not the decoded one.
			shift = text.charAt(index);
		}
		return result.toString();
	}

	public long toLong() {
		return value;
	}

	/**
	 * Converts the absolute of the given long value with the radix, reverses
	 * and encrypts it with vigenere.
	 * 
	 * @param value
	 *            to convert
	 * @return the vigenereString
	 */
	protected String buildVigenereString(long value) {
		// The sign is dropped, so v and -v give the same string, and buildLong returns the
		// non-negative value.
		value = Math.abs(value);
		String radix = getRadix().decToRadix(value, 5);
		// reverse to get vigenere-usable stream
		String reverse = StringHelper.reverse(radix);
		String encode = encode(reverse);
		return encode;
	}

	/**
	 * Parses the vigenereString to its long value.
	 * 
	 * @param vigenereString
	 *            to parse
	 * @return the value, or -1 if the vigenereString is empty
	 */
	protected long buildLong(String vigenereString) {
		// Empty input yields -1, so equals("") is true only when value is -1.
		long longValue = -1;
		if (!StringHelper.isEmpty(vigenereString)) {
			String decode = decode(vigenereString);
			String reverse = StringHelper.reverse(decode);
			longValue = getRadix().radixToDec(reverse);
		}
		return longValue;
	}

	@Override
	public String toString() {
		return buildVigenereString(value);
	}

	@Override
	public int hashCode() {
		return (int) (value ^ (value >>> 32));
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;

		if (o instanceof AbstractVigenere) {
			AbstractVigenere other = (AbstractVigenere) o;
			result = value == other.value;
		} else if (o instanceof Long) {
			Long other = (Long) o;
			result = value == other.longValue();
		} else if (o instanceof Integer) {
			Integer other = (Integer) o;
			result = value == other.intValue();
		} else if (o instanceof String) {
			// Strings are compared by their decoded value, not by their text.
			String other = (String) o;
			result = value == buildLong(other);
		}

		return result;
	}
}
