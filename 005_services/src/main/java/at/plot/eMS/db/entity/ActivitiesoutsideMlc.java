/*
 * Stores one language's texts for an Activitiesoutside row, keyed by the pair (activitiesoutside
 * id, language). The parent id column is mapped twice, in the embedded key and in the association,
 * and only the key writes it.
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
 * Language-dependent texts of {@link Activitiesoutside}, one row per language.
 */
@Entity
@Table(name = "activitiesoutside_mlc")
public class ActivitiesoutsideMlc implements Serializable {

    private static final long serialVersionUID = 3113248870043L;

    /**
     * Must be set before persisting; an embedded id has no generator, so both parts come from the
     * caller.
     */
    private ActivitiesoutsideMlcId id;
    private String activitiesOutside;
    private Activitiesoutside activitiesoutside;
    private String sphereComment;

    public ActivitiesoutsideMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "activitiesoutsideId", column = @Column(name = "activitiesoutside_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public ActivitiesoutsideMlcId getId() {
        return this.id;
    }

    public void setId(ActivitiesoutsideMlcId id) {
        this.id = id;
    }

    /**
     * Both texts are unbounded TEXT columns, so no length limit is mapped.
     */
    @Column(name = "activities_outside", columnDefinition = "TEXT")
    public String getActivitiesOutside() {
        return this.activitiesOutside;
    }

    public void setActivitiesOutside(String activitiesOutside) {
        this.activitiesOutside = activitiesOutside;
    }

    /**
     * Insertable and updatable are false because activitiesoutside_id is already written through
     * the id. The key's activitiesoutsideId decides the parent, and setting this reference alone
     * is not persisted.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "activitiesoutside_id", insertable = false, updatable = false)
    public Activitiesoutside getActivitiesoutside() {
        return this.activitiesoutside;
    }

    public void setActivitiesoutside(Activitiesoutside activitiesoutside) {
        this.activitiesoutside = activitiesoutside;
    }

    @Column(name = "sphere_comment", columnDefinition = "TEXT")
    public String getSphereComment() {
        return this.sphereComment;
    }

    public void setSphereComment(String sphereComment) {
        this.sphereComment = sphereComment;
    }
}
