/*
 * Holds the explanation text of one Specobjachievement in one language, keyed by the pair of
 * language code and parent id. The parent id appears twice in the mapping: in the embedded key,
 * which is what gets written, and as a read-only ManyToOne on the same column for navigating back
 * to the parent.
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
 * Language-dependent texts of {@link Specobjachievement}, one row per language.
 */
@Entity
@Table(name = "specobjachievement_mlc")
public class SpecobjachievementMlc implements Serializable {

    private static final long serialVersionUID = 21626535987971L;

    private SpecobjachievementMlcId id;
    private String explanation;
    private Specobjachievement specobjachievement;

    public SpecobjachievementMlc() {
    }

    /**
     * The overrides name the same columns as SpecobjachievementMlcId's own annotations and add
     * nullable=false, so both key parts must be set before persisting.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "specobjachievementId", column = @Column(name = "specobjachievement_id", nullable = false)) })
    public SpecobjachievementMlcId getId() {
        return this.id;
    }

    public void setId(SpecobjachievementMlcId id) {
        this.id = id;
    }

    @Column(name = "explanation", columnDefinition = "TEXT")
    public String getExplanation() {
        return this.explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    /**
     * Insertable and updatable are false because the embedded id already writes
     * specobjachievement_id; setting only this reference leaves the column unchanged, so
     * id.specobjachievementId must hold the parent's id. For example, parent 7 and language "de"
     * give the key ("de", 7).
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "specobjachievement_id", insertable = false, updatable = false)
    public Specobjachievement getSpecobjachievement() {
        return this.specobjachievement;
    }

    public void setSpecobjachievement(Specobjachievement specobjachievement) {
        this.specobjachievement = specobjachievement;
    }
}
