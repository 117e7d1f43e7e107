/*
 * Converts between bytes or text and standard Base64 through the JDK encoder and decoder, with
 * text turned to bytes and back in the platform default charset.
 */
package com.gallabex.util;

public class Base64 {
	private Base64() {}
	
	public static String encode(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	public static String encode(CharSequence source) {
		byte[] sourceBytes = source.toString().getBytes();
		return encode(sourceBytes);
	}

	public static byte[] decode(String encoded) {
		// The basic decoder throws IllegalArgumentException on any char outside the Base64
		// alphabet, so line breaks must be gone before decoding.
		encoded = StringHelper.replace(encoded, "\n", "");
		return java.util.Base64.getDecoder().decode(encoded);
	}

	public static String decodeToString(String encoded) {
		byte[] decodedBytes = decode(encoded);
		String decodedString = new String(decodedBytes); 
		return decodedString;
	}
}
