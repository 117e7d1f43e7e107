/*
 * Splits a dot-separated token into header, payload and signature, and Base64url-decodes the first
 * two into text with the platform's default charset, either printing all parts or returning only
 * the payload.
 */
package com.gallabex.util;

import java.util.Objects;

public class JWTHelper
{
	public static void printToken(String token)
	{
		Objects.requireNonNull(token);

		System.out.println(token);

		// The dot is escaped because split takes a regex; a token with fewer than two dots makes
		// the index access throw.
		String[] jwtArray = token.split("\\.");
		String encodedHeader = jwtArray[0];
		String encodedPayload = jwtArray[1];
		String signature = jwtArray[2];

		final String header = new String(
				java.util.Base64.getUrlDecoder().decode(encodedHeader));
		System.out.println(header);

		final String payload = new String(
				java.util.Base64.getUrlDecoder().decode(encodedPayload));
		System.out.println(payload);

		System.out.println(signature);
	}

	public static String getPayload(String token)
	{
		Objects.requireNonNull(token);

		String[] jwtArray = token.split("\\.");
		String encodedPayload = jwtArray[1];

		final String payload = new String(
				java.util.Base64.getUrlDecoder().decode(encodedPayload));

		return payload;
	}
}
