/*
 * Maps one per-language comment row of a FinalreportAnswer. The primary key is the answer id plus
 * a language code. The answer association reads the same column without writing it, so the link is
 * set through the key.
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
 * Language-dependent texts of {@link FinalreportAnswer}, one row per language.
 */
@Entity
@Table(name = "finalreport_answer_mlc")
public class FinalreportAnswerMlc implements Serializable {

    private static final long serialVersionUID = 23652873274914L;

    private FinalreportAnswerMlcId id;
    private String comment;
    private FinalreportAnswer finalreportAnswer;

    public FinalreportAnswerMlc() {
    }

    /**
     * The overrides map the two key fields to their columns as not null, and finalreport_answer_id
     * is also used by the association below.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "finalreportAnswerId", column = @Column(name = "finalreport_answer_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public FinalreportAnswerMlcId getId() {
        return this.id;
    }

    public void setId(FinalreportAnswerMlcId id) {
        this.id = id;
    }

    /**
     * A TEXT column in generated schema, so long comments are not cut to a varchar length.
     */
    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Read-only join: setting a different answer here does not move the row; change the id's
     * finalreportAnswerId instead.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "finalreport_answer_id", insertable = false, updatable = false)
    public FinalreportAnswer getFinalreportAnswer() {
        return this.finalreportAnswer;
    }

    public void setFinalreportAnswer(FinalreportAnswer finalreportAnswer) {
        this.finalreportAnswer = finalreportAnswer;
    }
}
