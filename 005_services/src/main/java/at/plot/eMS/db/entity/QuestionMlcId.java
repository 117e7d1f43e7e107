/*
 * Composite key of QuestionMlc that pairs a question id with a language code, so each question has
 * at most one text per language. Equality and hashing use both parts, which lets the provider
 * match rows by this key.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link QuestionMlc}.
 */
@Embeddable
public class QuestionMlcId implements Serializable {

    private static final long serialVersionUID = 17928573767986L;

    private String language;
    private Integer questionId;

    /**
     * There is only a no-argument constructor, so both parts must be set through the setters
     * before the key is used or persisted.
     */
    public QuestionMlcId() {
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "question_id", nullable = false)
    public Integer getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    /**
     * Null-safe on both parts, so a key whose two fields are both null equals another such key.
     * (3, "de") equals (3, "de") but not (3, "en").
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuestionMlcId)) {
            return false;
        }
        QuestionMlcId other = (QuestionMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.questionId, other.questionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, questionId);
    }
}
