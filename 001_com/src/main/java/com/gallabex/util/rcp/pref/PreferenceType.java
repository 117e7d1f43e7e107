/*
 * Value kinds of a PreferenceField. FieldEditorBuilder and PreferenceInitializerHelper switch on
 * them.
 */
package com.gallabex.util.rcp.pref;

/**
 * The kind of value of a {@link PreferenceField}; it decides the field editor and the default.
 */
public enum PreferenceType {
	BOOL,		// check box, default false
	/**
	 * The number editor applies min and max to LONG as well.
	 */
	LONG,		// text field for a whole number, empty means not set
	INTEGER,	// text field for a whole number within min and max, empty means not set
	RADIO,		// one of the labelsAndValues, default the first value
}
