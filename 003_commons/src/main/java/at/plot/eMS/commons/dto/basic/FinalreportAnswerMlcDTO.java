/*
 * Holds one comment for a final report answer, keyed by the answer id and a language.
 * FinalreportAnswerDTO keeps these rows in its list, and each row points back to that answer.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class FinalreportAnswerMlcDTO implements Serializable {

    private static final long serialVersionUID = -187866628240301261L;

    /**
     * A composite key of answer id and language, so each answer can carry one row per language.
     */
    private FinalreportAnswerMlcIdDTO id;

    private FinalreportAnswerDTO finalreportAnswer;

    private String comment;

    /****************************************************************************/
    /* ************* GETTERS / SETTERS ****************************************/

    public FinalreportAnswerMlcIdDTO getId() {
        return id;
    }

    public void setId(FinalreportAnswerMlcIdDTO id) {
        this.id = id;
    }

    public FinalreportAnswerDTO getFinalreportAnswer() {
        return finalreportAnswer;
    }

    public void setFinalreportAnswer(FinalreportAnswerDTO finalreportAnswer) {
        this.finalreportAnswer = finalreportAnswer;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
