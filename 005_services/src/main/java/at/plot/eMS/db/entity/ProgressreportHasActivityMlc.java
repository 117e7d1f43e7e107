/*
 * Holds one language's status description for a progress-report activity record, keyed by language
 * and that record's id. The record id column is written only through the embedded key. The
 * reference to the record reads the same column but is neither inserted nor updated, so new rows
 * need the key's progressreportHasActivityId set, and the reference alone changes nothing that is
 * stored.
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
 * Language-dependent texts of {@link ProgressreportHasActivity}, one row per language.
 */
@Entity
@Table(name = "progressreport_has_activity_mlc")
public class ProgressreportHasActivityMlc implements Serializable {

    private static final long serialVersionUID = 19372204308320L;

    private ProgressreportHasActivityMlcId id;
    private ProgressreportHasActivity progressreportHasActivity;
    private String statusdescription;

    public ProgressreportHasActivityMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            // Binds the key's two fields to this table's columns; progressreport_has_activity_id
            // is also the join column below.
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "progressreportHasActivityId", column = @Column(name = "progressreport_has_activity_id", nullable = false)) })
    public ProgressreportHasActivityMlcId getId() {
        return this.id;
    }

    public void setId(ProgressreportHasActivityMlcId id) {
        this.id = id;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_has_activity_id", insertable = false, updatable = false)
    public ProgressreportHasActivity getProgressreportHasActivity() {
        return this.progressreportHasActivity;
    }

    public void setProgressreportHasActivity(ProgressreportHasActivity progressreportHasActivity) {
        this.progressreportHasActivity = progressreportHasActivity;
    }

    /**
     * Typed as TEXT rather than a length-bounded VARCHAR.
     */
    @Column(name = "statusdescription", columnDefinition = "TEXT")
    public String getStatusdescription() {
        return this.statusdescription;
    }

    public void setStatusdescription(String statusdescription) {
        this.statusdescription = statusdescription;
    }
}
