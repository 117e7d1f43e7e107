/*
 * Builds a TextComponent with an index-based HTML id, render value and visibility texts, plus an
 * English text, so each index yields distinct test data.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;

import de.brirotra.portal.component.TextComponent;

public class TextComponentBuilder {

	public static TextComponent build(int i) {
		TextComponent component = TextComponent.build();

		component.setHtmlId("TEXT-HTML-ID-" + i);
		component.setRender("Render." + i);
		component.setVisibleCondition("Visible Condition == " + i);
		component.setVisibleConditionDescription("Desciption of Visible Condition " + i);
		component.setText( new LanguageString("en", "Text - " + i) );

		return component;
	}

}
