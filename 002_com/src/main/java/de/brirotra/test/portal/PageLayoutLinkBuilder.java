/*
 * Creates a PageLayoutLink with English link, description, label and tooltip texts, plus an HTML
 * id and a condition, all tagged with i.
 */
package de.brirotra.test.portal;

import com.gallabex.i18n.LanguageString;

import de.brirotra.portal.PageLayoutLink;

public class PageLayoutLinkBuilder {

	public static PageLayoutLink build(int i) {
		PageLayoutLink pageLayoutLink = new PageLayoutLink();

		pageLayoutLink.setGlobalLink( new LanguageString("en", "http://link" + i) );
		pageLayoutLink.setDescription( new LanguageString("en", "Description " + i) );
		pageLayoutLink.setLabel( new LanguageString("en", "Label " + i) );
		pageLayoutLink.setTooltip( new LanguageString("en", "Tooltip " + i) );

		pageLayoutLink.setHtmlId( "HTML-ID-"   + i );
		// Even indices open in a new tab and odd ones do not.
		pageLayoutLink.setOpenInNewTab(        i % 2 == 0 );
		pageLayoutLink.setCondition("Condition " + i );

		return pageLayoutLink;
	}

}
