/*
 * Describes one form field a portal can offer: the property it binds to, that property's Java
 * type, the input element kinds allowed for it, its label, an autocomplete token and, for choices,
 * fixed values per language with a label list. Instances come either from FieldMetadata through
 * the constructors or from the no-argument constructor plus the fluent methods. Each fluent method
 * sets one field and returns this, so calls chain. No method checks that type and fieldTypes fit
 * each other.
 */
package de.brirotra.portal.component;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.LanguageString;

import de.brirotra.core.validation.FieldMetadata;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A field a portal can offer in its forms: the property it binds to, its type, the kinds of input
 * element it can be shown with and its label.
 */
public class Field implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldId;

	private String property;

	private Class<?> type;

	private List<FieldType> fieldTypes;

	private I18NString label;

	/**
	 * autocomplete token of the HTML input element
	 */
	private String defaultAutocomplete;

	/**
	 * values of a choice, as CSV line per language
	 */
	private LanguageString fixedValues;

	/**
	 * Holds one label per fixed value, but nothing here keeps its size in step with the entries in
	 * fixedValues.
	 */
	private List<I18NString> fixedValuesLabelList;


	public String getFieldId() {
		return fieldId;
	}

	public String getProperty() {
		return property;
	}

	public Class<?> getType() {
		return type;
	}

	public List<FieldType> getFieldTypes() {
		return fieldTypes;
	}

	public I18NString getLabel() {
		return label;
	}

	public String getDefaultAutocomplete() {
		return defaultAutocomplete;
	}

	public void setDefaultAutocomplete(String defaultAutocomplete) {
		this.defaultAutocomplete = defaultAutocomplete;
	}

	public LanguageString getFixedValues() {
		return fixedValues;
	}

	public void setFixedValues(LanguageString fixedValues) {
		this.fixedValues = fixedValues;
	}

	public List<I18NString> getFixedValuesLabelList() {
		return fixedValuesLabelList;
	}

	public void setFixedValuesLabelList(List<I18NString> fixedValuesLabelList) {
		this.fixedValuesLabelList = fixedValuesLabelList;
	}

	public Field() {
	}

	/**
	 * A field bound to the given property: property name, type and label are taken from it.
	 */
	public Field(FieldMetadata fieldMetadata) {
		// Only property, type and label are taken, so fieldId and fieldTypes stay null until the
		// fluent methods set them.
		this.property = fieldMetadata.getProperty();
		this.type = fieldMetadata.getType();
		this.label = fieldMetadata.getLabel();
	}

	/**
	 * A field bound to a property of a member, e.g. the e-mail of the communication of a person.
	 * The property is "&lt;member&gt;.&lt;property&gt;".
	 */
	public Field(FieldMetadata parent, FieldMetadata fieldMetadata) {
		// Runs the single-argument constructor first, so type and label come from the child, then
		// overwrites the property with the joined path; parent property "communication" and child
		// "email1" give "communication.email1".
		this(fieldMetadata);
		this.property = parent.getProperty() + "." + fieldMetadata.getProperty();
	}


	public Field fieldId(String fieldId) {
		this.fieldId = fieldId;
		return this;
	}

	public Field property(String property) {
		this.property = property;
		return this;
	}

	public Field type(Class<?> type) {
		this.type = type;
		return this;
	}

	/**
	 * Stores the caller's list as given, without the read-only wrapper the varargs overload
	 * applies.
	 */
	public Field fieldTypes(List<FieldType> fieldTypes) {
		this.fieldTypes = fieldTypes;
		return this;
	}

	public Field fieldTypes(FieldType... fieldTypes) {
		// The list is wrapped read-only, so add or set on it throws UnsupportedOperationException;
		// it stays backed by the given array, so later writes to that array show through.
		this.fieldTypes = Collections.unmodifiableList(Arrays.asList(fieldTypes));
		return this;
	}

	public Field labels(I18NString label) {
		this.label = label;
		return this;
	}

	public Field defaultAutocomplete(String defaultAutocomplete) {
		this.defaultAutocomplete = defaultAutocomplete;
		return this;
	}
}
