/*
 * Error carrying a plain string message, passed straight to the ErrorMessageException base.
 */
package com.gallabex.messeinfo.exception;

import com.gallabex.util.exception.ErrorMessageException;

public class NothingToDoException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;

	public NothingToDoException(String message) {
		super(message);
	}

}
