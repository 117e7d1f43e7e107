/*
 * Serializable holder for a result indicator under a specific objective: measurement unit,
 * indicator text, baseline value and year, target value, data source, reporting frequency, and the
 * output indicators measured against it. It sits in the middle of a chain: TaSpecificObjectiveDTO
 * lists result indicators, and each TaOutputIndicatorDTO references its result indicator back.
 * Both directions are plain fields, so building a consistent graph means setting the parent
 * reference and adding to the parent's list as separate steps. Java serialization records objects
 * it has already written, so these two-way links do not loop when serialized.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * -represents result indicators linked to a specific objective
 */

public class TaResultIndicatorDTO implements Serializable {

    private static final long serialVersionUID = 633849282453798511L;

    private Integer id;
    private MeasurementUnitDTO measurementUnit;
    private TaSpecificObjectiveDTO taSpecificObjective;
    private String indicator;
    private BigDecimal baselineValue;
    private Integer baselineYear;
    private BigDecimal targetValue;
    private String sourceOfData;
    private String frequencyOfReporting;
    /**
     * Starts as an empty list so that a no-arg or two-argument instance can take output indicators
     * without a null check; the all-field constructor and the setter can replace it with null.
     */
    private List<TaOutputIndicatorDTO> taOutputIndicatorses = new ArrayList<>();

    public TaResultIndicatorDTO() {
    }

    /**
     * Leaves id and every scalar field null; the output indicator list keeps its empty default.
     */
    public TaResultIndicatorDTO(MeasurementUnitDTO measurementUnit, TaSpecificObjectiveDTO taSpecificObjective) {
        this.measurementUnit = measurementUnit;
        this.taSpecificObjective = taSpecificObjective;
    }

    /**
     * Stores the given list itself rather than a copy, so the caller's later changes to it appear
     * here; id is not a parameter and stays null.
     */
    public TaResultIndicatorDTO(MeasurementUnitDTO measurementUnit, TaSpecificObjectiveDTO taSpecificObjective, String indicator, BigDecimal baselineValue, Integer baselineYear, BigDecimal targetValue, String sourceOfData, String frequencyOfReporting, List<TaOutputIndicatorDTO> taOutputIndicatorses) {
        this.measurementUnit = measurementUnit;
        this.taSpecificObjective = taSpecificObjective;
        this.indicator = indicator;
        this.baselineValue = baselineValue;
        this.baselineYear = baselineYear;
        this.targetValue = targetValue;
        this.sourceOfData = sourceOfData;
        this.frequencyOfReporting = frequencyOfReporting;
        this.taOutputIndicatorses = taOutputIndicatorses;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public MeasurementUnitDTO getMeasurementUnit() {
        return this.measurementUnit;
    }

    public void setMeasurementUnit(MeasurementUnitDTO measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public TaSpecificObjectiveDTO getTaSpecificObjective() {
        return this.taSpecificObjective;
    }

    public void setTaSpecificObjective(TaSpecificObjectiveDTO taSpecificObjective) {
        this.taSpecificObjective = taSpecificObjective;
    }


    public String getIndicator() {
        return this.indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }


    public BigDecimal getBaselineValue() {
        return this.baselineValue;
    }

    public void setBaselineValue(BigDecimal baselineValue) {
        this.baselineValue = baselineValue;
    }


    public Integer getBaselineYear() {
        return this.baselineYear;
    }

    public void setBaselineYear(Integer baselineYear) {
        this.baselineYear = baselineYear;
    }


    public BigDecimal getTargetValue() {
        return this.targetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        this.targetValue = targetValue;
    }


    public String getSourceOfData() {
        return this.sourceOfData;
    }

    public void setSourceOfData(String sourceOfData) {
        this.sourceOfData = sourceOfData;
    }


    public String getFrequencyOfReporting() {
        return this.frequencyOfReporting;
    }

    public void setFrequencyOfReporting(String frequencyOfReporting) {
        this.frequencyOfReporting = frequencyOfReporting;
    }

    /**
     * Returns the live list, so adding to it changes this object directly.
     */
    public List<TaOutputIndicatorDTO> getTaOutputIndicatorses() {
        return this.taOutputIndicatorses;
    }

    public void setTaOutputIndicatorses(List<TaOutputIndicatorDTO> taOutputIndicatorses) {
        this.taOutputIndicatorses = taOutputIndicatorses;
    }
}
