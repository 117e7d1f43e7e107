/*
 * Holds the error and error_description parameter names for bad authorization request responses.
 */
package de.brirotra.auth.oidc;

public interface BadAuthorizationRequestResponseParameter {

	String ERROR = "error";
	String ERROR_DESCRIPTION = "error_description";
}
