/*
 * Describes one preference through chained setters. The constructor fixes qualifier, key and type,
 * and the setters add label, range and radio choices. FieldEditorBuilder and
 * PreferenceInitializerHelper read these values to build the editor and the default.
 */
package com.gallabex.util.rcp.pref;

import com.gallabex.i18n.I18NString;

/**
 * Definition of one preference: the qualifier of its store, its key, its type and what its field
 * editor shows. The setters return the field itself, so a definition can be written in one
 * expression.
 */
public class PreferenceField {

	private String qualifier;

	private String key;

	private PreferenceType type;

	private String label;

	/**
	 * Wins over label when both are set.
	 */
	private I18NString i18nLabel;

	/**
	 * Null means no bound. The number editor checks min and max; the getters of AbstractPreference
	 * do not.
	 */
	private Integer min;

	private Integer max;

	/**
	 * Each row is {label, value}, and the value of the first row becomes the RADIO default.
	 */
	private String[][] labelsAndValues;


	public PreferenceField(String qualifier, String key, PreferenceType type) {
		this.qualifier = qualifier;
		this.key = key;
		this.type = type;
	}


	public PreferenceField label(I18NString label) {
		this.i18nLabel = label;
		return this;
	}


	public PreferenceField label(String label) {
		this.label = label;
		return this;
	}


	public PreferenceField min(int min) {
		this.min = min;
		return this;
	}


	public PreferenceField max(int max) {
		this.max = max;
		return this;
	}


	/**
	 * @param labelsAndValues rows of {label, value} for the choices of a RADIO field
	 */
	public PreferenceField labelsAndValues(String[][] labelsAndValues) {
		// The array is kept as given, not copied, so later changes to it show through.
		this.labelsAndValues = labelsAndValues;
		return this;
	}


	public String getQualifier() {
		return qualifier;
	}


	public String getKey() {
		return key;
	}


	public PreferenceType getType() {
		return type;
	}


	/**
	 * Returns the label, an I18NString label in the current language, or the key if there is none.
	 */
	public String getLabel() {
		if (i18nLabel != null) {
			return i18nLabel.getString();
		}
		// With no label set, a field with key "timeout" shows "timeout".
		return label != null ? label : key;
	}


	public Integer getMin() {
		return min;
	}


	public Integer getMax() {
		return max;
	}


	public String[][] getLabelsAndValues() {
		return labelsAndValues;
	}

}
