/*
 * Creates a PrintComponent through its factory and sets the shared component fields and an English
 * button label, each tagged with i.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;

import de.brirotra.portal.component.PrintComponent;

public class PrintComponentBuilder {

	public static PrintComponent build(int i) {
		PrintComponent printComponent = PrintComponent.build();

		printComponent.setHtmlId("PRINT-HTML-ID-" + i);
		printComponent.setRender("Render." + i);
		printComponent.setVisibleCondition("Visible Condition == " + i);
		printComponent.setVisibleConditionDescription("Desciption of Visible Condition " + i);

		printComponent.setButtonLabel(        new LanguageString("en", "Label of the Button "   + i));

		return printComponent;
	}

}
