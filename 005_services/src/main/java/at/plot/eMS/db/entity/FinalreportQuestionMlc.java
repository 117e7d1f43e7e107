/*
 * Maps one per-language text row of a FinalreportQuestion, with criteria and description as two
 * TEXT columns. The key is question id plus language, so there is at most one row per question and
 * language. The question association reads finalreport_question_id without writing it, so the link
 * is stored only through the key.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Language-dependent texts of {@link FinalreportQuestion}, one row per language.
 */
@Entity
@Table(name = "finalreport_question_mlc")
public class FinalreportQuestionMlc implements Serializable {

    private static final long serialVersionUID = 13532636526346L;

    private FinalreportQuestionMlcId id;
    private String criteria;
    private String description;
    private FinalreportQuestion finalreportQuestion;

    public FinalreportQuestionMlc() {
    }

    /**
     * The overrides declare both key columns not null, and finalreport_question_id is shared with
     * the join column below.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "finalreportQuestionId", column = @Column(name = "finalreport_question_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public FinalreportQuestionMlcId getId() {
        return this.id;
    }

    public void setId(FinalreportQuestionMlcId id) {
        this.id = id;
    }

    @Column(name = "criteria", columnDefinition = "TEXT")
    public String getCriteria() {
        return this.criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Read-only join: replacing the question here leaves the stored row unchanged; set the key's
     * finalreportQuestionId to move a row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "finalreport_question_id", insertable = false, updatable = false)
    public FinalreportQuestion getFinalreportQuestion() {
        return this.finalreportQuestion;
    }

    public void setFinalreportQuestion(FinalreportQuestion finalreportQuestion) {
        this.finalreportQuestion = finalreportQuestion;
    }
}
