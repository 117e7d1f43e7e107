/*
 * Creates a DigitalEventComponent through its factory and fills the shared component fields and
 * three button texts, each tagged with i so that tests can tell instances apart.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;

import de.brirotra.portal.component.DigitalEventComponent;

public class DigitalEventComponentBuilder {

	public static DigitalEventComponent build(int i) {
		DigitalEventComponent digitalEventComponent = DigitalEventComponent.build();

		digitalEventComponent.setHtmlId("TEXT-HTML-ID-" + i);
		digitalEventComponent.setRender("Render." + i);
		digitalEventComponent.setVisibleCondition("Visible Condition == " + i);
		digitalEventComponent.setVisibleConditionDescription("Desciption of Visible Condition " + i);

		// Each of these texts holds only an "en" entry.
		digitalEventComponent.setAboveText(   new LanguageString("en", "Text above the Button "  + i));
		digitalEventComponent.setButtonLabel( new LanguageString("en", "Label of the Button "   + i));
		digitalEventComponent.setBelowText(   new LanguageString("en", "Text below the Button " + i));

		return digitalEventComponent;
	}

}
