/*
 * Serializable holder for one project output: its number, title and quantity, the measurement
 * name, and the name and target value of its output indicator. There is no constructor, so every
 * field stays null until its setter is called.
 */
package at.plot.eMS.commons.dto.helper;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProjectSpecificObjectivesDTO implements Serializable{

	private static final long serialVersionUID = -5168895829954621649L;
	
    /**
     * The only numeric amount; outputNumber is an Integer position or id, not a quantity.
     */
    private BigDecimal outputQuantity;
	private Integer outputNumber; 
	private String outputTitle;
	private String measurementName;
	private String outputIndicatorName;
	/**
	 * Held as a String, so it is shown as stored and cannot be compared or summed with
	 * outputQuantity without parsing first.
	 */
	private String outputIndicatorTargetValue;
	
	public String getMeasurementName() {
		return measurementName;
	}

	public void setMeasurementName(String measurementName) {
		this.measurementName = measurementName;
	}

	public String getOutputIndicatorName() {
		return outputIndicatorName;
	}

	public void setOutputIndicatorName(String outputIndicatorName) {
		this.outputIndicatorName = outputIndicatorName;
	}

	public String getOutputIndicatorTargetValue() {
		return outputIndicatorTargetValue;
	}

	public void setOutputIndicatorTargetValue(String outputIndicatorTargetValue) {
		this.outputIndicatorTargetValue = outputIndicatorTargetValue;
	}

	public BigDecimal getOutputQuantity() {
		return outputQuantity;
	}

	public void setOutputQuantity(BigDecimal outputQuantity) {
		this.outputQuantity = outputQuantity;
	}

	public Integer getOutputNumber() {
		return outputNumber;
	}

	public void setOutputNumber(Integer outputNumber) {
		this.outputNumber = outputNumber;
	}

	public String getOutputTitle() {
		return outputTitle;
	}

	public void setOutputTitle(String outputTitle) {
		this.outputTitle = outputTitle;
	}
}
