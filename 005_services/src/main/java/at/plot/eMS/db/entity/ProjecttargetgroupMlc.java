/*
 * Maps one language's target group specification for a Projecttargetgroup, keyed by the pair of
 * language and projecttargetgroup_id. The parent reference shares the key's column and is
 * read-only, so the key alone decides which parent a row belongs to.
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
 * Language-dependent texts of {@link Projecttargetgroup}, one row per language.
 */
@Entity
@Table(name = "projecttargetgroup_mlc")
public class ProjecttargetgroupMlc implements Serializable {

    private static final long serialVersionUID = 10867637947436L;

    /**
     * Must be assigned before persisting; the two-argument ProjecttargetgroupMlcId constructor
     * takes the parent id first, then the language.
     */
    private ProjecttargetgroupMlcId id;
    private Projecttargetgroup projecttargetgroup;
    private String targetgroupspecification;

    public ProjecttargetgroupMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "projecttargetgroupId", column = @Column(name = "projecttargetgroup_id", nullable = false)) })
    public ProjecttargetgroupMlcId getId() {
        return this.id;
    }

    public void setId(ProjecttargetgroupMlcId id) {
        this.id = id;
    }

    /**
     * Loaded lazily; changing it has no effect on projecttargetgroup_id, which only the embedded
     * key writes.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "projecttargetgroup_id", insertable = false, updatable = false)
    public Projecttargetgroup getProjecttargetgroup() {
        return this.projecttargetgroup;
    }

    public void setProjecttargetgroup(Projecttargetgroup projecttargetgroup) {
        this.projecttargetgroup = projecttargetgroup;
    }

    @Column(name = "targetgroupspecification", columnDefinition = "TEXT")
    public String getTargetgroupspecification() {
        return this.targetgroupspecification;
    }

    public void setTargetgroupspecification(String targetgroupspecification) {
        this.targetgroupspecification = targetgroupspecification;
    }
}
