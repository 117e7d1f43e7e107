/*
 * Holds one language's explanations text for a Commobjachievement, keyed by the embedded pair of
 * achievement id and language. The commobjachievement_id column is written only through the
 * embedded id; the parent association reads the same column and takes no part in inserts or
 * updates.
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
 * Language-dependent texts of {@link Commobjachievement}, one row per language.
 */
@Entity
@Table(name = "commobjachievement_mlc")
public class CommobjachievementMlc implements Serializable {

    private static final long serialVersionUID = 13546674901919L;

    private CommobjachievementMlcId id;
    private Commobjachievement commobjachievement;
    private String explanations;

    public CommobjachievementMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            // These overrides take precedence over the column definitions declared on
            // CommobjachievementMlcId's getters for this entity.
            @AttributeOverride(name = "commobjachievementId", column = @Column(name = "commobjachievement_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public CommobjachievementMlcId getId() {
        return this.id;
    }

    public void setId(CommobjachievementMlcId id) {
        this.id = id;
    }

    /**
     * Read-only because the column already belongs to the embedded id; to attach a row to a
     * parent, set the parent's id through getId().setCommobjachievementId(...), not only this
     * field.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "commobjachievement_id", insertable = false, updatable = false)
    public Commobjachievement getCommobjachievement() {
        return this.commobjachievement;
    }

    public void setCommobjachievement(Commobjachievement commobjachievement) {
        this.commobjachievement = commobjachievement;
    }

    @Column(name = "explanations", columnDefinition = "TEXT")
    public String getExplanations() {
        return this.explanations;
    }

    public void setExplanations(String explanations) {
        this.explanations = explanations;
    }
}
