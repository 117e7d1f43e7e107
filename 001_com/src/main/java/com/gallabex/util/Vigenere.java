package com.gallabex.util;

import java.nio.charset.Charset;

/**
 * Vigenere is used to encode / decode long values.
 * It transforms an integer value into an alphanumeric string and back.
 * 
 * <pre>
 * long v = 123456789;
 *
 * String s = Vigenere.toVigenereString(v)
 * 
 * long l = Vigenere.toLong(s)
 * // l == v
 * </pre>
 * 
 */
public class Vigenere extends AbstractVigenere {
	
	/**
	 * 62 characters. Changing this alphabet can make codes produced earlier decode to other
	 * values.
	 */
	private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * ISO-8859-1 maps each alphabet character to exactly one byte, so the hex round trip gives
	 * back the same code.
	 */
	private static final Charset CHARSET = Charset.forName("ISO-8859-1");
	
	/**
	 * Both instances are built once at class load and shared by all callers.
	 */
	private static Vigenere vigenere = new Vigenere();
	private static Radix radix = new Radix(ALPHABET);
	
	private Vigenere() {
	}
	
	@Override
	public String getAlphabet() {
		return ALPHABET;
	}
	
	@Override
	protected Radix getRadix() {
		return radix;
	}
	
	public static String toVigenereString(long value) {
		return vigenere.buildVigenereString(value);
	}
	
	public static long toLong(String vigenereString) {
		long value = vigenere.buildLong(vigenereString);
		return value;
	}
	
	public static String toVigenereCodeHex(long value) {
		String code = toVigenereString(value);
		String hexString = StringHelper.bytesToHexString(code.getBytes(CHARSET));
				
		return hexString;
	}

	public static long toLongFromVigenereCodeHex(String vigenereCodeHex) {
		String vigenere = new String(StringHelper.hexStringToBytes(vigenereCodeHex), CHARSET);
		long value = toLong(vigenere);
		return value;
	}

}
