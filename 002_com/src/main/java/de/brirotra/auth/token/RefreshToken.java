/*
 * Holds a refresh token's identity type, expiry, client ID, one of user, profile or participant
 * ID, and a unique string. Fields are protected with no setters and the constructor is protected,
 * so the builder and decoder in this package fill them.
 */
package de.brirotra.auth.token;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public final class RefreshToken implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Version of this class as Short
	 */
	private final static short VERSION = 1;

	protected IdentityType identityType;

	protected Date expiration;

	protected String clientID;

	protected String userID;

	protected Long profileID;

	protected Long participantID;

	/**
	 * Each instance starts with a new random UUID, so two tokens with otherwise equal fields
	 * encode differently.
	 */
	protected String unique = UUID.randomUUID().toString();

	protected RefreshToken() {
		super();
	}

	@Override
	public RefreshToken clone() {
		try {
			return (RefreshToken) super.clone();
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

	public String getUserID() {
		return userID;
	}


	public Long getProfileID() {
		return profileID;
	}

	public Long getParticipantID() {
		return participantID;
	}

}
