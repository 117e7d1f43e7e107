/*
 * Creates refresh tokens for a user, profile or participant identity and turns them into a signed
 * string. The static build methods fill a new RefreshToken and stamp its expiry; encode writes its
 * fields in the order RefreshTokenDecoder.decode reads them, appends an HMAC-SHA1 keyed with the
 * constructor's secret and Base64-encodes the whole, so builder and decoder need the same secret.
 */
package de.brirotra.auth.token;

import com.gallabex.util.Base64;
import com.gallabex.util.BitHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SignatureException;
import java.util.Date;
import java.util.Objects;

public class RefreshTokenBuilder {

	/**
	 * A client ID equal to this exact string gets the 4-second expiry instead of 24 hours.
	 */
	public static final String CLIENT_ID_FOR_SHORT_EXPIRATION = "CLIENT_ID_SHORT_EXP";

	/**
	 * 4 seconds
	 */
	public static final int SHORT_EXPIRATION = 4 * 1000;

	/**
	 * 24 hours
	 */
	public static final int VALIDITY_PERIOD = 24 * 60 * 60 * 1000;

	/**
	 * the length in number of bytes
	 */
	public static final int SECRET_LENGTH = 20;


	/**
	 * the secret as byte array
	 */
	private byte[] secretBytes = null;


	/**
	 * Version of this class as Short
	 */
	private final static short VERSION = 1;



	// ****************************************************************
	// Initialization
	// ****************************************************************

	public RefreshTokenBuilder(String secret) {
		// The secret becomes bytes once, with the platform default charset, and keys every HMAC
		// this builder makes.
		Objects.requireNonNull(secret);
		secretBytes = secret.getBytes();
	}



	// ****************************************************************
	// Encryption
	// ****************************************************************

	public String encode(RefreshToken token)  {
		// Layout: 2 bytes "rt", 2 bytes version, 1 byte IdentityType ordinal, 8 bytes expiry,
		// clientID plus line feed, the identity part, unique plus line feed, then the HMAC. The
		// decoder maps the ordinal through IdentityType.values(), so that enum's order must stay
		// fixed. Example, USER with clientID "abc" and userID "u1": 2+2+1+8+4+3+37 (36-character
		// UUID and line feed) = 57 message bytes plus 20 HMAC bytes, 77 before Base64.
		try {
			// **********************************************************
			// Build message. See also RefreshTokenDecoder.decode()
			// **********************************************************

			// 1. ByteArrayOutputStream
			ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();

			// 2. tokenIdentifierId
			byteArrayOS.write( TokenIdentifier.RefreshToken.getId().getBytes() );

			// 3. VERSION - written as 2 bytes
			byteArrayOS.write( BitHelper.short2bytes(VERSION) );

			// 4. identityTypeId
			byteArrayOS.write( (byte) token.getIdentityType().ordinal() );

			// 5. expiration - written as 8 bytes
			long expirationTime = 0;
			// A missing expiry is written as 0, which the decoder turns back into null.
			if (token.getExpiration() != null) {
				expirationTime = token.getExpiration().getTime();
			}
			byteArrayOS.write( BitHelper.long2bytes(expirationTime) );

			// 6. clientID
			// if set
			if (token.getClientID() != null) {
				// 6.a. clientID - as string
				byteArrayOS.write( token.getClientID().getBytes() );
			}
			// 6.b. clientID - partition character
			byteArrayOS.write( (byte) '\n' );

			// USER ends in a line-feed terminated string, while PROFILE and PARTICIPANT write a
			// fixed 8-byte long; the decoder picks its read by the identity byte. Line feeds
			// separate fields only while clientID and userID contain none, as the decoder stops at
			// the first one.
			if (token.identityType == IdentityType.USER) {
				// 7. userID - as string
				if (token.getUserID() != null) {
					byteArrayOS.write( token.getUserID().getBytes() );
				}
				// 7.a. userID ends (end line feed)
				byteArrayOS.write( (byte) '\n' );
			}
			else if (token.identityType == IdentityType.PROFILE) {
				// A null profile or participant ID is written as 0 and decodes as 0, not null.
				long longValue = 0;
				if (token.profileID != null) {
					longValue = token.profileID;
					// else longValue is 0
				}
				byteArrayOS.write( BitHelper.long2bytes(longValue) );
			}
			else if (token.identityType == IdentityType.PARTICIPANT) {
				long longValue = 0;
				if (token.participantID != null) {
					longValue = token.participantID;
					// else longValue is 0
				}
				byteArrayOS.write( BitHelper.long2bytes(longValue) );
			}

			// 8. unique
			byteArrayOS.write(token.unique.getBytes());

			// 8.a. unique ends (end line feed)
			byteArrayOS.write( (byte) '\n' );


			// 9. message completed
			byte[] byteArray = byteArrayOS.toByteArray();


			// **********************************************************
			// Calculate HMAC hash
			// **********************************************************

			// 10. hmac
			byte[] rawHmac = HmacHelper.getRawHMAC(byteArray, secretBytes);

			// 11. HMAC completed
			byteArrayOS.write(rawHmac);


			// **********************************************************
			// Encode
			// **********************************************************

			// 12. all bytes of token
			byteArray = byteArrayOS.toByteArray();

			// 13. Base64 encoded token
			String encryptedToken = Base64.encode(byteArray);
			// The HMAC covers every byte written before it, so the decoder treats all bytes after
			// the unique's line feed as the given HMAC.
			return encryptedToken;
		}
		// Exceptions from ByteArrayOutputStream
		catch (IOException
			// from HmacHelper.getRawHMAC()
			   | SignatureException e
		) {
			// Write and HMAC failures leave encode as an unchecked RuntimeException.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}



	// ****************************************************************
	// Build RefreshTokens by IdentityType
	// ****************************************************************

	public static RefreshToken buildUserRefreshToken(String clientID, String userID) {
		// RefreshToken's constructor is protected, so these same-package builders set its fields
		// directly.
		RefreshToken token = new RefreshToken();
		token.identityType = IdentityType.USER;
		token.clientID = clientID;
		token.userID = userID;
		setExpirationTime(token);
		return token;
	}


	public static RefreshToken buildProfileRefreshToken(String clientID, Long profileID) {
		RefreshToken token = new RefreshToken();
		token.identityType = IdentityType.PROFILE;
		token.clientID = clientID;
		token.profileID = profileID;
		setExpirationTime(token);
		return token;
	}


	public static RefreshToken buildParticipantRefreshToken(String clientID, Long participantID) {
		RefreshToken token = new RefreshToken();
		token.identityType = IdentityType.PARTICIPANT;
		token.clientID = clientID;
		token.participantID = participantID;
		setExpirationTime(token);
		return token;
	}


	/**
	 * Expiry counts from the current clock: with now at 1,000,000 ms, the short-expiry client gets
	 * 1,004,000 and any other client, null included, gets 87,400,000.
	 */
	private static void setExpirationTime(RefreshToken refreshToken) {
		String clientID = refreshToken.getClientID();
		if (CLIENT_ID_FOR_SHORT_EXPIRATION.equals(clientID)) {
			refreshToken.expiration = new Date(System.currentTimeMillis() + SHORT_EXPIRATION);
		}
		else {
			refreshToken.expiration = new Date(System.currentTimeMillis() + VALIDITY_PERIOD);
		}
	}

}
