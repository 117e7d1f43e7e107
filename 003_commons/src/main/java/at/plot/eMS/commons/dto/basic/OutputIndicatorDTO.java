/*
 * Serializable description of an output indicator: a name, a target value, a data source and a
 * reporting frequency, all as Strings, plus ids and names for a measurement unit and investment
 * priorities. Identity rests only on id, through both equals and hashCode. getId overrides the
 * IConvertible accessor and is excluded from object-diff comparison, while the other getters stay
 * visible to a diff.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IConvertible;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class OutputIndicatorDTO implements Serializable, IConvertible {

	private static final long serialVersionUID = 610516260825503621L;
	
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		
		OutputIndicatorDTO item = (OutputIndicatorDTO) object;
		// Two instances that both lack an id are equal whatever their names or values.
		if (id != null ? !id.equals(item.id) : item.id != null) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// Agrees with equals by hashing only id, so every instance without an id hashes to 0.
		return id != null ? id.hashCode() : 0;
	}
	
	private Integer id;
	private Integer measurementUnitId;
	private String measurementUnitname;
	private Integer investmentPrioritiesId;
	private String investmentPrioritiesName;
	private String name;
	private String targetValue;
	private String sourceOfData;
	private String frequencyOfReporting;

	public OutputIndicatorDTO() {
		
	}
	
	/**
	 * Fills all fields except measurementUnitname and investmentPrioritiesName, which stay null
	 * until their setters run. The no-argument constructor leaves every field null.
	 */
	public OutputIndicatorDTO(Integer id, Integer measurementUnitId, Integer investmentPrioritiesId,
			String name, String targetValue, String sourceOfData, String frequencyOfReporting) {
		super();
		this.id = id;
		this.measurementUnitId = measurementUnitId;
		this.investmentPrioritiesId = investmentPrioritiesId;
		this.name = name;
		this.targetValue = targetValue;
		this.sourceOfData = sourceOfData;
		this.frequencyOfReporting = frequencyOfReporting;
	}

	@Override
	@ObjectDiffProperty(excluded = true)
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getMeasurementUnitId() {
		return measurementUnitId;
	}
	public void setMeasurementUnitId(Integer measurementUnitId) {
		this.measurementUnitId = measurementUnitId;
	}
	public Integer getInvestmentPrioritiesId() {
		return investmentPrioritiesId;
	}
	public void setInvestmentPrioritiesId(Integer investmentPrioritiesId) {
		this.investmentPrioritiesId = investmentPrioritiesId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTargetValue() {
		return targetValue;
	}
	public void setTargetValue(String targetValue) {
		this.targetValue = targetValue;
	}
	public String getSourceOfData() {
		return sourceOfData;
	}
	public void setSourceOfData(String sourceOfData) {
		this.sourceOfData = sourceOfData;
	}
	public String getFrequencyOfReporting() {
		return frequencyOfReporting;
	}
	public void setFrequencyOfReporting(String frequencyOfReporting) {
		this.frequencyOfReporting = frequencyOfReporting;
	}

	public String getMeasurementUnitname() {
		return measurementUnitname;
	}

	public void setMeasurementUnitname(String measurementUnitname) {
		this.measurementUnitname = measurementUnitname;
	}

	public String getInvestmentPrioritiesName() {
		return investmentPrioritiesName;
	}

	public void setInvestmentPrioritiesName(String investmentPrioritiesName) {
		this.investmentPrioritiesName = investmentPrioritiesName;
	}


}
