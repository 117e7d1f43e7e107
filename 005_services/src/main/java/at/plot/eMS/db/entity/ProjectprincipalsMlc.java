/*
 * Holds one description text of a Projectprincipals row in one language, keyed by the pair in
 * ProjectprincipalsMlcId. The foreign key is written only through that key, so a new instance
 * needs its id set before it is persisted, for example new ProjectprincipalsMlcId(12, "en").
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
 * Language-dependent texts of {@link Projectprincipals}, one row per language.
 */
@Entity
@Table(name = "projectprincipals_mlc")
public class ProjectprincipalsMlc implements Serializable {

    private static final long serialVersionUID = 7202386653649L;

    private ProjectprincipalsMlcId id;
    private String description;
    private Projectprincipals projectprincipals;

    public ProjectprincipalsMlc() {
    }

    /**
     * The overrides repeat the key columns as not null, so the primary key allows one description
     * per principals entry and language.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "projectprincipalsId", column = @Column(name = "projectprincipals_id", nullable = false)) })
    public ProjectprincipalsMlcId getId() {
        return this.id;
    }

    public void setId(ProjectprincipalsMlcId id) {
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
     * Read-only mapping of projectprincipals_id: setProjectprincipals changes only the in-memory
     * reference, not the stored link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "projectprincipals_id", insertable = false, updatable = false)
    public Projectprincipals getProjectprincipals() {
        return this.projectprincipals;
    }

    public void setProjectprincipals(Projectprincipals projectprincipals) {
        this.projectprincipals = projectprincipals;
    }
}
