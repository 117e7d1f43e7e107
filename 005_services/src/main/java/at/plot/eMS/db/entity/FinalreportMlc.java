/*
 * Maps one per-language explanation text of a Finalreport, keyed by report id plus language. The
 * report association shares the key's finalreport_id column in read-only form, so the key, not the
 * association, fixes which report a row belongs to.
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
 * Language-dependent texts of {@link Finalreport}, one row per language.
 */
@Entity
@Table(name = "finalreport_mlc")
public class FinalreportMlc implements Serializable {

    private static final long serialVersionUID = 5737128104798L;

    private FinalreportMlcId id;
    private String explanation;
    private Finalreport finalreport;

    public FinalreportMlc() {
    }

    /**
     * Each override binds one key field to its column and declares it not null.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "finalreportId", column = @Column(name = "finalreport_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public FinalreportMlcId getId() {
        return this.id;
    }

    public void setId(FinalreportMlcId id) {
        this.id = id;
    }

    /**
     * Generated schema uses TEXT here instead of a length-limited column.
     */
    @Column(name = "explanation", columnDefinition = "TEXT")
    public String getExplanation() {
        return this.explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    /**
     * insertable and updatable are false, so setFinalreport only changes the object in memory; the
     * stored link follows the id.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "finalreport_id", insertable = false, updatable = false)
    public Finalreport getFinalreport() {
        return this.finalreport;
    }

    public void setFinalreport(Finalreport finalreport) {
        this.finalreport = finalreport;
    }
}
