/*
 * Entity for one link of a page layout: a multilingual link target, label, description and
 * tooltip, an HTML id, a condition string and a new-tab flag. Fields are stored and returned
 * exactly as given; nothing here evaluates the condition or checks the id.
 */
package de.brirotra.portal;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A link shown on every page of a page layout.
 */
public class PageLayoutLink implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * The target is itself a LanguageString, so each language can point to a different address.
	 */
	private LanguageString globalLink;

	private LanguageString label;

	private LanguageString description;

	private LanguageString tooltip;

	private String htmlId;

	private String condition;

	/**
	 * Defaults to false, so the link opens in the same tab until this is set.
	 */
	private boolean openInNewTab;


	public LanguageString getGlobalLink() {
		return globalLink;
	}

	public void setGlobalLink(LanguageString globalLink) {
		this.globalLink = globalLink;
	}

	public LanguageString getLabel() {
		return label;
	}

	public void setLabel(LanguageString label) {
		this.label = label;
	}

	public LanguageString getDescription() {
		return description;
	}

	public void setDescription(LanguageString description) {
		this.description = description;
	}

	public LanguageString getTooltip() {
		return tooltip;
	}

	public void setTooltip(LanguageString tooltip) {
		this.tooltip = tooltip;
	}

	public String getHtmlId() {
		return htmlId;
	}

	public void setHtmlId(String htmlId) {
		this.htmlId = htmlId;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public boolean isOpenInNewTab() {
		return openInNewTab;
	}

	public void setOpenInNewTab(boolean openInNewTab) {
		this.openInNewTab = openInNewTab;
	}
}
