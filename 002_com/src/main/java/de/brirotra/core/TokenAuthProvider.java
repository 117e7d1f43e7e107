package de.brirotra.core;

import com.caucho.hessian.client.AuthProvider;

import de.brirotra.auth.token.AccessTokenProvider;

/**
 * Hessian auth provider that sends the current access token as the authentication header.
 */
public class TokenAuthProvider implements AuthProvider {

	private AccessTokenProvider accessTokenProvider;


	public TokenAuthProvider(AccessTokenProvider accessTokenProvider) {
		this.accessTokenProvider = accessTokenProvider;
	}


	@Override
	public String getAuthenticationHeader() {
		try {
			return accessTokenProvider.getTokenValue();
		}
		catch (Exception e) {
			// Wrapped in an unchecked exception because getAuthenticationHeader declares no
			// checked exception.
			throw new RuntimeException("Could not get access token", e);
		}
	}


	/**
	 * Returns true if user has accessTokenProvider and is not null and is logged in.
	 *
	 * @return Boolean indicating whether the user is logged in.
	 */
	public boolean isLoggedIn() {
		// A null token provider counts as logged out instead of failing.
		if ( accessTokenProvider != null && accessTokenProvider.isLoggedIn() ) {
			return true;
		}
		return false;
	}
}
