/*
 * Turns a signed JWT string back into an AccessToken after checking its RS256 signature and time
 * claims with a public key. Only subject, full name, azp client ID, expiration, JWT ID, identity
 * type and scope are restored; groups are not read.
 */
package de.brirotra.auth.token;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.gallabex.util.StringHelper;

import de.brirotra.auth.BrirotraWebServiceScope;
import de.brirotra.auth.api.InvalidTokenException;

import java.security.interfaces.RSAPublicKey;
import java.util.Objects;

public final class AccessTokenDecoder {

	private Algorithm algorithm;

	public AccessTokenDecoder(RSAPublicKey rsaPublicKey) {
		Objects.requireNonNull(rsaPublicKey);
		// Only the public key is set, so this instance verifies tokens but cannot sign them.
		this.algorithm = Algorithm.RSA256(rsaPublicKey, null);
	}

	public AccessToken decode(String encodedToken) throws InvalidTokenException {
		// verify checks the RS256 signature with the public key, and the token's time claims such
		// as exp. The library's unchecked verification exception of a failed check is thrown on as
		// InvalidTokenException.
		JWTVerifier verifier = JWT.require(algorithm).build();

		DecodedJWT decodedJWT;
		try {
			decodedJWT = verifier.verify(encodedToken);
		}
		catch (JWTVerificationException e) {
			throw new InvalidTokenException("The access token is invalid.", e);
		}

		AccessToken token = new AccessToken();

		token.subject = decodedJWT.getSubject();
		token.fullName = decodedJWT.getClaim("fullName").asString();
		token.clientID = decodedJWT.getClaim("azp").asString();
		token.expiration = decodedJWT.getExpiresAt();

		token.unique = decodedJWT.getId();



		// A missing or empty identity type or scope claim leaves that field null. An unknown scope
		// name makes valueOf throw IllegalArgumentException.
		String identityType = decodedJWT.getClaim(AccessToken.IDENTITY_TYPE_CLAIM).asString();
		if (StringHelper.isNotEmpty(identityType)) {
			token.identityType = IdentityType.valueOfId(identityType);
		}

		String scope = decodedJWT.getClaim(AccessToken.SCOPE_CLAIM).asString();
		if (StringHelper.isNotEmpty(scope)) {
			token.scope = BrirotraWebServiceScope.valueOf(scope);
		}

		return token;
	}

}
