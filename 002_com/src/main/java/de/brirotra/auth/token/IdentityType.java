/*
 * Each constant pairs with a short id, and valueOfId maps an id back to its constant by a linear
 * search over values().
 */
package de.brirotra.auth.token;

/**
 * Kind of identity a token is issued for. The id is written into access tokens, the ordinal into
 * refresh tokens (RefreshTokenBuilder), so the order of the constants must not change.
 */
public enum IdentityType {

	/**
	 * A user account of the application (ACL user).
	 */
	USER("u"),

	/**
	 * A profile of a person (profile portal login).
	 */
	PROFILE("pr"),

	/**
	 * A participant of an event.
	 */
	PARTICIPANT("pa");


	private String id;


	private IdentityType(String id) {
		this.id = id;
	}


	public String getId() {
		return id;
	}


	/**
	 * Returns null for a null or unknown id.
	 */
	public static IdentityType valueOfId(String id) {
		// Matching is exact and case-sensitive: "pa" gives PARTICIPANT, while "PA" or "" gives
		// null, as does an id no constant has.
		IdentityType result = null;
		if (id != null) {
			for (IdentityType identityType : IdentityType.values()) {
				if (id.equals(identityType.getId())) {
					result = identityType;
					break;
				}
			}
		}
		return result;
	}

}
