/*
 * Entity for one qualitative baseline and target pair of a ResultIndicator, with both values held
 * as free text. The row owns the result_indicator_id foreign key, so setting resultIndicator and
 * saving this row is what adds it to the indicator's qualitative set.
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
 * Table {@code result_indicator_qualitative}.
 */
@Entity
@Table(name = "result_indicator_qualitative")
public class ResultIndicatorQualitative implements Serializable {

    private static final long serialVersionUID = 30265220488846L;

    private Integer id;
    private String baselineValue;
    private ResultIndicator resultIndicator;
    private String targetValue;

    public ResultIndicatorQualitative() {
    }

    /**
     * The database assigns the id on insert, and until then it is null.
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
     * Baseline and target are free text of any length, unlike the numeric columns of
     * ResultIndicatorQuantitative.
     */
    @Column(name = "baseline_value", columnDefinition = "TEXT")
    public String getBaselineValue() {
        return this.baselineValue;
    }

    public void setBaselineValue(String baselineValue) {
        this.baselineValue = baselineValue;
    }

    /**
     * This owning side writes result_indicator_id. A row left with null here belongs to no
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
     * Target text, with the same null and length rules as the baseline.
     */
    @Column(name = "target_value", columnDefinition = "TEXT")
    public String getTargetValue() {
        return this.targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }
}
