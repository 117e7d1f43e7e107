/*
 * Serializable holder of an output's ids, a work-package number and label, an order id, linked
 * indicator entries and per-language text entries. equals compares only the number field. Most
 * getters are excluded from object-diff comparison. getOutputMlcsMap, getOrderid and
 * getOutputHasOutputIndicators are not annotated, so a diff still sees them.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * DTO to transport information about an output.
 */
public class OutputDTO implements Serializable {

	private static final long serialVersionUID = 1602302039878941342L;
	
	private int id;
	private Integer workpackageId;
	private Integer wpNumber;
	private String wpLabel;
	private Integer number;
	private Integer orderid;
	/**
	 * Unlike outputMlcs, this list is null until a setter fills it.
	 */
	private List<OutputHasOutputIndicatorDTO> outputHasOutputIndicators;
	private List<OutputMlcDTO> outputMlcs = new ArrayList<OutputMlcDTO>();
	

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		
		OutputDTO item = (OutputDTO) object;
		// Equal when the numbers match, including both being null. Id, labels, order id and lists
		// are ignored.
		if (number != null ? !number.equals(item.number) : item.number != null) {
			return false;
		}
		return true;
	}
	
	
	@ObjectDiffProperty(excluded = true)
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	@ObjectDiffProperty(excluded = true)
	public Integer getWorkpackageId() {
		return workpackageId;
	}
	public void setWorkpackageId(Integer workpackageId) {
		this.workpackageId = workpackageId;
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getNumber() {
		return number;
	}
	public void setNumber(Integer number) {
		this.number = number;
	}
	
	@ObjectDiffProperty(excluded = true)
	public List<OutputMlcDTO> getOutputMlcs() {
		return outputMlcs;
	}
	
	@ObjectDiffProperty(excluded = true)
	public Integer getWpNumber() {
		return wpNumber;
	}

	@ObjectDiffProperty(excluded = true)
	public void setWpNumber(Integer wpNumber) {
		this.wpNumber = wpNumber;
	}
	
	@ObjectDiffProperty(excluded = true)
	public String getWpLabel() {
		// Returns the empty string instead of null when no label is set, so callers can
		// concatenate it directly.
		if (wpLabel == null)
			return "";
		else
			return wpLabel;
	}

	public void setWpLabel(String wpLabel) {
		this.wpLabel = wpLabel;
	}


	public void setOutputMlcs(List<OutputMlcDTO> outputMlcs) {
		this.outputMlcs = outputMlcs;
	}
	/**
	 * Rebuilt on each call from outputMlcs, keyed by language in list order. A duplicate language
	 * keeps the last entry at the first key's position. A null list set through setOutputMlcs
	 * makes this throw.
	 */
	public Map<String, OutputMlcDTO> getOutputMlcsMap() {
		Map<String, OutputMlcDTO> mlcMap = new LinkedHashMap<>();
		for (OutputMlcDTO item : outputMlcs) {
			mlcMap.put(item.getLanguage(), item);
		}
		return mlcMap;
	}


	public Integer getOrderid() {
		return orderid;
	}


	public void setOrderid(Integer orderid) {
		this.orderid = orderid;
	}


	public List<OutputHasOutputIndicatorDTO> getOutputHasOutputIndicators() {
		return outputHasOutputIndicators;
	}


	public void setOutputHasOutputIndicators(
			List<OutputHasOutputIndicatorDTO> outputHasOutputIndicators) {
		this.outputHasOutputIndicators = outputHasOutputIndicators;
	}

}
