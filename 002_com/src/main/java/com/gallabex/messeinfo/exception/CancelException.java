/*
 * Localized exception keyed by an error code; the one-argument constructor reuses the code as the
 * message, while the two-argument one takes a separate I18NPattern.
 */
package com.gallabex.messeinfo.exception;

import com.gallabex.i18n.I18NMessageException;
import com.gallabex.i18n.I18NPattern;

public class CancelException extends I18NMessageException {

	private static final long serialVersionUID = 1L;

	public CancelException(String errorCode) {
		super(errorCode, errorCode);
	}

	public CancelException(String errorCode, I18NPattern message) {
		super(errorCode, message);
	}


}
