package de.brirotra.auth.token;

import de.brirotra.auth.DisplayUser;
import de.brirotra.auth.BrirotraWebServiceScope;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;

/**
 * Data of an access token, independent from its encoded transport form (JWT).
 */
public final class AccessToken implements Serializable, Cloneable {

	private static final long serialVersionUID = 2l;


	public static final String SCOPE_CLAIM = "scope";
	/**
	 * These claim names are shared by builder and decoder. Changing them breaks reading of tokens
	 * already issued.
	 */
	public static final String FULL_NAME_CLAIM = "fullName";
	public static final String IDENTITY_TYPE_CLAIM = "identityType";

	protected IdentityType identityType;

	protected Date expiration;

	protected String clientID;

	protected BrirotraWebServiceScope scope;

	/**
	 * Subject of the JWT. Its meaning depends on the {@link #identityType}:
	 * the ACL user for {@link IdentityType#USER}, otherwise the id of the profile or participant.
	 */
	protected String subject;

	protected Collection<String> groups;

	protected String fullName;


	/**
	 * Unique ID of the token, transported as JWT ID.
	 */
	protected String unique;


	/**
	 * Protected, so only the builder and decoder in this package create tokens and set fields
	 * directly. The decoder overwrites this random ID with the JWT ID.
	 */
	protected AccessToken() {
		// compute a new unique ID for each token
		this.unique = UUID.randomUUID().toString();
	}

	/**
	 * Creates a memberwise shallow clone.
	 *
	 * @see java.lang.Object#clone()
	 */
	@Override
	public AccessToken clone() {
		// Shallow: the clone shares the expiration Date, the groups collection and the unique ID
		// with the original.
		try {
			return (AccessToken) super.clone();
		}
		catch (CloneNotSupportedException e) {
			// Cannot happen, because this class implements Cloneable
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	// ================= Getters ===================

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

	public String getSubject() {
		return subject;
	}

	public Collection<String> getGroups() {
		return groups;
	}

	public String getFullName() {
		return fullName;
	}

	public String getUnique() {
		return unique;
	}

	public DisplayUser getDisplayUser() {
		// Builds a new DisplayUser on every call from the current fields.
		DisplayUser displayUser = new DisplayUser(identityType, subject, fullName);
		return displayUser;
	}


}
