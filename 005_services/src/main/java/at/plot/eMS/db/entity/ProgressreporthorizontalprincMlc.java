/*
 * Holds one description text for a principle rating in one language. The composite key and the
 * back-reference share the progressreporthorizontalprinc_id column, so only the key writes it.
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
 * Language-dependent texts of {@link Progressreporthorizontalprinc}, one row per language.
 */
@Entity
@Table(name = "progressreporthorizontalprinc_mlc")
public class ProgressreporthorizontalprincMlc implements Serializable {

    private static final long serialVersionUID = 20224276394279L;

    /**
     * Nothing here generates this id, so it must be set before the entity is persisted.
     */
    private ProgressreporthorizontalprincMlcId id;
    private String description;
    private Progressreporthorizontalprinc progressreporthorizontalprinc;

    public ProgressreporthorizontalprincMlc() {
    }

    /**
     * For this entity, the column settings here take precedence over those on the embeddable's
     * getters.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "progressreporthorizontalprincId", column = @Column(name = "progressreporthorizontalprinc_id", nullable = false)) })
    public ProgressreporthorizontalprincMlcId getId() {
        return this.id;
    }

    public void setId(ProgressreporthorizontalprincMlcId id) {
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
     * insertable and updatable are false so the column is not mapped twice for writes; changing
     * this reference alone leaves the stored foreign key unchanged.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreporthorizontalprinc_id", insertable = false, updatable = false)
    public Progressreporthorizontalprinc getProgressreporthorizontalprinc() {
        return this.progressreporthorizontalprinc;
    }

    public void setProgressreporthorizontalprinc(Progressreporthorizontalprinc progressreporthorizontalprinc) {
        this.progressreporthorizontalprinc = progressreporthorizontalprinc;
    }
}
