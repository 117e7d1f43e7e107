/*
 * Signals a rejected client ID under a fixed error code, quoting it in the message, e.g. "The
 * client ID 'x' is not valid".
 */
package de.brirotra.auth.oidc;

import com.gallabex.util.exception.ErrorMessageException;

public class InvalidClientIdException  extends ErrorMessageException {

	private static final long serialVersionUID = 1L;

	public static final String ERROR_CODE = "Invalid client ID";

	public InvalidClientIdException(String invalidClientId) {
		super(
			ERROR_CODE,
			"The client ID '" + invalidClientId + "' is not valid"
		);
	}
}
