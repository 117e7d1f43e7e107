/*
 * Carries only the thrower's message, passed unchanged to ErrorMessageException, so it can be
 * caught together with other ErrorMessageExceptions.
 */
package de.brirotra.auth;

import com.gallabex.util.exception.ErrorMessageException;

/**
 * Thrown by the server when the logged-in user lacks the right for an operation.
 */
public class AuthorizationException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;

	public AuthorizationException(String message) {
		super(message);
	}
}
