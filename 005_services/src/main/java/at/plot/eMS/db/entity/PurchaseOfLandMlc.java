/*
 * Maps one language's comment on a PurchaseOfLand, keyed by the pair of language and
 * purchase_of_land_id held in PurchaseOfLandMlcId.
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
 * Language-dependent texts of {@link PurchaseOfLand}, one row per language.
 */
@Entity
@Table(name = "purchase_of_land_mlc")
public class PurchaseOfLandMlc implements Serializable {

    private static final long serialVersionUID = 14873674829941L;

    /**
     * The caller sets this before persisting, and both of its columns are non-null.
     */
    private PurchaseOfLandMlcId id;
    private String comment;
    private PurchaseOfLand purchaseOfLand;

    public PurchaseOfLandMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "purchaseOfLandId", column = @Column(name = "purchase_of_land_id", nullable = false)) })
    public PurchaseOfLandMlcId getId() {
        return this.id;
    }

    public void setId(PurchaseOfLandMlcId id) {
        this.id = id;
    }

    /**
     * Declared TEXT, so this mapping puts no length bound on the comment.
     */
    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * insertable and updatable are false because the embedded key already writes
     * purchase_of_land_id; a row is attached by setting its key, not this reference.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "purchase_of_land_id", insertable = false, updatable = false)
    public PurchaseOfLand getPurchaseOfLand() {
        return this.purchaseOfLand;
    }

    public void setPurchaseOfLand(PurchaseOfLand purchaseOfLand) {
        this.purchaseOfLand = purchaseOfLand;
    }
}
