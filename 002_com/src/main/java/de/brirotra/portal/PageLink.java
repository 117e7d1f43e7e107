/*
 * Entity for a link to a portal page. Its HTML id and label are fixed at construction, while the
 * tooltip and the visibility condition with its description remain changeable through setters.
 */
package de.brirotra.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A link to a page of a portal.
 */
public class PageLink implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private String htmlId;

	private LanguageString label;

	private LanguageString tooltip;

	private String visibleCondition;

	private String visibleConditionDescription;


	/**
	 * htmlId and label have no setters, so this constructor is the only place they are set;
	 * neither argument is checked for null.
	 */
	public PageLink(String htmlId, LanguageString label) {
		this.htmlId = htmlId;
		this.label = label;
	}


	public String getHtmlId() {
		return htmlId;
	}

	public LanguageString getLabel() {
		return label;
	}

	public LanguageString getTooltip() {
		return tooltip;
	}

	public void setTooltip(LanguageString tooltip) {
		this.tooltip = tooltip;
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
}
