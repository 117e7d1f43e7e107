/*
 * Maps an output_indicator row, the definition that OutputHasOutputIndicator refers to. It holds a
 * name, a reporting frequency, a data source, a target value, an InvestmentPriorities reference
 * and a MeasurementUnit reference. It maps no collections, so the rows that use an indicator are
 * found only by querying from the link side.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Table {@code output_indicator}.
 */
@Entity
@Table(name = "output_indicator")
public class OutputIndicator implements Serializable {

    private static final long serialVersionUID = 25035642316971L;

    private Integer id;
    private String frequencyOfReporting;
    private InvestmentPriorities investmentPriorities;
    private MeasurementUnit measurementUnit;
    private String name;
    private String sourceOfData;
    private String targetValue;

    public OutputIndicator() {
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

    @Column(name = "frequency_of_reporting")
    public String getFrequencyOfReporting() {
        return this.frequencyOfReporting;
    }

    public void setFrequencyOfReporting(String frequencyOfReporting) {
        this.frequencyOfReporting = frequencyOfReporting;
    }

    /**
     * Both references are owning, lazy many-to-one links whose columns may be null. The related
     * rows are fetched on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "investment_priorities_id")
    public InvestmentPriorities getInvestmentPriorities() {
        return this.investmentPriorities;
    }

    public void setInvestmentPriorities(InvestmentPriorities investmentPriorities) {
        this.investmentPriorities = investmentPriorities;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "measurement_unit_id")
    public MeasurementUnit getMeasurementUnit() {
        return this.measurementUnit;
    }

    public void setMeasurementUnit(MeasurementUnit measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The TEXT column lets a source description run past the default column length.
     */
    @Column(name = "source_of_data", columnDefinition = "TEXT")
    public String getSourceOfData() {
        return this.sourceOfData;
    }

    public void setSourceOfData(String sourceOfData) {
        this.sourceOfData = sourceOfData;
    }

    /**
     * The target value is free text, not a number. Comparing it with a numeric amount such as
     * OutputHasOutputIndicator.quantity requires parsing it first, and that parse can fail on
     * non-numeric content.
     */
    @Column(name = "target_value", columnDefinition = "TEXT")
    public String getTargetValue() {
        return this.targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }
}
