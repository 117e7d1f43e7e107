/*
 * Composite key of fund id and language code for FundMlc. Its equals and hashCode compare both
 * parts, so the persistence context and hash-based sets see two keys as the same row only when
 * both values match.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link FundMlc}.
 */
@Embeddable
public class FundMlcId implements Serializable {

    private static final long serialVersionUID = 3153050484661L;

    private Integer fundId;
    private String language;

    public FundMlcId() {
    }

    @Column(name = "fund_id", nullable = false)
    public Integer getFundId() {
        return this.fundId;
    }

    public void setFundId(Integer fundId) {
        this.fundId = fundId;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Uses instanceof rather than an exact class check, so a subclass instance with the same
     * values also counts as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FundMlcId)) {
            return false;
        }
        FundMlcId other = (FundMlcId) obj;
        // Objects.equals treats two nulls as equal, so two keys with the same null parts still
        // match. For example (3, "en") equals (3, "en") but not (3, "de").
        return Objects.equals(this.fundId, other.fundId)
                && Objects.equals(this.language, other.language);
    }

    /**
     * Built from the same two fields as equals, so keys that are equal always give the same hash.
     * Changing a part after the key has been put in a hash set leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(fundId, language);
    }
}
