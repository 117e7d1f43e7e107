/*
 * Checked exception with a fixed message and no cause, so callers can tell a rejected login apart
 * only by its type.
 */
package de.brirotra.auth;

/**
 * Thrown when the auth web service rejects the given credentials (error code
 * "authentication_failure").
 */
public class AuthenticationException extends Exception {

	private static final long serialVersionUID = 1L;

	public AuthenticationException() {
		super("Authentication failed");
	}
}
