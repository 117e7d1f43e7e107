/*
 * Builds Section instances from an int. buildSmall sets only an id and an English header, and
 * buildBig extends that with a visible condition and its description.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;

import de.brirotra.portal.Section;

public class SectionBuilder {

	public static Section buildSmall(int i) {
		String htmlId = "SECTION-HTML-ID-" + i;
		LanguageString header = new LanguageString("en", "Header - " + i);

		Section section = Section.build(htmlId, header);

		return section;
	}


	public static Section buildBig(int i) {
		Section instance = buildSmall(i);

		instance.setVisibleCondition("Visible Condition == " + i);
		instance.setVisibleConditionDescription("Description of Visible Condition " + i);

		return instance;
	}

}
