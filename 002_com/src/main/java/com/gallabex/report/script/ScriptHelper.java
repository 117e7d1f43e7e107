/*
 * Strips template script blocks from text. isBlockStart detects the two-character opener, and
 * findBlockEnd counts brace depth to find the matching close. removeScripts walks the text with
 * both, dropping each closed "&{...}" block and copying everything else unchanged, including
 * "${...}" blocks.
 */
package com.gallabex.report.script;

/**
 * Finds the script blocks "${...}" and "&{...}" in a text. A block ends at the brace that closes
 * its opening brace, so braces inside the script (closures, maps) are allowed.
 */
public class ScriptHelper {

	/**
	 * The position of the brace that closes the block starting at start ("${" or "&{"), or -1 when
	 * the block is not closed.
	 */
	static int findBlockEnd(String text, int start) {
		// Counting starts at the opening brace itself (start + 1), so depth becomes 1 at once. For
		// "&{a{b}c}x" with start 0 it returns 7, the brace before x.
		int depth = 0;
		for (int i = start + 1; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '{') {
				depth++;
			}
			else if (c == '}') {
				depth--;
				if (depth == 0) {
					return i;
				}
			}
		}
		return -1;
	}


	/**
	 * True when a block of the given marker ('$' or '&') starts at index.
	 */
	static boolean isBlockStart(String text, int index, char marker) {
		// The length check keeps a marker in the last position from reading past the end.
		return text.charAt(index) == marker && index + 1 < text.length() && text.charAt(index + 1) == '{';
	}


	/**
	 * Removes the "&{...}" blocks left in the text, e.g. those whose script could not be run.
	 * Returns null for null.
	 */
	public static String removeScripts(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			if (isBlockStart(text, i, '&')) {
				int end = findBlockEnd(text, i);
				// An unclosed "&{" is kept: its marker is copied like any other character and
				// scanning resumes right after it.
				if (end >= 0) {
					i = end + 1;
					continue;
				}
			}
			sb.append(text.charAt(i));
			i++;
		}
		return sb.toString();
	}
}
