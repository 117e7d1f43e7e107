/*
 * Creates AccessToken objects for the user, profile and participant identity types and signs them
 * into RS256 JWT strings with a private key. Each build method checks its arguments, fills the
 * token's fields directly and then sets an expiration chosen by client ID. encode maps every
 * non-empty field onto a JWT claim, adds issuer, issued-at and the token's unique ID, and signs.
 * The claim names written for identity type, scope, full name and azp are the ones
 * AccessTokenDecoder reads back.
 */
package de.brirotra.auth.token;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.algorithms.Algorithm;
import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.DateHelper;
import com.gallabex.util.StringHelper;

import de.brirotra.auth.BrirotraWebServiceScope;

import java.security.interfaces.RSAPrivateKey;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;

public final class AccessTokenBuilder {

	/**
	 * A client with exactly this ID gets tokens that expire after SHORT_EXPIRATION milliseconds (2
	 * seconds) instead of VALIDITY_PERIOD; see setExpirationTime.
	 */
	public static final String CLIENT_ID_FOR_SHORT_EXPIRATION = "CLIENT_ID_SHORT_EXP";
	public static final int SHORT_EXPIRATION = 2000;

	/**
	 * Token lifetime in milliseconds: 30 * 60 * 1000 = 1,800,000, that is 30 minutes.
	 */
	public static final int VALIDITY_PERIOD = 30 * 60 * 1000;

	public static final int SECRET_LENGTH = 20;



	private Algorithm algorithm;

	// issuer claim of the created tokens
	private String issuer;

	public AccessTokenBuilder(RSAPrivateKey rsaPrivateKey, String issuer) {
		Objects.requireNonNull(rsaPrivateKey);
		Objects.requireNonNull(issuer);
		// Only the private key is passed, so this algorithm is used for signing, not for
		// verifying.
		this.algorithm = Algorithm.RSA256(null, rsaPrivateKey);
		this.issuer = issuer;
	}


	/**
	 * A null or empty subject, group collection, client ID or full name is left out of the JWT.
	 * Any failure while building or signing is rethrown as an unchecked RuntimeException.
	 */
	public String encode(AccessToken token) {
		try {
			JWTCreator.Builder jwtBuilder = JWT.create();

			jwtBuilder.withIssuer(issuer);

			String subject = token.getSubject();
			if (StringHelper.isNotEmpty(subject)) {
				jwtBuilder.withSubject(subject);
			}

			Collection<String> groups = token.getGroups();
			if (CollectionsHelper.notEmpty(groups)) {
				jwtBuilder.withArrayClaim("groups", groups.toArray(String[]::new));
			}

			String clientID = token.getClientID();
			if (StringHelper.isNotEmpty(clientID)) {
				// The client ID goes into both the audience and the azp claim; the decoder
				// restores clientID from azp only.
				jwtBuilder.withAudience(clientID);
			}

			if (StringHelper.isNotEmpty(clientID)) {
				jwtBuilder.withClaim("azp", clientID);
			}

			Date expiration = token.getExpiration();
			// The build methods always set an expiration, so this fallback only applies to tokens
			// without one: now plus VALIDITY_PERIOD / 1000 = 1800 seconds.
			if (expiration == null) {
				// by default token is valid for 30 minutes
				Date now = new Date();
				expiration = DateHelper.addSeconds(now, VALIDITY_PERIOD / 1000);
			}
			jwtBuilder.withExpiresAt(expiration);

			// Issued-at is the time of encoding, not of building, so it can be later than the
			// moment the expiration was computed from.
			jwtBuilder.withIssuedAt(new Date());

			jwtBuilder.withJWTId(token.getUnique());


			IdentityType identityType = token.getIdentityType();
			if (identityType != null) {
				// Written as the identity type's id, which the decoder maps back through
				// IdentityType.valueOfId.
				jwtBuilder.withClaim(AccessToken.IDENTITY_TYPE_CLAIM, identityType.getId());
			}

			BrirotraWebServiceScope scope = token.getScope();
			if (scope != null) {
				// Written as the enum constant name so the decoder can restore it with valueOf.
				jwtBuilder.withClaim(AccessToken.SCOPE_CLAIM, scope.name());
			}

			String fullName = token.getFullName();
			if (StringHelper.isNotEmpty(fullName)) {
				jwtBuilder.withClaim(AccessToken.FULL_NAME_CLAIM, fullName);
			}

			String encryptedToken = jwtBuilder.sign(algorithm);
			return encryptedToken;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}



	// ========================= High level builder methods =========================

	public AccessToken buildUserAccessToken(
		String clientID,
		BrirotraWebServiceScope scope,
		String aclUser,
		Collection<String> groups,
		String fullName
	) {
		// Null arguments fail fast with NullPointerException; empty strings are then rejected with
		// IllegalArgumentException.
		Objects.requireNonNull(clientID);
		Objects.requireNonNull(scope);
		Objects.requireNonNull(aclUser);

		if (StringHelper.isEmpty(clientID)) {
			throw new IllegalArgumentException("Parameter clientID must not be empty");
		}

		if (StringHelper.isEmpty(aclUser)) {
			throw new IllegalArgumentException("Parameter aclUser must not be empty");
		}

		AccessToken token = new AccessToken();
		token.identityType = IdentityType.USER;

		token.clientID = clientID;
		token.scope = scope;

		// The subject is never empty, because it is mandatory.
		token.subject = aclUser;

		// Groups and full name may be null; encode then omits those claims.
		token.groups = groups;
		token.fullName = fullName;

		setExpirationTime(token);
		return token;
	}


	public AccessToken buildProfileAccessToken(
		String clientID,
		BrirotraWebServiceScope scope,
		Long profileId,
		String fullName) {

		Objects.requireNonNull(clientID);
		Objects.requireNonNull(scope);
		Objects.requireNonNull(profileId);

		if (StringHelper.isEmpty(clientID)) {
			throw new IllegalArgumentException("Parameter clientID must not be empty");
		}

		AccessToken token = new AccessToken();

		// set Token Type
		token.identityType = IdentityType.PROFILE;

		token.clientID = clientID;
		token.scope = scope;

		// The subject is never empty, because it is mandatory.
		token.subject = profileId.toString();

		// set groups and fullName
		token.groups = CollectionsHelper.createArrayList("authorized", "profile");
		token.fullName = fullName;

		setExpirationTime(token);
		return token;
	}


	public AccessToken buildParticipantAccessToken(
		String clientID,
		BrirotraWebServiceScope scope,
		Long participantId,
		String fullName) {

		Objects.requireNonNull(clientID);
		Objects.requireNonNull(scope);
		Objects.requireNonNull(participantId);

		if (StringHelper.isEmpty(clientID)) {
			throw new IllegalArgumentException("Parameter clientID must not be empty");
		}

		AccessToken token = new AccessToken();

		token.identityType = IdentityType.PARTICIPANT;

		token.clientID = clientID;
		token.scope = scope;

		// The subject is never empty, because it is mandatory.
		token.subject = participantId.toString();

		// set groups and fullName
		token.groups = CollectionsHelper.createArrayList("authorized", "participant");
		token.fullName = fullName;

		setExpirationTime(token);
		return token;
	}


	/**
	 * Must run after clientID is set, because the lifetime depends on it. Example: at time t,
	 * client CLIENT_ID_SHORT_EXP expires at t + 2000 ms and any other client at t + 1,800,000 ms.
	 */
	private void setExpirationTime(AccessToken accessToken) {
		String clientID = accessToken.getClientID();
		if (CLIENT_ID_FOR_SHORT_EXPIRATION.equals(clientID)) {
			accessToken.expiration = new Date(System.currentTimeMillis() + SHORT_EXPIRATION);
		}
		else {
			accessToken.expiration = new Date(System.currentTimeMillis() + VALIDITY_PERIOD);
		}
	}

}
