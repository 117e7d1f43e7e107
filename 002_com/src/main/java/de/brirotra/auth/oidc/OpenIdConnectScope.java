/*
 * Lists OpenID Connect scopes; constant names equal the lowercase scope strings.
 */
package de.brirotra.auth.oidc;

public enum OpenIdConnectScope {
	openid,
	profile,
	email,
	address,
	phone
}
