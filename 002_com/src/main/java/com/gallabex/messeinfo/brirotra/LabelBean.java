/*
 * Pairs a form label key with its resource text and an optional custom text per language.
 * getUiValue prefers the custom text for the asked language and falls back to the resource text.
 */
package com.gallabex.messeinfo.brirotra;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.LanguageString;

import java.io.Serializable;

/**
 * A label of a registration form: its default text from the resources and the custom text the
 * organiser gave it.
 */
public class LabelBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	private I18NString defaultLabel;

	/**
	 * Null until setCustumValue is called; getUiValue checks it first.
	 */
	private LanguageString customValueLanguageString;


	public LabelBean(String key, I18NString defaultLabel) {
		this.key = key;
		this.defaultLabel = defaultLabel;
	}


	public String getKey() {
		return key;
	}

	public I18NString getDefaultLabel() {
		return defaultLabel;
	}

	public LanguageString getCustomValueLanguageString() {
		return customValueLanguageString;
	}

	public void setCustumValue(LanguageString customValue) {
		this.customValueLanguageString = customValue;
	}

	/**
	 * @return the custom text in the language if there is one, otherwise the default text
	 */
	public String getUiValue(String language) {
		if (customValueLanguageString != null) {
			String value = customValueLanguageString.getString(language, false);
			// An empty custom text counts as missing, so blanking it brings back the default.
			if (value != null && !value.isEmpty()) {
				return value;
			}
		}
		// defaultLabel is not checked for null, so a bean built with null fails only when no
		// custom text applies.
		return defaultLabel.getString(language);
	}
}
