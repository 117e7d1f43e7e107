/*
 * Maps one language-specific label for a Legalstatus, keyed by the pair of language and
 * legalstatus_id held in LegalstatusMlcId. The back reference to Legalstatus reuses the key's
 * legalstatus_id column, so the key, not the association, decides which parent a row belongs to.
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
 * Language-dependent texts of {@link Legalstatus}, one row per language.
 */
@Entity
@Table(name = "legalstatus_mlc")
public class LegalstatusMlc implements Serializable {

    private static final long serialVersionUID = 29519226741778L;

    private LegalstatusMlcId id;
    private String label;
    private Legalstatus legalstatus;

    public LegalstatusMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "legalstatusId", column = @Column(name = "legalstatus_id", nullable = false)) })
    public LegalstatusMlcId getId() {
        return this.id;
    }

    public void setId(LegalstatusMlcId id) {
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
     * This is a read-only view of legalstatus_id, and setting another Legalstatus here changes no
     * column. Keep getId().getLegalstatusId() equal to the parent's id, or the object and the
     * stored row will disagree.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "legalstatus_id", insertable = false, updatable = false)
    public Legalstatus getLegalstatus() {
        return this.legalstatus;
    }

    public void setLegalstatus(Legalstatus legalstatus) {
        this.legalstatus = legalstatus;
    }
}
