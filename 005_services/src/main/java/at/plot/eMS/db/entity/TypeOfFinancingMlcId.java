/*
 * Holds a language code and a TypeOfFinancing id as one key value. It is compared by value, so two
 * separately built keys with equal fields identify the same TypeOfFinancingMlc row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link TypeOfFinancingMlc}.
 */
@Embeddable
public class TypeOfFinancingMlcId implements Serializable {

    private static final long serialVersionUID = 18022199249741L;

    private String language;
    private Integer typeOfFinancingId;

    public TypeOfFinancingMlcId() {
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "type_of_financing_id", nullable = false)
    public Integer getTypeOfFinancingId() {
        return this.typeOfFinancingId;
    }

    public void setTypeOfFinancingId(Integer typeOfFinancingId) {
        this.typeOfFinancingId = typeOfFinancingId;
    }

    /**
     * Two keys are equal when both fields match through Objects.equals, so null matches null. An
     * instance of a subclass also passes the instanceof test.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypeOfFinancingMlcId)) {
            return false;
        }
        TypeOfFinancingMlcId other = (TypeOfFinancingMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.typeOfFinancingId, other.typeOfFinancingId);
    }

    /**
     * Uses the same fields as equals, so equal keys hash alike. For example, both fields null give
     * 31 * (31 * 1 + 0) + 0 = 961.
     */
    @Override
    public int hashCode() {
        return Objects.hash(language, typeOfFinancingId);
    }
}
