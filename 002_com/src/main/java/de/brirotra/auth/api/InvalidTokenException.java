/*
 * Checked exception; the two-argument constructor keeps the underlying decoding or signature
 * failure as its cause.
 */
package de.brirotra.auth.api;

/**
 * Thrown when a token cannot be decoded or its signature does not match.
 */
public class InvalidTokenException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidTokenException(String message) {
		super(message);
	}

	public InvalidTokenException(String message, Exception cause) {
		super(message, cause);
	}
}
