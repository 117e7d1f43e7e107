/*
 * Maps pc_status_mlc, one label per language for a PcStatus. Each row is keyed by the pair of
 * language and pc_status_id held in PcStatusMlcId, and the key also supplies the foreign key to
 * the parent status.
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
 * Language-dependent texts of {@link PcStatus}, one row per language.
 */
@Entity
@Table(name = "pc_status_mlc")
public class PcStatusMlc implements Serializable {

    private static final long serialVersionUID = 29008534034920L;

    private PcStatusMlcId id;
    private String label;
    private PcStatus pcStatus;

    public PcStatusMlc() {
    }

    /**
     * The attribute overrides bind the key fields to the language and pc_status_id columns, so the
     * pc_status_id column is written through the key and not through the pcStatus reference.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "pcStatusId", column = @Column(name = "pc_status_id", nullable = false)) })
    public PcStatusMlcId getId() {
        return this.id;
    }

    public void setId(PcStatusMlcId id) {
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
     * insertable and updatable are false because the embedded key already writes pc_status_id, so
     * setting pcStatus alone does not change the stored id. id.pcStatusId must name the same
     * status; for example, the key ("en", 3) goes with the PcStatus whose id is 3.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pc_status_id", insertable = false, updatable = false)
    public PcStatus getPcStatus() {
        return this.pcStatus;
    }

    public void setPcStatus(PcStatus pcStatus) {
        this.pcStatus = pcStatus;
    }
}
