/*
 * Builds a SummaryComponent whose HTML id, render value and visibility condition texts all embed
 * the index, so each index gives distinguishable test data.
 */
package de.brirotra.test.portal;

import de.brirotra.portal.component.SummaryComponent;

public class SummaryComponentBuilder {

	public static SummaryComponent build(int i) {
		SummaryComponent component = SummaryComponent.build();

		component.setHtmlId("TEXT-HTML-ID-" + i);
		component.setRender("Render." + i);
		component.setVisibleCondition("Visible Condition == " + i);
		component.setVisibleConditionDescription("Desciption of Visible Condition " + i);

		return component;
	}

}
