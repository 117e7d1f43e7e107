package com.gallabex.i18n;

import java.util.Locale;

/**
 * Abstract class,which every custom exception should extend. It contains an
 * {@link I18NString} (normally a "language ID") and an error-code (that is
 * normally {@link Enum} value), which should notify the user about any
 * exception.
 * 
 * This enables the reactivation of the shown messages, that could be translated
 * into different languages.
 * 
 *
 */
public abstract class I18NMessageException extends Exception {
	
	private static final long serialVersionUID = 2L;

	protected String errorCode = null;
	protected I18NString i18nMessage = null;
	
    /**
     * An Enum message yields its constant name, and any other message yields its default-locale
     * text. A null message throws NullPointerException.
     */
    public static String getErrorCode(I18NString message) {
		String errorCode = null;
		if (message instanceof Enum) {
			Enum e = (Enum) message;
			errorCode = e.name();
		} else {
			errorCode = message.getString();
		}
		return errorCode;
	}

	/**
	 * A null message is replaced by a pattern holding the error code, or "Unspecified error." when
	 * that is null too, so i18nMessage is never null. The plain Exception message is the error
	 * code.
	 */
	public I18NMessageException(String errorCode, I18NString message, Throwable cause) {
		super(errorCode, cause);
		this.errorCode = errorCode;
		if (message != null) {
			i18nMessage = message;
		} else {
			I18NPattern i18nPattern = new I18NPattern();
			if (errorCode == null) {
				i18nPattern.add("Unspecified error.");
			} else {
				i18nPattern.add(errorCode);
			}
			i18nMessage = i18nPattern;
		}
	}

	public I18NMessageException(String errorCode, I18NString message) {
		this(errorCode, message, null);
	}

	/**
	 * The error code is derived from the message, so the message must not be null.
	 */
	public I18NMessageException(I18NString message) {
		this(getErrorCode(message), message);
	}

	protected I18NMessageException(String errorCode) {
		this(errorCode, null, null);
	}

    public I18NMessageException(String errorCode, String message) {
        // A plain message string is wrapped in an I18NPattern. A null one falls back to the
        // error-code pattern.
        this(errorCode, message != null ? new I18NPattern(message) : null , null);
    }
	
	/**
	 * Return the described message in current language.
	 * 
	 * It can be a simple, translated string or it can be a pattern (a
	 * collection of strings and variables, that are transformed into a new
	 * string).
	 * 
	 * @param language
	 *            The current language
	 * @return The translation of this message
	 */
	public String getMessage(String language) {

		String message = null;

		// If translation throws, the plain Exception message, which is the error code, is returned
		// instead.
		try {
			message = i18nMessage.getString(language);
		} catch (Exception e) {
			message = super.getMessage();
		}
		return message;
	}

	/**
	 * Return the described message in current language.
	 * 
	 * @param locale
	 *            Optional, the default locale is used if null
	 * @return The translated message
	 */
	public String getMessage(Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		}
		// Only the language part of the locale is used; the country is ignored.
		return getMessage(locale.getLanguage());
	}

	@Override
	public String getMessage() {
		String message = null;

		try {
			// This is the same as getMessage(String) with the default locale's language.
			message = i18nMessage.getString(Locale.getDefault().getLanguage());
		} catch (Exception e) {
			message = super.getMessage();
		}
		return message;
	}

	public I18NString getI18NMessage() {
		return i18nMessage;
	}

	public String getErrorCode() {
		return errorCode;
	}

}
