/*
 * Describes a custom field: its name, labels, type, sort position and, for choice types, its list
 * of allowed values. It exposes only getters, and getId, getID and getPrimaryKey all return the
 * same id. getCustomFieldListValue maps a stored choice value to its entry, which CustomFieldValue
 * uses to show labels.
 */
package com.gallabex.messeinfo.contact;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.IEntity;

import java.util.List;

/**
 * A field the organiser defines for participants or profiles, with its type and, for choices,
 * its values.
 */
public abstract class CustomField implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	private LanguageString label;

	private LanguageString searchLabel;

	private CustomFieldType customFieldType;

	private int position;

	private List<CustomFieldListValue> customFieldListValues;


	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public LanguageString getLabel() {
		return label;
	}

	public LanguageString getSearchLabel() {
		return searchLabel;
	}

	public CustomFieldType getCustomFieldType() {
		return customFieldType;
	}

	public int getPosition() {
		return position;
	}

	public List<CustomFieldListValue> getCustomFieldListValues() {
		return customFieldListValues;
	}

	public Long getID() {
		return id;
	}

	public Long getPrimaryKey() {
		return id;
	}

	/**
	 * @return the value of the choice with the given stored value, null if there is none
	 */
	public CustomFieldListValue getCustomFieldListValue(String value) {
		// Linear search that returns the first match; a null list or no match gives null, so with
		// duplicate stored values only the first entry is ever found.
		if (customFieldListValues != null) {
			for (CustomFieldListValue listValue : customFieldListValues) {
				if (listValue.getValue().equals(value)) {
					return listValue;
				}
			}
		}
		return null;
	}
}
