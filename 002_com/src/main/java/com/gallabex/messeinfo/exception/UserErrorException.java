package com.gallabex.messeinfo.exception;

import com.gallabex.i18n.I18NString;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * Represents an message exception which is occured by the intersection of a
 * user.The exception contains a i18nstring which represents the message.
 *
 */
public class UserErrorException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;

	/**
	 * As an ErrorMessageException, it is also caught by handlers for that type. Text can be a
	 * String or an I18NString, with or without an error code.
	 */
	public UserErrorException (String message) {
		super(message);
	}

	public UserErrorException (String errorCode, String message) {
		super(errorCode, message);
	}

	public UserErrorException (String errorCode, I18NString message) {
		super(errorCode, message);
	}

	public UserErrorException (I18NString message) {
		super(message);
	}


}
