/*
 * Serializable bean keyed by a FinalreportQuestionMlcIdDTO that holds description and criteria
 * text, plus a reference back to its FinalreportQuestionDTO.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * One language's text of a final report question.
 */
public class FinalreportQuestionMlcDTO implements Serializable {

    private static final long serialVersionUID = -6271174444311721218L;

    private FinalreportQuestionMlcIdDTO id;
    /**
     * Back-reference to the owning question, whose list may in turn contain this object. It is
     * excluded from object diffs, so a comparison does not follow the link back to the question.
     */
    private FinalreportQuestionDTO finalreportQuestion;
    private String description;
    private String criteria;

    /**
     * The key is excluded too, leaving description and criteria as the only compared values.
     */
    @ObjectDiffProperty(excluded = true)
    public FinalreportQuestionMlcIdDTO getId() {
        return id;
    }

    public void setId(final FinalreportQuestionMlcIdDTO id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public FinalreportQuestionDTO getFinalreportQuestion() {
        return finalreportQuestion;
    }

    public void setFinalreportQuestion(final FinalreportQuestionDTO finalreportQuestion) {
        this.finalreportQuestion = finalreportQuestion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(final String criteria) {
        this.criteria = criteria;
    }
}
