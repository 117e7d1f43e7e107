/*
 * Entity for one numeric baseline and target pair of a ResultIndicator. Both values are BigDecimal
 * with precision 15 and scale 2. The row owns the result_indicator_id foreign key, so its
 * resultIndicator reference decides which indicator's quantitative set it appears in.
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
 * Table {@code result_indicator_quantitative}.
 */
@Entity
@Table(name = "result_indicator_quantitative")
public class ResultIndicatorQuantitative implements Serializable {

    private static final long serialVersionUID = 20904189974559L;

    private Integer id;
    private BigDecimal baselineValue;
    private ResultIndicator resultIndicator;
    private BigDecimal targetValue;

    public ResultIndicatorQuantitative() {
    }

    /**
     * IDENTITY generation leaves the id null until the insert.
     */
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
     * Precision 15 with scale 2 leaves 13 digits before the point and 2 after, so the largest
     * value is 9999999999999.99. These settings shape generated DDL and do not round values in
     * Java.
     */
    @Column(name = "baseline_value", precision = 15, scale = 2)
    public BigDecimal getBaselineValue() {
        return this.baselineValue;
    }

    public void setBaselineValue(BigDecimal baselineValue) {
        this.baselineValue = baselineValue;
    }

    /**
     * The owning side of the link. Changing this reference and saving moves the row to another
     * indicator.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "result_indicator_id")
    public ResultIndicator getResultIndicator() {
        return this.resultIndicator;
    }

    public void setResultIndicator(ResultIndicator resultIndicator) {
        this.resultIndicator = resultIndicator;
    }

    /**
     * Same column shape as the baseline: up to 13 integer digits and 2 decimals.
     */
    @Column(name = "target_value", precision = 15, scale = 2)
    public BigDecimal getTargetValue() {
        return this.targetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        this.targetValue = targetValue;
    }
}
