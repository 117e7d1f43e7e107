/*
 * String constants for the OpenID Connect prompt parameter values.
 */
package de.brirotra.auth.oidc;

public interface PromtValue {

	String NONE = "none";
	String LOGIN = "login";
	String CONSENT = "consent";
	String SELECT_ACCOUNT = "select_account";

}
