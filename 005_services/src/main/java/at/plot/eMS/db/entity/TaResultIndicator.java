/*
 * Maps a result indicator of a TaSpecificObjective: its name, baseline value and year, target
 * value, measurement unit, reporting frequency and source of data. It sits in the middle of a
 * three-level chain. A TaSpecificObjective has many of these through the ta_specific_objective_id
 * column, and each has many TaOutputIndicators, which point back through their taResultIndicator
 * field. Every link is lazy, so walking the chain needs an open persistence context.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code ta_result_indicator}.
 */
@Entity
@Table(name = "ta_result_indicator")
public class TaResultIndicator implements Serializable {

    private static final long serialVersionUID = 30133669767834L;

    private Integer id;
    private BigDecimal baselineValue;
    private Integer baselineYear;
    private String frequencyOfReporting;
    private String indicator;
    private MeasurementUnit measurementUnit;
    private String sourceOfData;
    /**
     * Starts as an empty set, so a new instance can be added to without a null check.
     */
    private Set<TaOutputIndicators> taOutputIndicatorses = new HashSet<TaOutputIndicators>(0);
    private TaSpecificObjective taSpecificObjective;
    private BigDecimal targetValue;

    public TaResultIndicator() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Baseline and target share the 15,2 decimal format, so both can be compared or subtracted
     * without rescaling. For example, target 120.50 minus baseline 100.00 gives 20.50.
     */
    @Column(name = "baseline_value", precision = 15, scale = 2)
    public BigDecimal getBaselineValue() {
        return this.baselineValue;
    }

    public void setBaselineValue(BigDecimal baselineValue) {
        this.baselineValue = baselineValue;
    }

    /**
     * Plain Integer with no range check here.
     */
    @Column(name = "baseline_year")
    public Integer getBaselineYear() {
        return this.baselineYear;
    }

    public void setBaselineYear(Integer baselineYear) {
        this.baselineYear = baselineYear;
    }

    /**
     * Free string; no set of allowed values is enforced here.
     */
    @Column(name = "frequency_of_reporting")
    public String getFrequencyOfReporting() {
        return this.frequencyOfReporting;
    }

    public void setFrequencyOfReporting(String frequencyOfReporting) {
        this.frequencyOfReporting = frequencyOfReporting;
    }

    @Column(name = "indicator")
    public String getIndicator() {
        return this.indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "measurement_unit_id")
    public MeasurementUnit getMeasurementUnit() {
        return this.measurementUnit;
    }

    public void setMeasurementUnit(MeasurementUnit measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    @Column(name = "source_of_data", columnDefinition = "TEXT")
    public String getSourceOfData() {
        return this.sourceOfData;
    }

    public void setSourceOfData(String sourceOfData) {
        this.sourceOfData = sourceOfData;
    }

    /**
     * mappedBy points at TaOutputIndicators.taResultIndicator, which holds the foreign key, so
     * adding to this set alone writes nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "taResultIndicator")
    public Set<TaOutputIndicators> getTaOutputIndicatorses() {
        return this.taOutputIndicatorses;
    }

    public void setTaOutputIndicatorses(Set<TaOutputIndicators> taOutputIndicatorses) {
        this.taOutputIndicatorses = taOutputIndicatorses;
    }

    /**
     * Owning side of the link that TaSpecificObjective.taResultIndicators reads back.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ta_specific_objective_id")
    public TaSpecificObjective getTaSpecificObjective() {
        return this.taSpecificObjective;
    }

    public void setTaSpecificObjective(TaSpecificObjective taSpecificObjective) {
        this.taSpecificObjective = taSpecificObjective;
    }

    @Column(name = "target_value", precision = 15, scale = 2)
    public BigDecimal getTargetValue() {
        return this.targetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        this.targetValue = targetValue;
    }
}
