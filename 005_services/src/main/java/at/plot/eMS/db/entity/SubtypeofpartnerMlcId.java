/*
 * Composite key value of a language plus a subtypeofpartner id. It is compared by value, so JPA
 * and hash-based collections treat two instances with equal parts as the same key.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link SubtypeofpartnerMlc}.
 */
@Embeddable
public class SubtypeofpartnerMlcId implements Serializable {

    private static final long serialVersionUID = 4740331296961L;

    private String language;
    private Integer subtypeofpartnerId;

    public SubtypeofpartnerMlcId() {
    }

    /**
     * Limited to 10 characters in the generated column.
     */
    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "subtypeofpartner_id", nullable = false)
    public Integer getSubtypeofpartnerId() {
        return this.subtypeofpartnerId;
    }

    public void setSubtypeofpartnerId(Integer subtypeofpartnerId) {
        this.subtypeofpartnerId = subtypeofpartnerId;
    }

    /**
     * Compares both parts with Objects.equals, so a null part matches only null: (en, 5) equals
     * another (en, 5) but not (de, 5).
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubtypeofpartnerMlcId)) {
            return false;
        }
        SubtypeofpartnerMlcId other = (SubtypeofpartnerMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.subtypeofpartnerId, other.subtypeofpartnerId);
    }

    /**
     * Hashes the same two fields that equals uses, so equal keys always share a hash code; both
     * methods must change together if a field is added.
     */
    @Override
    public int hashCode() {
        return Objects.hash(language, subtypeofpartnerId);
    }
}
