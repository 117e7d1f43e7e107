/*
 * Signals a rejected scope under a fixed error code, quoting the given scope string in the message
 * as "The scope 'x' is not valid".
 */
package de.brirotra.auth.oidc;

import com.gallabex.util.exception.ErrorMessageException;

public class InvalidScopeException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;

	public static final String ERROR_CODE = "Invalid scope";

	public InvalidScopeException(String invalidScope) {
		super(
			ERROR_CODE,
			"The scope '" + invalidScope + "' is not valid"
		);
	}
}
