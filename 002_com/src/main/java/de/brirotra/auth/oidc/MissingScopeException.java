/*
 * Signals that a mandatory OpenID Connect scope is absent, naming it in the message by its enum
 * constant name, for example "openid".
 */
package de.brirotra.auth.oidc;

import com.gallabex.util.exception.ErrorMessageException;

public class MissingScopeException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;

	public static final String ERROR_CODE = "Missing scope";

	public MissingScopeException(OpenIdConnectScope missingScope) {
		super(
			ERROR_CODE,
			"The following mandatory scope is missing: " + missingScope.name()
		);
	}
}
