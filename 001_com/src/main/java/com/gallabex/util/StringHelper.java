/*
 * Static string utilities that accept null, mostly returning null for it. Trimming, replacing,
 * accent removal, padding, line editing and hex conversion work by plain char and index
 * operations; only replaceSpecialCharacters uses a regular expression.
 */
package com.gallabex.util;

import java.text.Normalizer;
import java.util.List;

/**
 * Null-safe helpers for strings.
 */
public class StringHelper {

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * Returns the empty string for null, the given string otherwise.
	 */
	public static String avoidNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Trims both ends. Null, or a string that is empty after trimming, gives null.
	 */
	public static String trim(String s) {
		return trim(s, true, true);
	}

	/**
	 * Trims the leading and/or the trailing whitespace. Null, or a string that is empty after
	 * trimming, gives null.
	 */
	public static String trim(String s, boolean leading, boolean trailing) {
		if (s == null) {
			return null;
		}
		int begin = 0;
		int end = s.length();
		if (leading) {
			// Every char up to and including the space, control chars too, counts as whitespace,
			// as in String.trim; "\t ab \n" gives "ab".
			while (begin < end && s.charAt(begin) <= ' ') {
				begin++;
			}
		}
		if (trailing) {
			while (end > begin && s.charAt(end - 1) <= ' ') {
				end--;
			}
		}
		String result = s.substring(begin, end);
		// An all-blank input gives null rather than "", so callers need to test only for null.
		return result.isEmpty() ? null : result;
	}

	/**
	 * Replaces every occurrence of <code>what</code> literally (no regular expression). A null
	 * string stays null; an empty or null <code>what</code> changes nothing.
	 */
	public static String replace(String s, String what, String with) {
		// An empty what is rejected because String.replace with "" would insert the replacement
		// between every char; a null with is treated as "" and deletes every occurrence.
		if (s == null || isEmpty(what)) {
			return s;
		}
		return s.replace(what, avoidNull(with));
	}

	/**
	 * Replaces what[i] by with[i], one pair after the other.
	 */
	public static String replace(String s, String[] what, String[] with) {
		// Pairs are applied in order, so a later pair sees the output of earlier ones: a to b,
		// then b to c, turns "a" into "c". The with array needs at least as many entries as what.
		if (what != null) {
			for (int i = 0; i < what.length; i++) {
				s = replace(s, what[i], with[i]);
			}
		}
		return s;
	}

	/**
	 * Replaces what.get(i) by with.get(i), one pair after the other.
	 */
	public static String replace(String s, List<String> what, List<String> with) {
		if (what != null) {
			for (int i = 0; i < what.size(); i++) {
				s = replace(s, what.get(i), with.get(i));
			}
		}
		return s;
	}

	public static String reverse(String s) {
		if (s == null) {
			return null;
		}
		return new StringBuilder(s).reverse().toString();
	}

	/**
	 * Replaces each accented letter by its base letter (e.g. "é" by "e"). Each char is mapped to
	 * exactly one char, so positions in the result match those in the given string.
	 */
	public static String normalize(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// ASCII chars are copied as they are. Other chars are decomposed with NFD and only the
			// first char, the base letter, is kept, dropping combining marks. A char without a
			// decomposition comes back as itself.
			if (c < 128) {
				sb.append(c);
			}
			else {
				String decomposed = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
				sb.append(decomposed.charAt(0));
			}
		}
		return sb.toString();
	}

	/**
	 * Replaces every char that is neither an ASCII letter, a digit, '-' nor '_' by the replacement.
	 */
	public static String replaceSpecialCharacters(String s, String replacement) {
		if (s == null) {
			return null;
		}
		// The replacement is used as a regex replacement string, so $ and \ in it have special
		// meaning.
		return s.replaceAll("[^A-Za-z0-9_\\-]", avoidNull(replacement));
	}

	/**
	 * Removes all line breaks (CR and LF).
	 */
	public static String removeLineBreaks(String s) {
		if (s == null) {
			return null;
		}
		// A CRLF pair disappears entirely rather than turning into a space, so the text on either
		// side is joined.
		return s.replace("\r", "").replace("\n", "");
	}

	/**
	 * Pads the string on the left with the given char up to the given length. Longer strings are
	 * returned unchanged; null is treated as empty.
	 */
	public static String padLeft(String s, char c, int length) {
		s = avoidNull(s);
		// padLeft("7", '0', 3) appends two '0' chars and then "7", giving "007"; a string at or
		// above the length gets no padding.
		StringBuilder sb = new StringBuilder(Math.max(length, s.length()));
		for (int i = s.length(); i < length; i++) {
			sb.append(c);
		}
		sb.append(s);
		return sb.toString();
	}

	/**
	 * Sets the line with the given index (0 based) of a text whose lines are separated by "\n".
	 * Missing lines are added as empty lines; null is treated as empty text.
	 */
	public static String setLine(String text, int lineIndex, String line) {
		// The limit -1 keeps trailing empty strings, so "a\n" counts as two lines and survives the
		// rejoin unchanged.
		String[] lines = avoidNull(text).split("\n", -1);
		int count = Math.max(lines.length, lineIndex + 1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append('\n');
			}
			if (i == lineIndex) {
				sb.append(avoidNull(line));
			}
			else if (i < lines.length) {
				sb.append(lines[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * Two upper case hex digits per byte.
	 */
	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask after the shift removes sign extension, so the byte -1 gives "FF" rather
			// than a negative index.
			sb.append(HEX_DIGITS[(b >> 4) & 0x0F]);
			sb.append(HEX_DIGITS[b & 0x0F]);
		}
		return sb.toString();
	}

	/**
	 * Reads pairs of hex digits (either case).
	 *
	 * @throws IllegalArgumentException for an odd length or a char that is no hex digit
	 */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null) {
			return null;
		}
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("Hex string of odd length: " + hex.length());
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Character.digit accepts both cases and returns -1 for any other char, which the
			// check below turns into an exception.
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				throw new IllegalArgumentException("No hex digits at position " + (2 * i) + ": " + hex);
			}
			// "A5" gives high 10 and low 5, which combine to 0xA5; the cast stores it as the
			// signed byte -91.
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}
}
