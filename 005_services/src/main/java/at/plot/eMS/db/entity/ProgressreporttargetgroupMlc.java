/*
 * Maps one row of the progressreporttargetgroup_mlc table, which holds the involvement and
 * verificationsource texts for one language of one progress report target group. Hibernate reads
 * and writes the values through the getters and setters, because the mapping annotations sit on
 * them. The row is identified by the embedded key, not by the association.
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
 * Language-dependent texts of {@link Progressreporttargetgroup}, one row per language.
 */
@Entity
@Table(name = "progressreporttargetgroup_mlc")
public class ProgressreporttargetgroupMlc implements Serializable {

    private static final long serialVersionUID = 21196366634829L;

    private ProgressreporttargetgroupMlcId id;
    private String involvement;
    private Progressreporttargetgroup progressreporttargetgroup;
    private String verificationsource;

    public ProgressreporttargetgroupMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "progressreporttargetgroupId", column = @Column(name = "progressreporttargetgroup_id", nullable = false)) })
    public ProgressreporttargetgroupMlcId getId() {
        return this.id;
    }

    public void setId(ProgressreporttargetgroupMlcId id) {
        this.id = id;
    }

    @Column(name = "involvement", columnDefinition = "TEXT")
    public String getInvolvement() {
        return this.involvement;
    }

    public void setInvolvement(String involvement) {
        this.involvement = involvement;
    }

    /**
     * The join column is read-only here. The foreign key is written only from
     * id.progressreporttargetgroupId, so setting this association alone neither links nor relinks
     * the row. The target group loads lazily, on first use of the returned object.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreporttargetgroup_id", insertable = false, updatable = false)
    public Progressreporttargetgroup getProgressreporttargetgroup() {
        return this.progressreporttargetgroup;
    }

    public void setProgressreporttargetgroup(Progressreporttargetgroup progressreporttargetgroup) {
        this.progressreporttargetgroup = progressreporttargetgroup;
    }

    @Column(name = "verificationsource", columnDefinition = "TEXT")
    public String getVerificationsource() {
        return this.verificationsource;
    }

    public void setVerificationsource(String verificationsource) {
        this.verificationsource = verificationsource;
    }
}
