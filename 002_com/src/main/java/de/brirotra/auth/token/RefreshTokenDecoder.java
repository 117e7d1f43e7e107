package de.brirotra.auth.token;

import com.gallabex.util.Base64;
import com.gallabex.util.BitHelper;

import de.brirotra.auth.api.InvalidTokenException;

import java.security.SignatureException;
import java.util.Date;
import java.util.Objects;

/**
 * Reads the layout written by RefreshTokenBuilder.encode, field by field in the same order. The
 * secret must equal the builder's.
 */
public class RefreshTokenDecoder {

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000, computed in int arithmetic, which it fits.
	 */
	private static final long EXPIRATION_24_HOURS = 24 * 60 * 60 * 1000;

	/**
	 * 24 hours
	 */
	public static final long VALIDITY_PERIOD = EXPIRATION_24_HOURS;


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

	public RefreshTokenDecoder(String secret) {
		Objects.requireNonNull(secret);
		secretBytes = secret.getBytes();
	}



	// ****************************************************************
	// Decryption
	// ****************************************************************

	public RefreshToken decode(String encryptedToken) throws InvalidTokenException {

		// The fresh random unique is replaced below whenever the token carries a non-empty one.
		RefreshToken token = new RefreshToken();

		// 1. all bytes of the token
		byte[] bytes = Base64.decode(encryptedToken);

		// 2. byte buffers
		byte[] shortBytes = new byte[2];
		byte[] longBytes = new byte[8];

		// 3. index for the byte[] array
		int idx = 0;


		// **********************************************************
		// Read message content. See also RefreshTokenBuilder.encode()
		// **********************************************************

		// 4. tokenIdentifierId - read as 2 byte
		// Read 2 bytes for the token identifier
		String tokenIdentifierId = new String(bytes, 0, 2);
		// The first two bytes are read as a string in the default charset and compared to the id
		// "rt".
		idx += 2;

		// Check tokenIdentifierId
		if (!tokenIdentifierId.equals(TokenIdentifier.RefreshToken.getId())) {
			// A wrong token type raises InvalidTokenException before any HMAC check. A wrong
			// version raises IllegalArgumentException instead.
			throw new InvalidTokenException("Token is not a refresh token.");
		}

		// 5. VERSION - read as 2 byte
		shortBytes[0] = bytes[idx++];
		shortBytes[1] = bytes[idx++];
		short version = BitHelper.bytes2short(shortBytes);
		if (version != VERSION) {
			throw new IllegalArgumentException("Token has wrong version " + version + " instead of " + VERSION + ".");
		}

		// 6. identityTypeId - read as 1 byte
		int identityTypeIdx = bytes[idx++];
		// The byte is an index into IdentityType.values(), so the enum order must match the one
		// used when encoding.
		token.identityType = IdentityType.values()[identityTypeIdx];

		// 7. expiration - read as 8 bytes
		longBytes[0] = bytes[idx++];
		longBytes[1] = bytes[idx++];
		longBytes[2] = bytes[idx++];
		longBytes[3] = bytes[idx++];
		longBytes[4] = bytes[idx++];
		longBytes[5] = bytes[idx++];
		longBytes[6] = bytes[idx++];
		longBytes[7] = bytes[idx++];
		long expirationTime = BitHelper.bytes2long(longBytes);
		// 0 means no expiration was written. Expiration is only decoded here, never compared with
		// the clock.
		if (expirationTime != 0) {
			token.expiration = new Date(expirationTime);
		}

		// 8. clientID - read as string
		int start = idx;
		// while end of bytes array is not reached and current value is not line feed
		while (idx < bytes.length && bytes[idx++] != (byte) '\n') {
			// intentionally empty
		}
		// Example: the header takes 13 bytes, so start is 13. For "abc" with '\n' at 16, idx ends
		// at 17 and length = 17 - 1 - 13 = 3. An empty clientID gives length 0 and leaves it null.
		int length = (idx - 1) - start; // minus 1, because the last incremented idx was not part of the string
		if (length > 0) {
			token.clientID = new String(bytes, start, length);
		}

		// Branches on USER exactly as the builder does: text for USER, 8 bytes otherwise.
		if (token.identityType == IdentityType.USER) {
			// 9. userID - read as string
			start = idx;
			// while end of bytes array is not reached and current value is not line feed
			while (idx < bytes.length && bytes[idx++] != (byte) '\n') {
				// intentionally empty
			}
			length = (idx - 1) - start; // minus 1, because the last incremented idx was not part of the string
			if (length > 0) {
				token.userID = new String(bytes, start, length);
			}
		}
		else {
			// 9. read 8 bytes
			longBytes[0] = bytes[idx++];
			longBytes[1] = bytes[idx++];
			longBytes[2] = bytes[idx++];
			longBytes[3] = bytes[idx++];
			longBytes[4] = bytes[idx++];
			longBytes[5] = bytes[idx++];
			longBytes[6] = bytes[idx++];
			longBytes[7] = bytes[idx++];
			long longValue = BitHelper.bytes2long(longBytes);

			// 10. profileID
			if (token.identityType == IdentityType.PROFILE) {
				// A profile ID that was null when encoded comes back as 0L.
				token.profileID = longValue;
			}
			// 11. participantID
			else if (token.identityType == IdentityType.PARTICIPANT) {
				token.participantID = longValue;
			}
		}

		// read unique
		// while end of bytes array is not reached and current value is not line feed
		 start = idx;
		while (idx < bytes.length && bytes[idx++] != (byte) '\n') {
			// intentionally empty
		}
		length = (idx - 1) - start; // minus 1, because the last incremented idx was not part of the string
		if (length > 0) {
			token.unique = new String(bytes, start, length);
		}


		// 12. all bytes of the message (everything before the HMAC)
		int messageLength = idx;
		byte[] message = new byte[messageLength];
		System.arraycopy(bytes, 0, message, 0, messageLength);

		// 13. given HMAC (the end of the token)
		int hmacLength = bytes.length - idx;
		byte[] givenHmac = new byte[hmacLength];
		System.arraycopy(bytes, idx, givenHmac, 0, hmacLength);


		// **********************************************************
		// Calculate HMAC hash and compare
		// **********************************************************

		try {
			// Fields are filled before the check, but the token is returned only when the HMAC
			// matches.
			boolean hmacOK = HmacHelper.checkHMAC(message, secretBytes, givenHmac);
			if (hmacOK) {
				return token;
			}
			else {
				throw new InvalidTokenException("The refresh token is invalid.");
			}
		}
		catch (SignatureException e) {
			throw new InvalidTokenException("Error while calculating token.", e);
		}
	}

}
