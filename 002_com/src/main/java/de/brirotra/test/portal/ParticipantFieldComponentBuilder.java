/*
 * Creates a ParticipantFieldComponent through its factory, returned as a FieldComponent. It fills
 * the shared component fields, the field id and type, the English texts, and the required and
 * read-only conditions, all tagged with i.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;

import de.brirotra.portal.component.FieldComponent;
import de.brirotra.portal.component.FieldType;
import de.brirotra.portal.component.ParticipantFieldComponent;

public class ParticipantFieldComponentBuilder {

	public static FieldComponent build(int i) {
		ParticipantFieldComponent fieldComponent = ParticipantFieldComponent.build();

		fieldComponent.setHtmlId("FIELD-HTML-ID-" + i);
		fieldComponent.setRender("Render." + i);
		fieldComponent.setVisibleCondition("Visible Condition == " + i);
		fieldComponent.setVisibleConditionDescription("Desciption of Visible Condition " + i);

		fieldComponent.setFieldId( "FieldId " + i );
		// The field type cycles through the FieldType values by i modulo their count, so
		// consecutive indices get consecutive types until the list wraps.
		fieldComponent.setFieldType( FieldType.values()[ i % FieldType.values().length ] );

		fieldComponent.setLabel( new LanguageString("en", "Label "  + i) );
		fieldComponent.setTooltip( new LanguageString("en", "Tooltip " + i) );

		// The fixed values are a single English string and not one entry per value.
		fieldComponent.setFixedValues( new LanguageString("en", "Fixed Values " + i) );

		fieldComponent.setRequiredMessage( new LanguageString("en", "Required Message " + i ) );
		// Each condition is paired with its own description string, as in the visible-condition
		// fields above.
		fieldComponent.setRequiredCondition( "Required Condition " + i );
		fieldComponent.setRequiredConditionDescription("Desciption of required Condition " + i);

		fieldComponent.setReadOnlyCondition( "Read Only Condition " + i );
		fieldComponent.setReadOnlyConditionDescription("Desciption of read-only Condition " + i);

		return fieldComponent;
	}

}
