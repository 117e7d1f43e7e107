package com.gallabex.messeinfo.participant.exception;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * ErrorMessageException that signals an overlap.
 */
public class OverlapException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;

	/**
	 * The Constructor with the ErrorCode
	 *
	 * @param errorCode   the error code
	 * @param i18nPattern the internationalized message pattern
	 */
	public OverlapException(String errorCode, I18NPattern i18nPattern) {
		// Both values go unchanged to ErrorMessageException. This class adds only its type, so
		// callers can catch overlaps separately.
		super(errorCode, i18nPattern);
	}

}
