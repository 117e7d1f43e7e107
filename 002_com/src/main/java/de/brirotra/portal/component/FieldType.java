/*
 * Lists the input element kinds a form field may use; a Field names which of them it allows.
 */
package de.brirotra.portal.component;

/**
 * Kind of input element of a field in a portal form.
 */
public enum FieldType {

	SINGLE_LINE_TEXT,
	MULTI_LINE_TEXT,
	PASSWORD,
	EMAIL,
	CHECK,
	CHECKBOX,
	COMBO,
	RADIO,
	DATE_CALENDAR,
	DATE_TEXT,
	COUNTRY,
	LANGUAGE,
	CME_NUMBER,
	CREDIT_CARD_EXPIRATION,
	CUSTOM_FIELD;
}
