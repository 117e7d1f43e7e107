/*
 * Maps a PreferenceField to a JFace field editor on the given parent: BOOL to a check box, RADIO
 * to a one-column radio group, and every other type (LONG, INTEGER) to a text editor that checks
 * the number range itself. Every editor keeps its value under the field's key.
 */
package com.gallabex.util.rcp.pref;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Builds the field editor for a {@link PreferenceField}, by its type.
 */
public class FieldEditorBuilder {

	public static FieldEditor buildFieldEditor(Composite parent, PreferenceField field) {
		switch (field.getType()) {
			case BOOL:
				return new BooleanFieldEditor(field.getKey(), field.getLabel(), parent);
			case RADIO:
				// The 1 is the number of columns, and the last argument puts the buttons inside a
				// group box.
				return new RadioGroupFieldEditor(field.getKey(), field.getLabel(), 1, field.getLabelsAndValues(), parent, true);
			default:
				return new NumberFieldEditor(field, parent);
		}
	}


	/**
	 * Text field for a whole number (LONG or INTEGER) within the field's min and max. Empty is
	 * allowed and means "not set".
	 */
	private static class NumberFieldEditor extends StringFieldEditor {

		private PreferenceField field;

		NumberFieldEditor(PreferenceField field, Composite parent) {
			super(field.getKey(), field.getLabel(), parent);
			this.field = field;
			setEmptyStringAllowed(true);
			// The message shows the allowed range, e.g. "Timeout: 1..60", or "Timeout: ..60" when
			// there is no min.
			setErrorMessage(field.getLabel() + ": "
				+ (field.getMin() != null ? field.getMin() : "") + ".." + (field.getMax() != null ? field.getMax() : ""));
		}

		@Override
		protected boolean doCheckState() {
			String text = getStringValue().trim();
			if (text.isEmpty()) {
				return true;
			}
			try {
				// INTEGER text is parsed as int, so "3000000000" fails for INTEGER but passes for
				// LONG. The result widens to long for the range comparison.
				long value = field.getType() == PreferenceType.INTEGER ? Integer.parseInt(text) : Long.parseLong(text);
				return (field.getMin() == null || value >= field.getMin()) && (field.getMax() == null || value <= field.getMax());
			}
			catch (NumberFormatException e) {
				// Letters, decimals or digits beyond the type's range make the field invalid.
				return false;
			}
		}
	}

}
