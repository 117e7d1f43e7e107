/*
 * Composite key pairing a final report question id with a language string. It follows the same
 * shape as the answer and report keys. No equals or hashCode is declared here.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class FinalreportQuestionMlcIdDTO implements Serializable {

    private static final long serialVersionUID = -5922371560258786727L;

    /**
     * Primitive, so a key whose question id was never set holds 0 rather than null.
     */
    private int finalreportQuestionId;

    private String language;

    /****************************************************************************/
    /* ************* GETTERS / SETTERS ****************************************/

    public int getFinalreportQuestionId() {
        return finalreportQuestionId;
    }

    public void setFinalreportQuestionId(int finalreportQuestionId) {
        this.finalreportQuestionId = finalreportQuestionId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
