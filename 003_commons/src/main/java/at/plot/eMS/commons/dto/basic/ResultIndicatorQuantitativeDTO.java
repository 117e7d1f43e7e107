/*
 * Numeric counterpart of the qualitative values: two BigDecimal amounts under a row id and a
 * parent indicator id, of which only the amounts are compared in object diffs.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The baseline and target of a quantitative result indicator.
 */
public class ResultIndicatorQuantitativeDTO implements Serializable {

    private static final long serialVersionUID = 2971686715454910727L;

    private Integer id;
    private Integer resultIndicatorId;
    /**
     * BigDecimal keeps its scale, so 1.0 and 1.00 are unequal by equals though compareTo finds
     * them equal. Either value may be null.
     */
    private BigDecimal baselineValue;
    private BigDecimal targetValue;

    /**
     * Excluded from diffs together with resultIndicatorId, so a diff sees only the two amounts.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getResultIndicatorId() {
        return resultIndicatorId;
    }

    public void setResultIndicatorId(final Integer resultIndicatorId) {
        this.resultIndicatorId = resultIndicatorId;
    }

    public BigDecimal getBaselineValue() {
        return baselineValue;
    }

    public void setBaselineValue(final BigDecimal baselineValue) {
        this.baselineValue = baselineValue;
    }

    public BigDecimal getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(final BigDecimal targetValue) {
        this.targetValue = targetValue;
    }
}
