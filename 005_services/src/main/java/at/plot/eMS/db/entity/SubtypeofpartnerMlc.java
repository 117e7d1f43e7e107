/*
 * Holds one label for one Subtypeofpartner in one language. The key is the pair (language,
 * subtypeofpartner_id) rather than a generated id, so there is at most one row per subtype and
 * language.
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
 * Language-dependent texts of {@link Subtypeofpartner}, one row per language.
 */
@Entity
@Table(name = "subtypeofpartner_mlc")
public class SubtypeofpartnerMlc implements Serializable {

    private static final long serialVersionUID = 8715961357598L;

    private SubtypeofpartnerMlcId id;
    private String label;
    private Subtypeofpartner subtypeofpartner;

    public SubtypeofpartnerMlc() {
    }

    /**
     * The overrides name the same columns as SubtypeofpartnerMlcId and repeat nullable=false, so
     * both key parts must be set before persisting.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "subtypeofpartnerId", column = @Column(name = "subtypeofpartner_id", nullable = false)) })
    public SubtypeofpartnerMlcId getId() {
        return this.id;
    }

    public void setId(SubtypeofpartnerMlcId id) {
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
     * Shares the subtypeofpartner_id column with the key, so it is marked read-only. The stored
     * foreign key comes only from id.subtypeofpartnerId, and setting this reference does not
     * change it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subtypeofpartner_id", insertable = false, updatable = false)
    public Subtypeofpartner getSubtypeofpartner() {
        return this.subtypeofpartner;
    }

    public void setSubtypeofpartner(Subtypeofpartner subtypeofpartner) {
        this.subtypeofpartner = subtypeofpartner;
    }
}
