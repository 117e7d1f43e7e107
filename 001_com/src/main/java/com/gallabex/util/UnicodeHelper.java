package com.gallabex.util;

import java.io.UnsupportedEncodingException;

public class UnicodeHelper {

	/**
	 * HTML entity: a solid bullet, accessible via &amp;bull;. The HTML code 
	 * equivalent is &amp;#149;
	 */
	public static final char BULLET = 0x2022;

	/**
	 * The ranges below are inclusive at both ends and tested on single chars. Code points above
	 * 0xFFFF are stored as surrogate pairs, so they never fall into these ranges.
	 */
	public static final char CJK_BEGIN_1 = 0x4E00;
	public static final char CJK_RANGE_END_1 = 0x9FFF;
	
	public static final char CJK_RANGE_BEGIN_2 = 0x3400;
	public static final char CJK_RANGE_END_2 = 0x4DFF;
	
	public static final char CJK_RANGE_BEGIN_3 = 0xF900;
	public static final char CJK_RANGE_END_3 = 0xFAFF;
	
    /**
     * This range starts with the ideographic space and punctuation, so it holds more than letters.
     * The isMore methods filter with Character.isLetter; the count and contains methods do not.
     */
    public static final char JAPANESE_RANGE_BEGIN_1 = 0x3000;
    public static final char JAPANESE_RANGE_END_1 = 0x30FF;

    public static final char JAPANESE_RANGE_BEGIN_2 = 0xFF65;
    public static final char JAPANESE_RANGE_END_2 = 0xFF9F;
	
	public static final String WHITE_HEAVY_CHECK_MARK = "\u2705"; // WHITE HEAVY CHECK MARK

	public static final String CHECK_MARK               = "\u2713"; // CHECK MARK
	public static final String HEAVY_CHECK_MARK         = "\u2714"; // HEAVY CHECK MARK
	
	public static final String CROSS_MARK               = "\u274C"; // CROSS MARK

	public static final String MULTIPLICATION_X         = "\u2715"; // MULTIPLICATION X
	public static final String HEAVY_MULTIPLICATION_X   = "\u2716"; // HEAVY MULTIPLICATION X

	public static final String BALLOT_X                 = "\u2717"; // BALLOT X
	public static final String HEAVY_BALLOT_X           = "\u2718"; // HEAVY BALLOT X
	
	public static final String NO_ENTRY_SIGN            = new String(Character.toChars(0x1F6AB)); // NO ENTRY SIGN
	
	public static final String LEFTWARDS_ARROW          = "\u2190"; // LEFTWARDS ARROW
	public static final String UPWARDS_ARROW            = "\u2191"; // UPWARDS ARROW
	public static final String RIGHTWARDS_ARROW         = "\u2192"; // RIGHTWARDS ARROW
	public static final String DOWNWARDS_ARROW          = "\u2193"; // DOWNWARDS ARROW

	public static final String LEFT_RIGHT_ARROW         = "\u2194"; // LEFT RIGHT ARROW
	public static final String UP_DOWN_ARROW            = "\u2195"; // UP DOWN ARROW

	
	
	public static final char MIN_ASCII = 0;
	public static final char MAX_ASCII = 127;
	
	/**
	 * @param c  Character
	 * @return  <code>true</code> if the given char is an ASCII letter (a-z or A-Z)
	 */
	public static boolean isASCII(char c) {
		// Letters only. Digits, punctuation and other chars below 128 return false.
		if ((c >= 'a' && c <= 'z')  ||  (c >= 'A' && c <= 'Z')) {
			return true;
		}
		return false;
	}
	
	/**
	 * @param s  string to check
	 * @return true if at least one char is an ASCII letter
	 */
	public static boolean containsASCII(String s) {
	    // A null string throws NullPointerException here.
	    for (char c : s.toCharArray()) {
    	    if (isASCII(c)) {
    	        return true;
            }
        }
        return false;
	}
	
	/**
	 * @param s  string to count
	 * @return integer value of number of all characters that are ASCII letters
	 */
	public static int countASCII(String s) {
	    int count = 0;
        for (char c : s.toCharArray()) {
            if (isASCII(c)) {
                ++count;
            }
        }
        return count;
	}
	
    /**
     * Creates a simple score based which has character set(s) more of ASCII or
     * Japanese.
     * 
     * @param s
     *            String to check
     * @return <code>true</code>, if we find more ASCII than Japanese characters
     */
    public static boolean isMoreASCII(String s) {
        // Japanese letters add one, ASCII letters subtract one, and other chars are ignored.
        // "abc日本" ends at -1 and yields true; a tie yields false.
        int count = 0;
        if (StringHelper.isNotEmpty(s)) {
            for (char c : s.toCharArray()) {
                if (Character.isLetter(c)) {
                    if (isJapanese(c)) {
                        ++count;
                    } else if (isASCII(c)) {
                        --count;
                    }
                }
            }
        }
        if (count < 0) {
            return true;
        }
        return false;
    }
    
	/**
	 * @param c  Character to test 
	 * @return true if given character is a member of a CJK (Chinese/Japanese/Korean) Unicode block 
	 */
	public static boolean isCJK(char c) {
		if (   (c >= CJK_BEGIN_1 && c <= CJK_RANGE_END_1)
			|| (c >= CJK_RANGE_BEGIN_2 && c <= CJK_RANGE_END_2)
			|| (c >= CJK_RANGE_BEGIN_3 && c <= CJK_RANGE_END_3)) {
			return true;
		}
		return false;
	}

	/**
	 * @param s  string to check
	 * @return <code>true</code> if the given string has at least one character
	 * that is a member of any defined CJK Unicode block
	 */
	public static boolean containsCJK(String s) {
        for (char c : s.toCharArray()) {
            if (isCJK(c)) {
                return true;
            }
        }
        return false;
	}
	
	/**
     * @param s
     *            String to check
     * @return Unsigned integer value of number of all characters that are also
     *         found in the Unicode table of CJK characters
     */
	public static int countCJK(String s) {
        int count = 0;
        for (char c : s.toCharArray()) {
            if (isCJK(c)) {
                ++count;
            }
        }
        return count;
    }
	
    /**
     * Creates a simple score based which has character set(s) more of ASCII or
     * CJK.
     * 
     * @param s
     *            String to check
     * @return <code>true</code>, if we find more CJK than ASCII characters
     */
    public static boolean isMoreCJK(String s) {
        // Same scoring with CJK in place of Japanese: "日本a" ends at +1 and yields true.
        // isJapanese() includes every CJK range, so this differs from isMoreJapanese() only on
        // chars in the two Japanese ranges.
        int count = 0;
        if (StringHelper.isNotEmpty(s)) {
            for (char c : s.toCharArray()) {
                if (Character.isLetter(c)) {
                    if (isCJK(c)) {
                        ++count;
                    } else if (isASCII(c)) {
                        --count;
                    }
                }
            }
        }
        if (count > 0) {
            return true;
        }
        return false;
    }


    /**
	 * @param c  Character to test
	 * @return true if given character is a member of a CJK block or of a Japanese Unicode block
	 */
	public static boolean isJapanese(char c) {
		// Includes every CJK range, so every char that passes isCJK() also passes here.
		if (   (c >= CJK_BEGIN_1 && c <= CJK_RANGE_END_1)
			|| (c >= CJK_RANGE_BEGIN_2 && c <= CJK_RANGE_END_2)
			|| (c >= CJK_RANGE_BEGIN_3 && c <= CJK_RANGE_END_3)		    
			
			|| (c >= JAPANESE_RANGE_BEGIN_1 && c <= JAPANESE_RANGE_END_1)
			|| (c >= JAPANESE_RANGE_BEGIN_2 && c <= JAPANESE_RANGE_END_2)) {
			return true;
		}
		return false;
	}

	/**
	 * @param s  string to check
	 * @return <code>true</code> if the given string has at least one character
	 * that is a member of any defined Japanese Unicode block
	 */
	public static boolean containsJapanese(String s) {
        for (char c : s.toCharArray()) {
            if (isJapanese(c)) {
                return true;
            }
        }
        return false;
	}
	
	/**
	 * @param s
	 *            String to check
	 * @return Unsigned integer value of number of all characters that are also
	 *         found in the Unicode table of Japanese characters
	 */
	public static int countJapanese(String s) {
		int count = 0;
        // Counts every char in the ranges with no letter filter, including the punctuation from
        // 0x3000 onward.
        for (char c : s.toCharArray()) {
            if (isJapanese(c)) {
                ++count;
            }
        }
        return count;
	}
	
    /**
     * Creates a simple score based which has character set(s) more of ASCII or
     * Japanese.
     * 
     * @param s
     *            String to check
     * @return <code>true</code>, if we find more Japanese than ASCII characters
     */
    public static boolean isMoreJapanese(String s) {
        int count = 0;
        if (StringHelper.isNotEmpty(s)) {
            for (char c : s.toCharArray()) {
                if (Character.isLetter(c)) {
                    if (isJapanese(c)) {
                        ++count;
                    } else if (isASCII(c)) {
                        --count;
                    }
                }
            }
        }
        // A tie yields false.
        if (count > 0) {
            return true;
        }
        return false;
    }
	    
	public static byte[] unicodeToUTF8(String unicode) {
		byte[] utf8 = null;
		try {
			// Every Java platform supports UTF-8, so in practice the catch is not reached and null
			// is not returned. A null argument throws NullPointerException.
			utf8 = unicode.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return utf8;
	}
	
	public static String uft8ToUnicode(byte[] utf8) {
		String unicode = null;
		try {
			// Per the String constructor, malformed byte sequences are replaced rather than
			// rejected.
			unicode = new String(utf8, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return unicode;
	}

}
