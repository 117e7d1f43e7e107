/*
 * Serializable holder of an entry keyed by a String id, with a level, a parent String, a label, a
 * custom flag, a cofinancing rate and a selection flag. It implements IConvertible through the
 * overridden getId, and its text form is just the id.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IConvertible;

import java.io.Serializable;
import java.math.BigDecimal;

public class NutsDTO implements Serializable, IConvertible {

	private static final long serialVersionUID = 1717533777471067890L;

	@Override
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Integer getNutsLevel() {
		return nutsLevel;
	}
	public void setNutsLevel(Integer nutsLevel) {
		this.nutsLevel = nutsLevel;
	}
	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	public String getNutsLabel() {
		return nutsLabel;
	}
	public void setNutsLabel(String nutsLabel) {
		this.nutsLabel = nutsLabel;
	}
	public Boolean getCustom() {
		return custom;
	}
	public void setCustom(Boolean custom) {
		this.custom = custom;
	}
	private String id;
	private Integer nutsLevel;
	private String parent;
	private String nutsLabel;
	private Boolean custom;
	private BigDecimal cofinancingrate;

	/**
	 * Primitive boolean, so it defaults to false, unlike the Boolean custom field, which stays
	 * null until set.
	 */
	private boolean selected;


	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Returns the id alone, so any display built on toString shows only the id, and the result is
	 * null until an id is set.
	 */
	@Override
	public String toString() {
		return id;
	}
	public BigDecimal getCofinancingrate() {
		return cofinancingrate;
	}
	public void setCofinancingrate(BigDecimal cofinancingrate) {
		this.cofinancingrate = cofinancingrate;
	}

	

	
}
