package com.gallabex.util;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Builds strings for barcode fonts: a start char, the content, a Code 128 check char and a stop
 * char.
 */
public class BarCodeHelper {

	// Checksum values outside the printable range are mapped
	// to the ISO-8859-1 chars listed below for the Will font
	static final HashMap<Character, Character> value2WillMap = new HashMap<Character, Character>();
	static {
		value2WillMap.put(new Character((char) 0), new Character((char) 223)); // \0 → ß
		value2WillMap.put(new Character((char) 95), new Character((char) 180)); // _ → ´
		value2WillMap.put(new Character((char) 96), new Character((char) 228)); // ` → ä
		value2WillMap.put(new Character((char) 97), new Character((char) 246)); // a → ö
		value2WillMap.put(new Character((char) 98), new Character((char) 252)); // b → ü
		value2WillMap.put(new Character((char) 99), new Character((char) 196)); // c → Ä
		value2WillMap.put(new Character((char) 100), new Character((char) 214)); // d → Ö
		value2WillMap.put(new Character((char) 101), new Character((char) 220)); // e → Ü
		value2WillMap.put(new Character((char) 102), new Character((char) 181)); // f → µ
	}

	public static String getBarcodeCode128BIDAutomation(String content) {
		StringBuffer barCode = new StringBuffer();

		if (content != null && content.length() > 0) {
			// Start in Code B
			barCode.append((char) 204).append(content);

			int cval;
			// Code 128 checksum: start value 104 plus each value (char minus 32) times its 1-based
			// position, mod 103. For "A": 104 + 33*1 = 137, and 137 mod 103 = 34, printed as char
			// 66 'B'.
			int sum = 104;

			for (int i = 0; i < content.length(); i++) {
				cval = (int) content.charAt(i) - 32;
				sum += cval * (i + 1);
			}

			int remainder = sum % 103;
			char remainderChar = 0;

			// Values 1..94 print as value+32. Values 0 and 95..102 need the font's own chars.
			if (remainder > 0 && remainder < 95) {
				remainderChar = (char) (remainder + 32);
			}
			if (remainder > 94) {
				remainderChar = (char) (remainder + 100);
			}
			if (remainder == 0) {
				remainderChar = (char) 194;
			}

			barCode.append(remainderChar).append((char) 206).append(' ');
		} else {
			barCode.append(" ");
		}
		return barCode.toString();
	}

	public static String getBarcodeCode128BWill(String content) {
		StringBuffer barCode = new StringBuffer();
		
		if (content != null && content.length() > 0) {
			// Start in Code B
			barCode.append((char) 193);
			barCode.append(content);

			int cval;
			int sum = 104;

			for (int i = 0; i < content.length(); i++) {
				cval = (int) content.charAt(i) - 32;
				sum += cval * (i + 1);
			}

			int remainder = sum % 103;
			char remainderChar = 0;

			// Values 1..94 print as value+32. Values 0 and 95..102 come from value2WillMap.
			if (remainder > 0 && remainder < 95) {
				remainderChar = (char) (remainder + 32);
			} else {
				Character valueCharacter = new Character((char) remainder);
				Character remainderCharacter = value2WillMap.get(valueCharacter);
				// Reached only for a negative remainder, which content chars below space can
				// cause. The map covers every other value.
				if (remainderCharacter == null) {
					throw new IllegalStateException("Could not translate character " + remainder + " to Will-Code!");
				}
				remainderChar = remainderCharacter.charValue();
			}

			barCode.append(remainderChar).append((char) 200);
		} else {
			barCode.append(" ");
		}
		return barCode.toString();
	}

	/**
	 * Create a string literal as Code-128C method with Automation font for
	 * printing.
	 * 
	 * Assumes the content is numerical only and length must be dividable by two
	 * due to numbering per two chars.
	 * 
	 * Checksum is calculated with all characters.
	 * 
	 * @param content
	 *            Must be numerical only and length is dividable by two.
	 * @return a string to print as code 128C Automation font
	 */
	public static String getBarcodeCode128CIDAutomation(String content) {
		StringBuffer barCode = new StringBuffer();

		if (content != null && content.length() > 0) {
			// Start in Code C
			barCode.append((char) 194);

			int n, i, j;
			// create integer array out of the chars
			i = 0;
			int bytesIdx = 0;
			// Each pair of digits forms one value 0..99, so "1234" gives 12 and 34. An odd length
			// makes charAt throw, and a non-digit makes parseInt throw.
			byte[] bytes = new byte[content.length() / 2];
			while (i < content.length()) {
				char c = content.charAt(i);
				n = Integer.parseInt(String.valueOf(c));
				n *= 10;

				i++;
				c = content.charAt(i);
				n += Integer.parseInt(String.valueOf(c));

				i++;
				bytes[bytesIdx++] = (byte) n;
			}

			int cval;
			// Start value 105 for Code C. For "1234": 105 + 12*1 + 34*2 = 185, and 185 mod 103 =
			// 82, printed as char 114 'r'.
			int sum = 105;

			for (i = 0; i < bytes.length; i++) {
				cval = (int) bytes[i];
				sum += cval * (i + 1);
			}

			// bytes now to be reset to ascii +32, 0 becomes 0xdf
			for (j = 0; j < bytes.length; j++) {
				if (bytes[j] == 0) {
					bytes[j] = (byte) 0xdf;
				} else {
					bytes[j] = (byte) (bytes[j] + 0x20);
				}
			}

			// Decoded as ISO-8859-1, so values 96..99 (bytes 128..131) and the 0xdf used for 0
			// map to the same chars on every platform.
			barCode.append(new String(bytes, StandardCharsets.ISO_8859_1));

			int remainder = sum % 103;
			char remainderChar = 0;

			if (remainder > 0 && remainder < 95) {
				remainderChar = (char) (remainder + 32);
			}
			if (remainder > 94) {
				remainderChar = (char) (remainder + 100);
			}
			if (remainder == 0) {
				remainderChar = (char) 194;
			}

			barCode.append(remainderChar).append((char) 206).append(' ');
		} else {
			barCode.append(" ");
		}
		return barCode.toString();
	}

}
