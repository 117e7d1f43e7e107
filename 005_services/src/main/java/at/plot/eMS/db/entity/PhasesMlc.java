/*
 * Maps phases_mlc, one label per language for a Phases row, keyed by the language and phases_id
 * pair in PhasesMlcId, whose phases_id also serves as the link to the parent.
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
 * Language-dependent texts of {@link Phases}, one row per language.
 */
@Entity
@Table(name = "phases_mlc")
public class PhasesMlc implements Serializable {

    private static final long serialVersionUID = 16314211385276L;

    private PhasesMlcId id;
    private String label;
    private Phases phases;

    public PhasesMlc() {
    }

    /**
     * The overrides bind the key fields to the language and phases_id columns, which makes the key
     * the only writer of phases_id.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "phasesId", column = @Column(name = "phases_id", nullable = false)) })
    public PhasesMlcId getId() {
        return this.id;
    }

    public void setId(PhasesMlcId id) {
        this.id = id;
    }

    @Column(name = "label", columnDefinition = "TEXT")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * This join is read-only because insertable and updatable are false, so changing phases alone
     * leaves the row pointing at the old id. The id must match as well, for example new
     * PhasesMlcId(phases.getId(), language).
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "phases_id", insertable = false, updatable = false)
    public Phases getPhases() {
        return this.phases;
    }

    public void setPhases(Phases phases) {
        this.phases = phases;
    }
}
