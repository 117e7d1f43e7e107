/*
 * Maps an output indicator under a TaResultIndicator, with a target value, a measurement unit and
 * a free-text source of data. The link to the result indicator is held in this table, and
 * TaResultIndicator's taOutputIndicatorses set is the inverse view of it. Setting
 * taResultIndicator here is what attaches the row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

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
 * Table {@code ta_output_indicators}.
 */
@Entity
@Table(name = "ta_output_indicators")
public class TaOutputIndicators implements Serializable {

    private static final long serialVersionUID = 26549294262850L;

    private Integer id;
    private MeasurementUnit measurementUnit;
    private String sourceOfData;
    private TaResultIndicator taResultIndicator;
    private BigDecimal targetValue;

    public TaOutputIndicators() {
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
     * Lazy link to MeasurementUnit through measurement_unit_id; reading it needs an open
     * persistence context.
     */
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
     * The owning side named by mappedBy in TaResultIndicator. To move an indicator, change this
     * reference and update the parent's set in memory to match.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ta_result_indicator_id")
    public TaResultIndicator getTaResultIndicator() {
        return this.taResultIndicator;
    }

    public void setTaResultIndicator(TaResultIndicator taResultIndicator) {
        this.taResultIndicator = taResultIndicator;
    }

    /**
     * Two decimals and at most 13 digits before the point.
     */
    @Column(name = "target_value", precision = 15, scale = 2)
    public BigDecimal getTargetValue() {
        return this.targetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        this.targetValue = targetValue;
    }
}
