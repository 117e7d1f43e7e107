/*
 * Two-part key of question id and language. Because equals and hashCode use both fields, keys are
 * matched by value rather than by object identity.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link FinalreportQuestionMlc}.
 */
@Embeddable
public class FinalreportQuestionMlcId implements Serializable {

    private static final long serialVersionUID = 5405624811530L;

    /**
     * Boxed Integer, so a freshly made key holds null here until it is set.
     */
    private Integer finalreportQuestionId;
    private String language;

    public FinalreportQuestionMlcId() {
    }

    @Column(name = "finalreport_question_id", nullable = false)
    public Integer getFinalreportQuestionId() {
        return this.finalreportQuestionId;
    }

    public void setFinalreportQuestionId(Integer finalreportQuestionId) {
        this.finalreportQuestionId = finalreportQuestionId;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Example: (4, "en") equals another (4, "en") but not (4, "de") or (5, "en"). An object of
     * another class returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinalreportQuestionMlcId)) {
            return false;
        }
        FinalreportQuestionMlcId other = (FinalreportQuestionMlcId) obj;
        return Objects.equals(this.finalreportQuestionId, other.finalreportQuestionId)
                && Objects.equals(this.language, other.language);
    }

    /**
     * Hash over the same two fields as equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(finalreportQuestionId, language);
    }
}
