/*
 * Serves as the composite id object that QuestionMlcDTO holds, combining question id and language
 * in one serializable value. Both fields are plain settable wrappers and may be null.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

/**
 * Pairs a question id with a language.
 */
public class QuestionMlcIdDTO implements Serializable {

    private static final long serialVersionUID = -7869815273138558799L;

    private Integer questionId;
    private String language;

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(final Integer questionId) {
        this.questionId = questionId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }
}
