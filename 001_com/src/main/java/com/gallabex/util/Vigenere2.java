package com.gallabex.util;

import java.nio.charset.Charset;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.net.URLCodec;

/**
 * Same as Vigenere, but uses a different set of characters for the
 * alphabet.
 * 
 *
 */
public class Vigenere2 extends AbstractVigenere {
	
	/**
	 * This alphabet contains characters such as $, %, &, ?, + and #, which have special meaning in
	 * URLs. Codes used in a URL need the URL encoding below.
	 */
	private static final String ALPHABET = "!123456789abcdefghijk$mnopqrstuvwxyzABCDEFGH%JKLMN&PQRSTUVWXYZ?+*#";
	
	/**
	 * Every alphabet character is single-byte in ISO-8859-1, so hex encoding and decoding
	 * round-trip.
	 */
	private static final Charset CHARSET = Charset.forName("ISO-8859-1");
	
	private static Vigenere2 vigenere = new Vigenere2();
	private static Radix radix = new Radix(ALPHABET);
	
	private Vigenere2() {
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
	
	/**
	 * Encodes the value as a vigenere code to a safe URL String 
	 * @param value
	 * @return the encoded String
	 * @throws EncoderException
	 */
	public static String toVigenereCodeUrlSafe(long value) throws EncoderException {
		String code = toVigenereString(value);
		// URLCodec percent-encodes the reserved characters, e.g. '+' becomes %2B.
		URLCodec urlCodec = new URLCodec();

		String safeCode = urlCodec.encode(code);
		return safeCode;
	}
	
	/**
	 * Decodes the input String from a safe URL String to a long value
	 * @param vigenereCodeUrlSafe
	 * @return the decoded vigenere value
	 * @throws DecoderException
	 */
	public static long toLongFromVigenereCodeUrlSafe(String vigenereCodeUrlSafe) throws DecoderException {
		URLCodec urlCodec = new URLCodec();
		// The input must be the encoded form. Decoding turns an unencoded '+' into a space, which
		// changes the code.
		String decodedCode = urlCodec.decode(vigenereCodeUrlSafe);
		long value =  toLong(decodedCode);
		return value;
	}
	
}
