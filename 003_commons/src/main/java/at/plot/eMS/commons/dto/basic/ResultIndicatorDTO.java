/*
 * Describes one result indicator: measurement unit, specific objective, baseline year, data
 * source, reporting frequency, and lists of qualitative and quantitative entries. It overrides
 * both equals and hashCode, both on id, so it behaves consistently in hash-based collections such
 * as the result-indicator set of SpecificObjectiveDTO. Every annotated getter except getName is
 * excluded from object-diff comparison, so a diff reports only name changes.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.List;

public class ResultIndicatorDTO implements Serializable {

	private static final long serialVersionUID = 390529399433019752L;

	// Fields
	private Integer id;
	/**
	 * The id and display name of the measurement unit are held side by side; setting one does not
	 * update the other.
	 */
	private Integer measurementUnitId;
	private String measurementUnitname;
	private Integer specificObjectiveId;
	private String specificObjectivename;
	private String name;
	private Integer baselineYear;
	private String sourceOfData;
	private String frequencyOfReporting;
	
	
	/**
	 * Neither list has an initial value, so both stay null until set.
	 */
	private List<ResultIndicatorQualitativeDTO> resultIndicatorQualitatives;
	private List<ResultIndicatorQuantitativeDTO> resultIndicatorQuantitatives;

	/**
	 * Compares only id, with null matching null. Two indicators with id 12 but different names are
	 * equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ResultIndicatorDTO item = (ResultIndicatorDTO) o;

		if (id != null ? !id.equals(item.id) : item.id != null)
			return false;

		return true;
	}

	/**
	 * Matches equals: the id's hash, or 0 without an id. Every id-less indicator hashes to 0 and
	 * equals every other id-less one, so a HashSet keeps only one of them.
	 */
	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	// Property accessors

	@ObjectDiffProperty(excluded = true)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getMeasurementUnitId() {
		return measurementUnitId;
	}

	public void setMeasurementUnitId(Integer measurementUnitId) {
		this.measurementUnitId = measurementUnitId;
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getSpecificObjectiveId() {
		return specificObjectiveId;
	}

	public void setSpecificObjectiveId(Integer specificObjectiveId) {
		this.specificObjectiveId = specificObjectiveId;
	}

	/**
	 * The only getter left in object-diff comparison.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@ObjectDiffProperty(excluded = true)
	public Integer getBaselineYear() {
		return baselineYear;
	}

	public void setBaselineYear(Integer baselineYear) {
		this.baselineYear = baselineYear;
	}

	@ObjectDiffProperty(excluded = true)
	public String getSourceOfData() {
		return sourceOfData;
	}

	public void setSourceOfData(String sourceOfData) {
		this.sourceOfData = sourceOfData;
	}

	@ObjectDiffProperty(excluded = true)
	public String getFrequencyOfReporting() {
		return frequencyOfReporting;
	}

	public void setFrequencyOfReporting(String frequencyOfReporting) {
		this.frequencyOfReporting = frequencyOfReporting;
	}

	@ObjectDiffProperty(excluded = true)
	public String getMeasurementUnitname() {
		return measurementUnitname;
	}

	public void setMeasurementUnitname(String measurementUnitname) {
		this.measurementUnitname = measurementUnitname;
	}

	@ObjectDiffProperty(excluded = true)
	public String getSpecificObjectivename() {
		return specificObjectivename;
	}

	public void setSpecificObjectivename(String specificObjectivename) {
		this.specificObjectivename = specificObjectivename;
	}

	@ObjectDiffProperty(excluded = true)
	public List<ResultIndicatorQualitativeDTO> getResultIndicatorQualitatives() {
		return resultIndicatorQualitatives;
	}

	public void setResultIndicatorQualitatives(List<ResultIndicatorQualitativeDTO> resultIndicatorQualitatives) {
		this.resultIndicatorQualitatives = resultIndicatorQualitatives;
	}

	@ObjectDiffProperty(excluded = true)
	public List<ResultIndicatorQuantitativeDTO> getResultIndicatorQuantitatives() {
		return resultIndicatorQuantitatives;
	}

	public void setResultIndicatorQuantitatives(List<ResultIndicatorQuantitativeDTO> resultIndicatorQuantitatives) {
		this.resultIndicatorQuantitatives = resultIndicatorQuantitatives;
	}
}
