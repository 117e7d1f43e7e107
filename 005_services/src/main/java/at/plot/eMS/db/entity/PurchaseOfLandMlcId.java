/*
 * Composite key that pairs a purchase-of-land id with a language code, embedded as the identifier
 * of PurchaseOfLandMlc so that each parent has at most one row per language. The provider matches
 * and caches rows by this key through equals and hashCode, and both use exactly these two fields.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link PurchaseOfLandMlc}.
 */
@Embeddable
public class PurchaseOfLandMlcId implements Serializable {

    private static final long serialVersionUID = 5230867456354L;

    private String language;
    private Integer purchaseOfLandId;

    public PurchaseOfLandMlcId() {
    }

    /**
     * The id comes before the language, the reverse of the field order, so new
     * PurchaseOfLandMlcId(7, "de") sets purchaseOfLandId 7 and language "de".
     */
    public PurchaseOfLandMlcId(Integer purchaseOfLandId, String language) {
        this.purchaseOfLandId = purchaseOfLandId;
        this.language = language;
    }

    /**
     * Non-null column of at most 10 characters.
     */
    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "purchase_of_land_id", nullable = false)
    public Integer getPurchaseOfLandId() {
        return this.purchaseOfLandId;
    }

    public void setPurchaseOfLandId(Integer purchaseOfLandId) {
        this.purchaseOfLandId = purchaseOfLandId;
    }

    /**
     * Null-safe on both parts. Two keys built as (7, "de") are equal and hash alike, while (7,
     * "en") differs, so different languages of one parent stay distinct rows.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseOfLandMlcId)) {
            return false;
        }
        PurchaseOfLandMlcId other = (PurchaseOfLandMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.purchaseOfLandId, other.purchaseOfLandId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, purchaseOfLandId);
    }
}
