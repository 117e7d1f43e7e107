/*
 * Each constructor passes its arguments unchanged to ErrorMessageException, so the message can be
 * plain text, a localized I18NString, or an I18NString together with an error code.
 */
package com.gallabex.messeinfo.exception;

import com.gallabex.i18n.I18NString;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * Thrown when values given to the server are invalid.
 */
public class InvalidValuesException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;


	public InvalidValuesException(String message) {
		super(message);
	}

	public InvalidValuesException(I18NString message) {
		super(message);
	}

	public InvalidValuesException(String errorCode, I18NString message) {
		super(errorCode, message);
	}
}
