/*
 * Serializable holder for an output indicator: its measurement unit, the TaResultIndicatorDTO it
 * points back to, a target value and a free-text data source. The back reference pairs with the
 * result indicator's own list of output indicators, but nothing here keeps the two sides in step.
 * A caller that sets one side must update the other itself.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * -Output indicators are linked to a result indicator and allows the measurement of the progress on a specific result.
 */

public class TaOutputIndicatorDTO implements Serializable {

    private static final long serialVersionUID = 5107922045824669692L;

    private Integer id;
    private MeasurementUnitDTO measurementUnit;
    private TaResultIndicatorDTO taResultIndicator;
    private BigDecimal targetValue;
    private String sourceOfData;

    public TaOutputIndicatorDTO() {
    }

    /**
     * Sets only the two references; id, targetValue and sourceOfData stay null.
     */
    public TaOutputIndicatorDTO(MeasurementUnitDTO measurementUnit, TaResultIndicatorDTO taResultIndicator) {
        this.measurementUnit = measurementUnit;
        this.taResultIndicator = taResultIndicator;
    }

    /**
     * Takes no id, so id stays null until setId is called.
     */
    public TaOutputIndicatorDTO(MeasurementUnitDTO measurementUnit, TaResultIndicatorDTO taResultIndicator, BigDecimal targetValue, String sourceOfData) {
        this.measurementUnit = measurementUnit;
        this.taResultIndicator = taResultIndicator;
        this.targetValue = targetValue;
        this.sourceOfData = sourceOfData;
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

    public TaResultIndicatorDTO getTaResultIndicator() {
        return this.taResultIndicator;
    }

    /**
     * Replaces the back reference only; neither the old nor the new result indicator's output
     * indicator list is touched.
     */
    public void setTaResultIndicator(TaResultIndicatorDTO taResultIndicator) {
        this.taResultIndicator = taResultIndicator;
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
}
