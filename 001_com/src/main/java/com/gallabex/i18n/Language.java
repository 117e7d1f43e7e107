/*
 * Value holder that pairs a language code with the language's name in several languages. toString
 * gives the bare code, and since the class defines no equals, two instances compare by identity.
 */
package com.gallabex.i18n;

import java.io.Serializable;

/**
 * A language: its ISO 639 code and its name in several languages.
 */
public class Language implements Serializable {

	private static final long serialVersionUID = 1L;

	private String languageCode;
	private LanguageString languageName;

	public Language(String languageCode, LanguageString languageName) {
		this.languageCode = languageCode;
		this.languageName = languageName;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public LanguageString getLanguageName() {
		return languageName;
	}

	@Override
	public String toString() {
		return languageCode;
	}
}
