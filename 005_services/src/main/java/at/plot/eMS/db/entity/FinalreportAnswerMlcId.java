/*
 * Two-part key of answer id and language. Equality covers both parts, so the provider and hashed
 * collections match keys by content rather than by object identity.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link FinalreportAnswerMlc}.
 */
@Embeddable
public class FinalreportAnswerMlcId implements Serializable {

    private static final long serialVersionUID = 23652520847740L;

    /**
     * Integer rather than int, so an unset key part is null, and two such keys with the same
     * language compare equal.
     */
    private Integer finalreportAnswerId;
    private String language;

    public FinalreportAnswerMlcId() {
    }

    @Column(name = "finalreport_answer_id", nullable = false)
    public Integer getFinalreportAnswerId() {
        return this.finalreportAnswerId;
    }

    public void setFinalreportAnswerId(Integer finalreportAnswerId) {
        this.finalreportAnswerId = finalreportAnswerId;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Example: (3, "en") equals (3, "en") but not (3, "de"). A null argument fails the instanceof
     * test and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinalreportAnswerMlcId)) {
            return false;
        }
        FinalreportAnswerMlcId other = (FinalreportAnswerMlcId) obj;
        return Objects.equals(this.finalreportAnswerId, other.finalreportAnswerId)
                && Objects.equals(this.language, other.language);
    }

    /**
     * Hashes the same two fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(finalreportAnswerId, language);
    }
}
