/*
 * Checked error that carries a caller-supplied localized message, passed unchanged to the
 * ErrorMessageException base, and adds no state of its own.
 */
package com.gallabex.messeinfo.exception;

import com.gallabex.i18n.I18NString;
import com.gallabex.util.exception.ErrorMessageException;

public class BadgeDemandsFullPaymentException extends ErrorMessageException {

	private static final long serialVersionUID = 1L;

	public BadgeDemandsFullPaymentException(I18NString message) {
		super(message);
	}
	
}
