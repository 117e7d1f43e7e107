/*
 * Two-character prefixes marking which kind of token a byte string holds; RefreshTokenDecoder
 * compares a token's first 2 bytes with the refresh token id.
 */
package de.brirotra.auth.token;

public enum TokenIdentifier {

	AccessToken("at"),
	RefreshToken("rt"),
	AuthorizazionCode("ac");

public final static int ID_LENGTH = 2;

	private String id;


	/**
	 * constructor
	 */
	private TokenIdentifier(String id) {
		// Each id must be exactly 2 characters, matching the decoder's fixed 2-byte read.
		if (id != null && id.length() == 2) {
			this.id = id;
		}
		else {
			throw new IllegalArgumentException("Parameter 'id' has to be a String of length " + ID_LENGTH + ".");
		}
	}


	public String getId() {
		return id;
	}


	public static String idOf(IdentityType identityType) {
		String id = null;
		if (identityType != null) {
			id = identityType.getId();
		}
		return id;
	}


	/**
	 * Returns null for a null or unknown id.
	 */
	public static TokenIdentifier fromId(String id) {
		TokenIdentifier result = null;
		if (id != null) {
			for (TokenIdentifier tokenIdentifier : TokenIdentifier.values()) {
				if (id.equals(tokenIdentifier.getId())) {
					result = tokenIdentifier;
					break;
				}
			}
		}
		return result;
	}

}
