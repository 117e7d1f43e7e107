package com.gallabex.messeinfo.contact;

import java.io.Serializable;
import java.util.Locale;

/**
 * Bundles a custom field, the value meant for it and an overwrite flag. The field is fixed at
 * construction.
 */
public class CustomFieldUpdateParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private CustomField customField;
	private CustomFieldValue value;
	private boolean overwrite;



	public CustomFieldUpdateParameter(CustomField customField) {
		super();
		this.customField = customField;
	}

	/**
	 * Throws NullPointerException if the parameter was constructed with a null custom field.
	 */
	public Long getCustomFieldPK() {
		return customField.getPrimaryKey();
	}

	/**
	 * @return the value
	 */
	public CustomFieldValue getCustomFieldValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setCustomFieldValue(CustomFieldValue value) {
		this.value = value;
	}

	/**
	 * @return the overwrite
	 */
	public boolean isOverwrite() {
		return overwrite;
	}

	/**
	 * @param overwrite the overwrite to set
	 */
	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}


	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CustomFieldUpdateParameter [customField=");
		builder.append(customField);
		builder.append(", value=");
		builder.append(value);
		builder.append(", overwrite=");
		builder.append(overwrite);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Generate a string indicating the value that this parameter will set on the customField.
	 * @return the parameter as a string
	 */
	public String toDebugString() {

		// The literal text "null" is shown when no value is set.
		String val = "null";
		if (value != null) {
			try {
				// If formatting the value for display throws, the raw value text is used instead.
				// Output looks like "name -> value (overwrite)".
				val = CustomFieldValue.valueToGUIString(value, customField, Locale.getDefault());
			} catch (Exception e) {
				val = value.getValue();
			}
		}

		return customField.getName() + " -> " + val + (isOverwrite() ? " (overwrite)" : "");

	}

}
