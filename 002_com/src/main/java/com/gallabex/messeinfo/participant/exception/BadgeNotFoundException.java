/*
 * Checked exception, so callers must catch or declare it; each constructor passes its message and
 * cause straight to Exception.
 */
package com.gallabex.messeinfo.participant.exception;

public class BadgeNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public BadgeNotFoundException() {
		super();
	}


	public BadgeNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}


	public BadgeNotFoundException(String message) {
		super(message);
	}


	public BadgeNotFoundException(Throwable cause) {
		super(cause);
	}

}
