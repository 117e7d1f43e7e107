package com.gallabex.messeinfo.kernel;

import java.util.Vector;

/**
 * Helper functions to parse data strings and to compare texts by their
 * sound and spelling.
 */
public class DBFunctions {

	/**
	 * Flags for getEquality telling which argument is already run through primitive() and must not
	 * be changed again.
	 */
	public final static int NO_VALUE_IS_PRIMITIVE         = 0;
	public final static int VALUE_1_IS_PRIMITIVE          = 1;
	public final static int VALUE_2_IS_PRIMITIVE          = 2;
	public final static int ALL_VALUES_ARE_PRIMITIVE     = 3;

	public final static int KEY_LENGTH = 4;

	/**
	 * This Function makes Lowercase
	 * @param text the text to set to lowercase
	 */
	public static String toLowerCase(String text){
		if (text != null) {
			text = text.toLowerCase();
		}
		return text;
	} // end of method

	/**
	 * This Function makes Uppercase
	 * @param text the text to set to uppercase
	 */
	public static String toUpperCase(String text){
		if (text != null) {
			text = text.toUpperCase();
		}
		return text;
	} // end of method


	/**
	 * get the value of key in a structur like
	 * ab="value1" cd="x\"value2"
	 *
	 * @param data an Bufferstring
	 * @param key  the key-Value which is needed
	 */
	public static String getString(String key, String data){
		// Parsing stops at the requested key, so if the key was found it is always the last pair
		// in the result.
		Vector result = parseDataString(data, key);
		int size = result.size();

		// Fewer than two elements means not even one complete key/value pair was parsed.
		if (size < 2){
			return null;
		}
		else if (result.elementAt(size-2).equals(key)){
			return result.elementAt(size-1).toString();
		}
		else{ // key was not found, take the first value
			// Here the last pair is not the key, so the key is absent and the first pair's value
			// is used.
			return result.elementAt(1).toString();
		}
	} // end of method

	/**
	 * Returns a Structure of Strings
	 * (String-Key1, String-Value1, String-Key2, String-Value2, ... )
	 * for the Entry-Data.
	 * String value must have the form: ab="value1" cd="x\"value2",
	 * where every key consists of two letters.
	 * Parsing stops after the entry whose key equals the given key.
	 *
	 * @param data an Bufferstring
	 * @param key  the key-Value which is needed
	 * @return     Vector of Strings in the above defined Form
	 *
	 * @throws IllegalArgumentException if data is not null and not in the
	 *  form as described above.
	 */
	public static Vector parseDataString(String data, String key)
	throws IllegalArgumentException{
  		Vector result;
  		String  name;
		StringBuffer    value;
		int length, i, state;
		boolean escaped = false;
		char c;

		result = new Vector();
		if (data == null){
			return result;
		}
		name   = null;
		value  = new StringBuffer();
		// States: 0 reads the two-letter key, skipping whitespace and ';' before it; 1 expects
		// '='; 2 expects the opening quote; 3 reads the value.
		state  = 0;
		length = data.length();
		for (i=0; i < length; i++){
			c = data.charAt(i);
			if (state == 0){
				if (name == null){
					if(!Character.isWhitespace(c) && c != ';') {
						//we use the Character.isLetter() method for german
						//umlauts
						if (Character.isLetter(c)){
							name = String.valueOf(c);
						}
						else{
							throw new IllegalArgumentException("Letter or space expected at position"+
								" " + i + ", data:" + data);
						}
					}
				}
				else{
					if(Character.isLetter(c)) {
						name += String.valueOf(c);
						// A key is always exactly two letters; the second letter moves straight on
						// to waiting for '='.
						state = 1;
					}
					else {
						throw new IllegalArgumentException("Letter expected at position "+
							i + ", data: " + data);
					}
				}
			}
			else if (state == 1){
				if(!Character.isWhitespace(c)) {
					if(c != '=') {
						throw new IllegalArgumentException("Letter or '=' expected at position "+
							i + ", data: " + data);
					}
					state = 2;
				}
			}
			else if (state == 2){
				if(!Character.isWhitespace(c)) {
					if(c != '\"') {
						throw new IllegalArgumentException("Letter or '\"' expected at position "+
							i + ", data: " + data);
					}
					state = 3;
				}
			}
			else if (state == 3){
				if (c == '\\'){
					if (escaped){
						value.append('\\');
						escaped = false;
					}
					else{
						escaped = true;
					}
				}
				else if (c == '"'){
					if (escaped){
						value.append('"');
						escaped = false;
					}
					else {
						// Values are stored unescaped, e.g. x\"y is stored as x"y.
						result.addElement(name);
						result.addElement(value.toString());
						if (name.equals(key)){
				        	return result;
				        }
						state = 0;
						name = null;
						value.setLength(0);
					}
				}
				else{
					// A backslash before any other character is kept literally, e.g. a\b stays
					// a\b.
					if (escaped){
						value.append('\\');
						escaped = false;
					}
					value.append(c);
        		}
			}
		}
		// A value still open at the end of data has no closing quote and is dropped.
		return result;
	} // end of method parseDataStrucure

	/**
	 * Returns a CharDatatype for a spezifig Letter
	 *
	 * @param i the character of Interesst.
	 */
	private static char getSoundexChar(char i){
		// Letters not listed, including vowels, h, w and y, map to '0' and are left out of the
		// key.
		switch (i){
		case 'q': case 'k': case 'c':
		case 's': case 'z': case 'x':
		case 'g': case 'j': case '\u00df':  // ß
		case '\u00E7': // ç
		case '\u0161': // š
		case '\u017E': // ž
			return '2';
		case 'd': case 't':
			return '3';
		case 'l':
			return '4';
		case 'm': case 'n':
			return '5';
		case 'r':
			return '6';
		case 'f': case 'v': case 'p':
		case 'b':
			return '1';
		default:
			return '0';
		}
	} // end of method getSoundexChar


	/**
	 * This Function generate the Soundex-Key of a String. The Soundex-key is a key which
	 * make it possible to find (similar) Persons. Here are only the first KEY_LENGTH
	 * Caracters into the Soundex compassion
	 *
	 * @param text en Bufferstring from which the soundex compassion was created
	 */
	public static String getSoundexKey(String text){
		if (text == null || text.length() == 0){
			return null;
		}

		char[] soundex = new char[KEY_LENGTH];
		String orig = text.toLowerCase();
		int k[] = new int[1];
		int i;
		char soundcode;      // today's soundex sound sign

		// The first character is coded as a digit as well, so the key consists only of digits.
		soundex[0] = getSoundexChar(orig.charAt(0));
		k[0] = 1;
		for (i = 1; i < orig.length(); i++) {
			soundcode  = getSoundexChar(orig.charAt(i));
			// A code equal to the last stored code is skipped even with vowels in between; "meier"
			// gives 5, then 6, padded to "5600".
			if ((soundcode != '0') && (soundex[k[0]-1] != soundcode))
			{
				soundex[k[0]++] = soundcode;
			}
			if (k[0] == KEY_LENGTH){
				break;
			}
		}
		// Short keys are padded with '0' so the result is always KEY_LENGTH characters long.
		while (k[0] < KEY_LENGTH){
			soundex[k[0]++] = '0';
		}
		return new String(soundex);
	} // end of method getSoundexKey

	/**
	 * return an Stringbuffer-Array, that contains all "n-Gramms" of the text
	 *
	 * @param text    the text
	 * @param n       the length of the Gramms
	 */
	public static String[] getNGramm(String text, int n) {
		if (n < 1 || text == null){
			return null;
		}
		// Returns null for text shorter than n, so callers must pad first; "abc" with n=2 gives
		// {"ab", "bc"}.
		if (text.length() < n){
			return null;
		}
		String[] result = new String[text.length() -n +1];
		for (int i=0; i< result.length; i++){
			result[i] = text.substring(i, i+n);
		}
		return result;
	} // end of method getNGramm


	/**
	 * return an Interger-value with the value of the Equality of the givens
	 * Strings. The Value is calculatet also with usage of Bigramms.
	 *
	 * @param value         text value 1
	 * @param value2        text value 2
	 * @param gramsMeasure  the measure of Grams
	 * @return value of equality in percent
	 * @.todo make a better Version.
	 */
	public static Integer getEquality(
			String value, String value2, Integer gramsMeasure) {

		return getEquality(value, value2, gramsMeasure, new Integer(NO_VALUE_IS_PRIMITIVE));
	} // end of method

	/**
	 * return an Interger-value with the value of the Equality of the givens
	 * Strings. The Value is calculatet also with usage of Bigramms.
	 *
	 * @param value         text value 1
	 * @param value2        text value 2
	 * @param gramsMeasure  the measure of Grams
	 * @param change_mode the mode of recalculating the values.
	 * @return value of equality in percent
	 * @.todo make a better Version.
	 */
	public static int getEquality(
			String value, String value2, int gramsMeasure, int change_mode) {

		if((value == null)||(value2 == null)){
			return 0;
		}
		// Check if all Parameters needs not to be changed
		if ((change_mode != VALUE_1_IS_PRIMITIVE) &&
				(change_mode != ALL_VALUES_ARE_PRIMITIVE)) {
			// changes Value to Primitiv (take out umlaut, and so on)
			value = primitive(value);
		}

		if ((change_mode != VALUE_2_IS_PRIMITIVE) &&
				(change_mode != ALL_VALUES_ARE_PRIMITIVE)) {
			// changes Value to Primitiv (take out umlaut, and so on)
			value2 = primitive(value2);
		}

		// Expand Value to minimum length of Gramms
		while (value.length() < gramsMeasure){
		 	value += "_";
		}

		while (value2.length() < gramsMeasure){
			value2 += "_";
		}

		String[] bigrams  = DBFunctions.getNGramm(value, gramsMeasure);
		String[] compare  = DBFunctions.getNGramm(value2, gramsMeasure);

		int result = 0; // count of equal bigramms
		int i,j; // count-Objekt

		for (i=0; i<bigrams.length; i++) {
			for (j=0; j<compare.length; j++) {
				if (bigrams[i].equals(compare[j])) {
					result ++;
				}
			}
		}

		// Twice the matches over the total gram count, e.g. "abc" against "abd" with bigrams: 1
		// match of 4 grams gives 50.
		return (200*result) / (bigrams.length + compare.length);
	} // end of method getEquality

	/**
	 * return an Interger-value with the value of the Equality of the givens
	 * Strings. The Value is calculatet also with usage of Bigramms.
	 *
	 * @param value         text value 1
	 * @param value2        text value 2
	 * @param gramsMeasure  the measure of Grams
	 * @param change_mode the mode of recalculating the values.
	 * @return value of equality in percent
	 * @.todo make a better Version.
	 */
	public static Integer getEquality(
			String value, String value2, Integer gramsMeasure,
			Integer change_mode) {

		int result = getEquality(
			value, value2, gramsMeasure.intValue(), change_mode.intValue());
		return new Integer(result);
	} // end of method

	public static String primitive(String text){
		if (text == null) {
			return null;
		}
		StringBuffer sbuf = new StringBuffer();
		String lc = text.toLowerCase();
		for (int i=0; i<lc.length(); i++){
			// characters which are not letters or digits are skipped
			char ch = lc.charAt(i);
			if ( Character.isLetterOrDigit(ch) ) {
				switch (ch){
				case 'e': case 'é': case 'è': case 'ê': case 'ë':
					sbuf.append('e');
					break;
				case 'i': case 'ì': case 'í': case 'î': case 'ï':
					sbuf.append('i');
					break;
				// No break: after skipping a following 'e', control falls through so "ae" becomes
				// 'a'; "oe" and "ue" work the same way.
				case 'a':
					if ((i+1 < lc.length()) && (lc.charAt(i+1) == 'e')){
						i++;
					}
				case 'à': case 'á': case 'â': case 'ã': case 'ä':
				case 'å': case 'æ':
					sbuf.append('a');
					break;
				case 'o':
					if ((i+1 < lc.length()) && (lc.charAt(i+1) == 'e')){
						i++; // skip 'e'
					}
				case 'ó': case 'ö': case 'ò': case 'ô': case 'ø': case 'õ':
				case 'œ': // ligature
					sbuf.append('o');
					break;
				case 'u':
					if ((i+1 < lc.length()) && (lc.charAt(i+1) == 'e')){
						i++;
					}
				case 'ü': case 'ù': case 'ú': case 'û':
					sbuf.append('u');
					break;
				case 'ß': case 'š':
					sbuf.append('s');
					break;
				case 'ž': // ž
					sbuf.append('z');
					break;
				case 'ý': case 'ÿ':
					sbuf.append('y');
					break;
				case 'p':
					if ((i+1 < lc.length()) && (lc.charAt(i+1) == 'h')) {
						//continue on 'f'
						i++;
						sbuf.append('f');
					} else {
						//append 'p'
						sbuf.append('p');
					}
					break;
				case 's':
					// "sh" and "sch" both become a single 's'; "sc" without 'h' keeps the 'c' for
					// the next iteration.
					if (i+1 < lc.length()) {
						if (lc.charAt(i+1) == 'h') {
							//append 's'
							i++;
						} else if ((lc.charAt(i+1) == 'c') &&
							i+2<lc.length()) {
							if (lc.charAt(i+2) == 'h') {
								i += 2;
							}
						}
					}
					//append 's'
					sbuf.append('s');
					break;
				case 'ñ':
					sbuf.append('n');
					break;
				default:
					sbuf.append(ch);
					break;
				}
				// take away the first duplication of characters
				//      example: ppppassion -> pasion
				if ((sbuf.length() > 1) && (sbuf.charAt(sbuf.length() -1 ) ==
				 	sbuf.charAt(sbuf.length() -2 ))){

					sbuf.setLength(sbuf.length()-1);
				}
			} // end of if (Character.isLetterOrDigit(ch))
		}
		return sbuf.toString();
	} // end of method primitive

	/**
	 * changes sound similar Character to the same characters
	 * @param text the text which is => return value
	 */
	public static String reduce(String text){
		if (text == null) {
			return null;
		}
		StringBuffer sbuf = new StringBuffer();
		String lc = text.toLowerCase();
		for (int i=0; i<lc.length(); i++){
			char ch = lc.charAt(i);
			// characters which are not letters or digits are skipped
			if ( Character.isLetterOrDigit(ch) ) {
				switch (ch){
				case 'a':
				case 'e': case 'é': case 'è': case 'ê': case 'ë':
				case 'i': case 'ì': case 'í': case 'î': case 'ï':
				case 'à': case 'á': case 'â': case 'ã': case 'ä':
				case 'å': case 'æ':
				case 'o':
				case 'ó': case 'ö': case 'ò': case 'ô': case 'ø': case 'õ':
				case 'œ': // ligature
				case 'u':
				case 'ü': case 'ù': case 'ú': case 'û':
				case 'y':
				case 'ý': case 'ÿ':
					sbuf.append('#');
					break;
				case 'c': case 'k':
				case 's':
				case 'ß': case 'š':
				case 'z': case 'ž':
					sbuf.append('$');
					break;
				case 'd':
					sbuf.append('t');
					break;
				case 'p':
					if ((i+1 < lc.length())
						&& (lc.charAt(i+1) == 'h' || lc.charAt(i+1) == 'f')) {
						sbuf.append('f');
						//only one 'f' is needed, so we skip the 'h'|'f'
						i++;
					} else {
						sbuf.append('p');
					}
					break;
				case 'ñ':
					sbuf.append('n');
					break;
				// 'h' is dropped entirely, so "th" reduces to "t".
				case 'h':
					break;
				default:
					sbuf.append(ch);
					break;
				}
				// take away the first duplication of characters
				if ((sbuf.length() > 1) && (sbuf.charAt(sbuf.length() -1 ) ==
					sbuf.charAt(sbuf.length() -2 ))){

					sbuf.setLength(sbuf.length()-1);
				}
			} //end of if
		}
		return sbuf.toString();
	} // end of method reduce



	/**
	 * Lowercases the text and reduces it to ASCII letters the way the database function lowerAscii
	 * does: accents are dropped ("é" gives "e", "ü" gives "u"), ligatures and "ß" are spelled out
	 * ("æ" gives "ae", "ß" gives "ss"). Other characters, wildcards included, are kept.
	 */
	public static String lowerAscii(String text) {
		if (text == null) {
			return null;
		}
		String decomposed = java.text.Normalizer.normalize(text.toLowerCase(), java.text.Normalizer.Form.NFD);
		StringBuilder sb = new StringBuilder(decomposed.length());
		for (int i = 0; i < decomposed.length(); i++) {
			char c = decomposed.charAt(i);
			if (Character.getType(c) == Character.NON_SPACING_MARK) {
				continue;
			}
			switch (c) {
			case '\u00df': // ß
				sb.append("ss");
				break;
			case '\u00e6': // æ
				sb.append("ae");
				break;
			case '\u0153': // œ
				sb.append("oe");
				break;
			case '\u00f8': // ø
				sb.append('o');
				break;
			case '\u0111': // đ
				sb.append('d');
				break;
			case '\u0142': // ł
				sb.append('l');
				break;
			default:
				sb.append(c);
				break;
			}
		}
		return sb.toString();
	} // end of method lowerAscii

	/**
	 * Builds a PostgreSQL regular expression (operator ~) for a search input that is matched
	 * against lowerAscii(column). The input is reduced with lowerAscii, characters with a meaning
	 * in regular expressions are escaped, the LIKE wildcards '%' and '_' become ".*" and ".", and a
	 * blank or hyphen matches a blank, a hyphen or nothing. The pattern is not anchored, so it
	 * matches anywhere in the column. Example: "Jean-Luc%" gives "jean[ -]?luc.*".
	 */
	public static String getRegExpPattern2(String text) {
		if (text == null) {
			return null;
		}
		String value = lowerAscii(text);
		StringBuilder sb = new StringBuilder(value.length() * 2);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '%') {
				sb.append(".*");
			}
			else if (c == '_') {
				sb.append('.');
			}
			else if (c == ' ' || c == '-') {
				sb.append("[ -]?");
			}
			else if ("\\.^$|?*+()[]{}".indexOf(c) >= 0) {
				sb.append('\\').append(c);
			}
			else {
				sb.append(c);
			}
		}
		return sb.toString();
	} // end of method getRegExpPattern2


} // end of class DBFunctions
