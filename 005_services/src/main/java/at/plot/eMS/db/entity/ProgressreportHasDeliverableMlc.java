/*
 * Holds one language-specific description for a deliverable link, keyed by the link's id plus a
 * language code. The key and the many-to-one share the same column, so the key writes it and the
 * association is read-only.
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
 * Language-dependent texts of {@link ProgressreportHasDeliverable}, one row per language.
 */
@Entity
@Table(name = "progressreport_has_deliverable_mlc")
public class ProgressreportHasDeliverableMlc implements Serializable {

    private static final long serialVersionUID = 5292737272974L;

    private ProgressreportHasDeliverableMlcId id;
    private String description;
    private ProgressreportHasDeliverable progressreportHasDeliverable;

    public ProgressreportHasDeliverableMlc() {
    }

    /**
     * These overrides re-declare both key columns here and replace the column settings from the
     * embeddable class for this entity.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "progressreportHasDeliverableId", column = @Column(name = "progressreport_has_deliverable_id", nullable = false)) })
    public ProgressreportHasDeliverableMlcId getId() {
        return this.id;
    }

    public void setId(ProgressreportHasDeliverableMlcId id) {
        this.id = id;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * insertable and updatable are false because the embedded key already maps this column.
     * Setting only this reference never changes the stored link, so also set the id's
     * progressreportHasDeliverableId to match.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_has_deliverable_id", insertable = false, updatable = false)
    public ProgressreportHasDeliverable getProgressreportHasDeliverable() {
        return this.progressreportHasDeliverable;
    }

    public void setProgressreportHasDeliverable(ProgressreportHasDeliverable progressreportHasDeliverable) {
        this.progressreportHasDeliverable = progressreportHasDeliverable;
    }
}
