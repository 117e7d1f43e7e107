/*
 * Read-only holder for an authorization code's identity type, expiry, client ID, scope, ACL user
 * and full name; its constructor and fields are protected, so code in its package fills it.
 */
package de.brirotra.auth.token;

import de.brirotra.auth.DisplayUser;
import de.brirotra.auth.BrirotraWebServiceScope;

import java.io.Serializable;
import java.util.Date;

public final class AuthorizationCode implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Version of this class as Short
	 */
	private final static short VERSION = 1;


	protected IdentityType identityType;

	protected Date expiration;

	protected String clientID;

	protected BrirotraWebServiceScope scope;

	protected String aclUser;

	protected String fullName;


	/**
	 * constructor
	 */
	protected AuthorizationCode() {
		super();
	}

	@Override
	public AuthorizationCode clone() {
		try {
			// Object.clone copies field references, so a clone shares the same Date and scope
			// objects with the original.
			return (AuthorizationCode) super.clone();
		}
		catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}


	public IdentityType getIdentityType() {
		return identityType;
	}

	public Date getExpiration() {
		return expiration;
	}

	public String getClientID() {
		return clientID;
	}

	public BrirotraWebServiceScope getScope() {
		return scope;
	}

	public String getAclUser() {
		return aclUser;
	}

	public String getFullName() {
		return fullName;
	}

	/**
	 * Builds a new DisplayUser from identity type, aclUser and fullName on every call.
	 */
	public DisplayUser getDisplayUser() {
		DisplayUser displayUser = new DisplayUser(identityType, aclUser, fullName);
		return displayUser;
	}

}
