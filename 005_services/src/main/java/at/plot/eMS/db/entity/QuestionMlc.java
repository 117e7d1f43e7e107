/*
 * Entity holding the translated question text for one question and one language, keyed by
 * QuestionMlcId. The question_id column is written only through the key, and the Question
 * reference is read-only, so a new row must have its key set before it points at a question.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Language-dependent texts of {@link Question}, one row per language.
 */
@Entity
@Table(name = "question_mlc")
public class QuestionMlc implements Serializable {

    private static final long serialVersionUID = 13291293312891L;

    private QuestionMlcId id;
    private Question question;
    private String question_1;

    public QuestionMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "questionId", column = @Column(name = "question_id", nullable = false)) })
    public QuestionMlcId getId() {
        return this.id;
    }

    public void setId(QuestionMlcId id) {
        this.id = id;
    }

    /**
     * Not insertable and not updatable, because the key already maps question_id. Setting a
     * different Question here does not move the row; only the key's questionId does.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "question_id", insertable = false, updatable = false)
    public Question getQuestion() {
        return this.question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * The translated text is stored in the column named question, which is why the property is
     * question_1, apart from the Question reference.
     */
    @Column(name = "question", columnDefinition = "TEXT")
    public String getQuestion_1() {
        return this.question_1;
    }

    public void setQuestion_1(String question_1) {
        this.question_1 = question_1;
    }
}
