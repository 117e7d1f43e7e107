/*
 * Two-part key of a language text row: a budget line id plus a language code of at most 10
 * characters, compared by value.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link BudgetlineMlc}.
 */
@Embeddable
public class BudgetlineMlcId implements Serializable {

    private static final long serialVersionUID = 19384241615933L;

    private Integer budgetlineId;
    private String language;

    public BudgetlineMlcId() {
    }

    @Column(name = "budgetline_id", nullable = false)
    public Integer getBudgetlineId() {
        return this.budgetlineId;
    }

    public void setBudgetlineId(Integer budgetlineId) {
        this.budgetlineId = budgetlineId;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Keys are equal when both parts match, with null matching null. The instanceof test also
     * accepts subclasses.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BudgetlineMlcId)) {
            return false;
        }
        BudgetlineMlcId other = (BudgetlineMlcId) obj;
        return Objects.equals(this.budgetlineId, other.budgetlineId)
                && Objects.equals(this.language, other.language);
    }

    /**
     * Uses the same two fields as equals, so equal keys hash alike. A key must not change while it
     * sits in a hashed set or map.
     */
    @Override
    public int hashCode() {
        return Objects.hash(budgetlineId, language);
    }
}
