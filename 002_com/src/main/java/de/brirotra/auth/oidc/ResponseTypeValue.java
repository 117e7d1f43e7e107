/*
 * String constants for the OpenID Connect response_type parameter values.
 */
package de.brirotra.auth.oidc;

public interface ResponseTypeValue {

	String CODE = "code";
	String TOKEN = "token";
	String ID_TOKEN = "id_token";

}
