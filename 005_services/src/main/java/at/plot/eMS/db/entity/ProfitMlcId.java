/*
 * Composite key of one profit text row, made of language and profit id. Keys are compared by
 * value, so two keys with the same pair name the same row. There is only the no-argument
 * constructor, so both fields must be set through the setters before the key is used.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProfitMlc}.
 */
@Embeddable
public class ProfitMlcId implements Serializable {

    private static final long serialVersionUID = 1345407833593L;

    private String language;
    private Integer profitId;

    public ProfitMlcId() {
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "profit_id", nullable = false)
    public Integer getProfitId() {
        return this.profitId;
    }

    public void setProfitId(Integer profitId) {
        this.profitId = profitId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also false for null and for objects of any other class.
        if (!(obj instanceof ProfitMlcId)) {
            return false;
        }
        ProfitMlcId other = (ProfitMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.profitId, other.profitId);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so keys that are equal by value hash alike. A key
        // whose fields change after it is put into a hash set can no longer be found there.
        return Objects.hash(language, profitId);
    }
}
