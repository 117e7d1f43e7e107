/*
 * Holds one language's text of a checklist question, identified by a composite QuestionMlcIdDTO of
 * question id and language.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's text of a checklist question.
 */
public class QuestionMlcDTO implements Serializable {

    private static final long serialVersionUID = -7953583972973379017L;

    /**
     * Excluded from java-object-diff as a whole, so a change of question id or language inside it
     * does not show in a diff.
     */
    private QuestionMlcIdDTO id;
    private String questionText;

    @ObjectDiffProperty(excluded = true)
    public QuestionMlcIdDTO getId() {
        return id;
    }

    public void setId(final QuestionMlcIdDTO id) {
        this.id = id;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(final String questionText) {
        this.questionText = questionText;
    }
}
