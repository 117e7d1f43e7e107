/*
 * Serializable section of a portal page, carrying an HTML id and a multilingual header plus a
 * visibility condition with its description.
 */
package de.brirotra.portal;

import com.gallabex.i18n.LanguageString;

import java.io.Serializable;

/**
 * A section of a portal page with a header.
 */
public class Section implements Serializable {

	private static final long serialVersionUID = 1L;

	private String htmlId;

	private LanguageString header;

	private String visibleCondition;

	private String visibleConditionDescription;


	public String getHtmlId() {
		return htmlId;
	}

	public LanguageString getHeader() {
		return header;
	}

	public String getVisibleCondition() {
		return visibleCondition;
	}

	public void setVisibleCondition(String visibleCondition) {
		this.visibleCondition = visibleCondition;
	}

	public String getVisibleConditionDescription() {
		return visibleConditionDescription;
	}

	public void setVisibleConditionDescription(String visibleConditionDescription) {
		this.visibleConditionDescription = visibleConditionDescription;
	}

	/**
	 * This is the only way to set htmlId and header, since neither has a setter. The two condition
	 * fields start as null.
	 */
	public static Section build(String htmlId, LanguageString header) {
		Section section = new Section();
		section.htmlId = htmlId;
		section.header = header;
		return section;
	}
}
