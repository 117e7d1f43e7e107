/*
 * One choice of a custom field: the value stored in CustomFieldValue text and its multilingual
 * label, read-only through getters.
 */
package com.gallabex.messeinfo.contact;

import com.gallabex.i18n.LanguageString;

import java.io.Serializable;

/**
 * A value of a custom field with a choice: the stored value and its label.
 */
public class CustomFieldListValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;

	private LanguageString label;


	public String getValue() {
		return value;
	}

	public LanguageString getLabel() {
		return label;
	}
}
