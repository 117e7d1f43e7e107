/*
 * Configures how one participant field appears in a form: which field by id, the input element
 * kind, label, tooltip and fixed values, and the texts and conditions for the required and
 * read-only states. It is plain state. build() returns an empty instance and the setters fill it.
 * Nothing here evaluates the conditions.
 */
package de.brirotra.portal.component;

import com.gallabex.i18n.LanguageString;

/**
 * Component showing a field of the participant.
 */
public class ParticipantFieldComponent extends FieldComponent {

	private static final long serialVersionUID = 1L;

	private String fieldId;

	private FieldType fieldType;

	private LanguageString label;

	private LanguageString tooltip;

	/**
	 * Choice values per language; because this class is a FieldComponent, buildCsvLineBuilder is
	 * available for writing each language's CSV line.
	 */
	private LanguageString fixedValues;

	private LanguageString requiredMessage;

	/**
	 * The condition is kept as a string with its own description; the two are set separately and
	 * nothing ties them together.
	 */
	private String requiredCondition;

	private String requiredConditionDescription;

	/**
	 * Same pairing as the required condition: the expression string plus a separate readable
	 * description.
	 */
	private String readOnlyCondition;

	private String readOnlyConditionDescription;


	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public FieldType getFieldType() {
		return fieldType;
	}

	public void setFieldType(FieldType fieldType) {
		this.fieldType = fieldType;
	}

	public LanguageString getLabel() {
		return label;
	}

	public void setLabel(LanguageString label) {
		this.label = label;
	}

	public LanguageString getTooltip() {
		return tooltip;
	}

	public void setTooltip(LanguageString tooltip) {
		this.tooltip = tooltip;
	}

	public LanguageString getFixedValues() {
		return fixedValues;
	}

	public void setFixedValues(LanguageString fixedValues) {
		this.fixedValues = fixedValues;
	}

	public LanguageString getRequiredMessage() {
		return requiredMessage;
	}

	public void setRequiredMessage(LanguageString requiredMessage) {
		this.requiredMessage = requiredMessage;
	}

	public String getRequiredCondition() {
		return requiredCondition;
	}

	public void setRequiredCondition(String requiredCondition) {
		this.requiredCondition = requiredCondition;
	}

	public String getRequiredConditionDescription() {
		return requiredConditionDescription;
	}

	public void setRequiredConditionDescription(String requiredConditionDescription) {
		this.requiredConditionDescription = requiredConditionDescription;
	}

	public String getReadOnlyCondition() {
		return readOnlyCondition;
	}

	public void setReadOnlyCondition(String readOnlyCondition) {
		this.readOnlyCondition = readOnlyCondition;
	}

	public String getReadOnlyConditionDescription() {
		return readOnlyConditionDescription;
	}

	public void setReadOnlyConditionDescription(String readOnlyConditionDescription) {
		this.readOnlyConditionDescription = readOnlyConditionDescription;
	}

	/**
	 * All fields start null, so a component from here has no fieldType until setFieldType is
	 * called.
	 */
	public static ParticipantFieldComponent build() {
		return new ParticipantFieldComponent();
	}
}
