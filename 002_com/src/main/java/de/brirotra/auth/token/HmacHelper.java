/*
 * Computes HMAC-SHA1 tags as raw bytes or as URL-safe Base64 text, and checks a given tag by
 * recomputing it and comparing. Every variant routes through the byte-array getRawHMAC; String
 * inputs become bytes with the platform default charset, so signer and checker need the same
 * charset.
 */
package de.brirotra.auth.token;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SignatureException;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class HmacHelper
{
	private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";


	public static byte[] getRawHMAC(byte[] message, byte[] secret) throws SignatureException
	{
		Objects.requireNonNull(message);
		Objects.requireNonNull(secret);

		try
		{
			// create a hash key
			SecretKeySpec signingKey = new SecretKeySpec(secret, HMAC_SHA1_ALGORITHM);

			// create a hash algorithm instance
			Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
			mac.init(signingKey);

			// process the data through the hash algorithm
			byte[] rawHmac = mac.doFinal(message);
			return rawHmac;
		}
		catch (Exception e)
		{
			// Any failure from key setup or hashing is rethrown as SignatureException carrying
			// only the original message text.
			throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
		}
	}


	public static String getHMAC(byte[] message, byte[] secret) throws SignatureException
	{
		Objects.requireNonNull(message);
		Objects.requireNonNull(secret);

		byte[] rawHmac = getRawHMAC(message, secret);
		// Commons Codec's URL-safe form uses '-' and '_' and drops padding, so the 20-byte SHA-1
		// tag becomes 27 characters.
		String hmac = Base64.encodeBase64URLSafeString(rawHmac);
		return hmac;
	}


	public static byte[] getRawHMAC(byte[] message, String secret) throws SignatureException
	{
		Objects.requireNonNull(message);
		Objects.requireNonNull(secret);
		return getRawHMAC(message, secret.getBytes());
	}


	public static String getHMAC(String message, String secret) throws SignatureException
	{
		Objects.requireNonNull(message);
		Objects.requireNonNull(secret);
		return getHMAC(message.getBytes(), secret.getBytes());
	}


	public static boolean checkHMAC(byte[] message, byte[] secret, byte[] givenHmac) throws SignatureException
	{
		Objects.requireNonNull(message);
		Objects.requireNonNull(secret);
		byte[] caluculatedHMAC = getRawHMAC(message, secret);
		boolean equal = MessageDigest.isEqual(givenHmac, caluculatedHMAC);
		return equal;
	}


	public static boolean checkHMAC(String message, String secret, String hmac) throws SignatureException
	{
		Objects.requireNonNull(message);
		Objects.requireNonNull(secret);
		String actualHMAC = getHMAC(message, secret);
		// A null hmac gives false; the given text must be in the same unpadded URL-safe Base64
		// form to match.
		return hmac != null && MessageDigest.isEqual(actualHMAC.getBytes(StandardCharsets.UTF_8), hmac.getBytes(StandardCharsets.UTF_8));
	}

}
