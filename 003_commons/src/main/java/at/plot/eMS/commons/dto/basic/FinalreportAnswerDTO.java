/*
 * Represents one answer in a final report, tied to its report and its question. It holds an
 * Integer tristate value and a list of per-language comment rows. The report lists its answers,
 * and each comment row points back to its answer, so these objects form a graph in both
 * directions.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinalreportAnswerDTO implements Serializable {

    private static final long serialVersionUID = -5376165306469401560L;

    private Integer id;

    private FinalreportDTO finalreport;

    private FinalreportQuestionDTO finalreportQuestion;

    /**
     * Boxed Integer, so null is possible in addition to whatever numeric values are stored.
     */
    private Integer tristate;

    /**
     * Starts empty, so callers can add comment rows at once. The setter replaces the list
     * reference, and it does not copy the list.
     */
    private List<FinalreportAnswerMlcDTO> finalreportAnswerMlcs = new ArrayList<FinalreportAnswerMlcDTO>();

    /****************************************************************************/
    /* ************* GETTERS / SETTERS ****************************************/

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public FinalreportDTO getFinalreport() {
        return finalreport;
    }

    public void setFinalreport(FinalreportDTO finalreport) {
        this.finalreport = finalreport;
    }

    public FinalreportQuestionDTO getFinalreportQuestion() {
        return finalreportQuestion;
    }

    public void setFinalreportQuestion(FinalreportQuestionDTO finalreportQuestion) {
        this.finalreportQuestion = finalreportQuestion;
    }

    public Integer getTristate() {
        return tristate;
    }

    public void setTristate(Integer tristate) {
        this.tristate = tristate;
    }

    public List<FinalreportAnswerMlcDTO> getFinalreportAnswerMlcs() {
        return finalreportAnswerMlcs;
    }

    public void setFinalreportAnswerMlcs(List<FinalreportAnswerMlcDTO> finalreportAnswerMlcs) {
        this.finalreportAnswerMlcs = finalreportAnswerMlcs;
    }

}
