/*
 * Checked exception with an optional error code and a translatable message, built on
 * I18NMessageException. The constructors turn every input form (plain text, an I18NString or a
 * wrapped Throwable) into the code, message and cause that the superclass keeps.
 */
package com.gallabex.util.exception;

import com.gallabex.i18n.I18NMessageException;
import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.I18NString;

/**
 * The general checked exception of the gallabex code. It carries a translatable message and an
 * optional error code.
 */
public class ErrorMessageException extends I18NMessageException {

	private static final long serialVersionUID = 1L;

	/**
	 * A plain message without error code.
	 */
	public ErrorMessageException(String message) {
		super((String) null, message);
	}

	/**
	 * The error code is derived from the message (the constant name for an enum).
	 */
	public ErrorMessageException(I18NString message) {
		super(message);
	}

	public ErrorMessageException(String errorCode, I18NString message) {
		super(errorCode, message);
	}

	public ErrorMessageException(String errorCode, String message) {
		super(errorCode, message);
	}

	/**
	 * Wraps the cause. The error code and translatable message of an I18NMessageException cause are
	 * taken over; any other cause gives its message text (or its class name if it has none).
	 */
	public ErrorMessageException(Throwable cause) {
		super(getErrorCode(cause), getI18NMessage(cause), cause);
	}

	public ErrorMessageException(String message, Throwable cause) {
		// A null message stays null instead of becoming an empty pattern.
		super(null, message != null ? new I18NPattern(message) : null, cause);
	}

	/**
	 * Only an I18NMessageException cause contributes a code; any other cause, or null, gives none.
	 */
	private static String getErrorCode(Throwable cause) {
		return cause instanceof I18NMessageException ? ((I18NMessageException) cause).getErrorCode() : null;
	}

	/**
	 * A cause without a message, such as a bare NullPointerException, yields its class name
	 * "java.lang.NullPointerException" as text. A null cause yields a null message.
	 */
	private static I18NString getI18NMessage(Throwable cause) {
		I18NString message = null;
		if (cause instanceof I18NMessageException) {
			message = ((I18NMessageException) cause).getI18NMessage();
		}
		else if (cause != null) {
			String text = cause.getMessage();
			message = new I18NPattern(text != null ? text : cause.getClass().getName());
		}
		return message;
	}
}
