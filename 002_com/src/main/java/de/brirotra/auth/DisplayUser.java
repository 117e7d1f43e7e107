/*
 * Serializable value whose three fields are set once by the constructor and have no setters, so an
 * instance never changes after construction. Nulls are stored as given, without checks.
 */
package de.brirotra.auth;

import de.brirotra.auth.token.IdentityType;

import java.io.Serializable;

/**
 * The identity behind a token, as shown to a user: kind, id (ACL user, profile or participant id)
 * and full name.
 */
public class DisplayUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private IdentityType identityType;

	private String id;

	private String fullName;


	public DisplayUser(IdentityType identityType, String id, String fullName) {
		this.identityType = identityType;
		this.id = id;
		this.fullName = fullName;
	}


	public IdentityType getIdentityType() {
		return identityType;
	}

	public String getId() {
		return id;
	}

	public String getFullName() {
		return fullName;
	}
}
