/*
 * Holds two free-text values under a row id and a parent indicator id. Only the two texts take
 * part in object diffs, because both ids are excluded.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * The baseline and target of a qualitative result indicator.
 */
public class ResultIndicatorQualitativeDTO implements Serializable {

    private static final long serialVersionUID = 5396302081020431886L;

    private Integer id;
    private Integer resultIndicatorId;
    /**
     * Free text, so any wording or null is accepted, and nothing here checks the baseline against
     * the target.
     */
    private String baselineValue;
    private String targetValue;

    /**
     * Excluded from java-object-diff comparison, like resultIndicatorId, so two copies that differ
     * only in their ids report no change.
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

    public String getBaselineValue() {
        return baselineValue;
    }

    public void setBaselineValue(final String baselineValue) {
        this.baselineValue = baselineValue;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(final String targetValue) {
        this.targetValue = targetValue;
    }
}
