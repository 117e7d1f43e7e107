/*
 * Value type used as the embedded key of TypeofpartnerMlc, made of a language code of up to 10
 * characters and the id of the parent Typeofpartner.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link TypeofpartnerMlc}.
 */
@Embeddable
public class TypeofpartnerMlcId implements Serializable {

    private static final long serialVersionUID = 13767253135292L;

    private String language;
    private Integer typeofpartnerId;

    public TypeofpartnerMlcId() {
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "typeofpartner_id", nullable = false)
    public Integer getTypeofpartnerId() {
        return this.typeofpartnerId;
    }

    public void setTypeofpartnerId(Integer typeofpartnerId) {
        this.typeofpartnerId = typeofpartnerId;
    }

    /**
     * Compares language and typeofpartnerId through Objects.equals, so two freshly built keys with
     * the same values match even though they are different objects. This lets a lookup with a new
     * key find rows that are already loaded.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypeofpartnerMlcId)) {
            return false;
        }
        TypeofpartnerMlcId other = (TypeofpartnerMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.typeofpartnerId, other.typeofpartnerId);
    }

    /**
     * Built from the same fields as equals, so equal keys hash alike. A key with both fields null
     * hashes to 961.
     */
    @Override
    public int hashCode() {
        return Objects.hash(language, typeofpartnerId);
    }
}
