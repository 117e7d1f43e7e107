package com.gallabex.messeinfo.exception;

import com.gallabex.i18n.I18NString;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * Represents an message exception which is occured by the intersection of a
 * user.The exception contains a i18nstring which represents the message.
 *
 */
public class WarnMessageException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;

	/**
	 * As an ErrorMessageException, a warning is also caught by handlers for errors of that type.
	 * Text can be a String or an I18NString, with or without an error code.
	 */
	public WarnMessageException (String message) {
		super(message);
	}

	public WarnMessageException (String errorCode, String message) {
		super(errorCode, message);
	}

	public WarnMessageException (String errorCode, I18NString message) {
		super(errorCode, message);
	}

	public WarnMessageException (I18NString message) {
		super(message);
	}
}
