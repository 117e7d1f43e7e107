/*
 * Abstract base holding the four string fields that every portal component shares. Subclasses add
 * their own texts and their own build methods.
 */
package de.brirotra.portal.component;

import java.io.Serializable;

/**
 * Base of the components of a portal page: its HTML id, its render expression and the condition
 * under which it is visible.
 */
public abstract class Component implements Serializable {

	private static final long serialVersionUID = 1L;

	private String htmlId;

	private String render;

	/**
	 * The condition and its description are independent strings; setting one does not change the
	 * other.
	 */
	private String visibleCondition;

	private String visibleConditionDescription;


	public String getHtmlId() {
		return htmlId;
	}

	public void setHtmlId(String htmlId) {
		this.htmlId = htmlId;
	}

	public String getRender() {
		return render;
	}

	public void setRender(String render) {
		this.render = render;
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
