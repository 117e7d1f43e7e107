/*
 * Offers two PageLink builders. The small one sets only the HTML id and label through the
 * constructor. The big one starts from the small one for the same i and adds a tooltip and a
 * visible condition with its description.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;

import de.brirotra.portal.PageLink;

public class PageLinkBuilder {

	public static PageLink buildSmall(int i) {
		String htmlId = "HTML-ID-" + i;
		LanguageString label = new LanguageString("en", "Label - " + i);

		PageLink pageLink = new PageLink(htmlId, label);
		return pageLink;
	}

	public static PageLink buildBig(int i) {
		PageLink pageLink = buildSmall(i);

		pageLink.setTooltip(new LanguageString("en", "Tooltip - " + i));
		pageLink.setVisibleCondition( "Condition == " + i);
		pageLink.setVisibleConditionDescription("Condition Description " + i);

		return pageLink;
	}

}
