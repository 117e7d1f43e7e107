/*
 * Composite key of a Horizontalprinciples id and a language code. The two-argument constructor
 * builds a complete key in one step. equals and hashCode compare both parts, so two keys with the
 * same values are the same row to the persistence context and to hash-based collections.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link HorizontalprinciplesMlc}.
 */
@Embeddable
public class HorizontalprinciplesMlcId implements Serializable {

    private static final long serialVersionUID = 29471687480179L;

    private Integer horizontalprinciplesId;
    private String language;

    public HorizontalprinciplesMlcId() {
    }

    /**
     * Provider code uses the no-argument constructor. This one is for callers that already know
     * both parts, for example new HorizontalprinciplesMlcId(5, "en") for the English row of entry
     * 5.
     */
    public HorizontalprinciplesMlcId(Integer horizontalprinciplesId, String language) {
        this.horizontalprinciplesId = horizontalprinciplesId;
        this.language = language;
    }

    @Column(name = "horizontalprinciples_id", nullable = false)
    public Integer getHorizontalprinciplesId() {
        return this.horizontalprinciplesId;
    }

    public void setHorizontalprinciplesId(Integer horizontalprinciplesId) {
        this.horizontalprinciplesId = horizontalprinciplesId;
    }

    /**
     * Length 10 caps the stored language code at ten characters.
     */
    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * instanceof lets subclass instances with matching values compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HorizontalprinciplesMlcId)) {
            return false;
        }
        HorizontalprinciplesMlcId other = (HorizontalprinciplesMlcId) obj;
        // Both parts must match, with null equal to null. (5, "en") and (5, "de") are different
        // rows.
        return Objects.equals(this.horizontalprinciplesId, other.horizontalprinciplesId)
                && Objects.equals(this.language, other.language);
    }

    /**
     * Uses the same fields as equals, keeping the equals and hash code contract. Don't mutate a
     * key while it is stored in a hash set.
     */
    @Override
    public int hashCode() {
        return Objects.hash(horizontalprinciplesId, language);
    }
}
