/*
 * Composite key for an answer comment row: the answer's numeric id plus a language string. No
 * equals or hashCode is declared here.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class FinalreportAnswerMlcIdDTO implements Serializable {

    private static final long serialVersionUID = 1142531077487815501L;

    /**
     * Primitive, so an unset value reads as 0 rather than null.
     */
    private int finalreportAnswerId;

    private String language;

    /****************************************************************************/
    /* ************* GETTERS / SETTERS ****************************************/

    public int getFinalreportAnswerId() {
        return finalreportAnswerId;
    }

    public void setFinalreportAnswerId(int finalreportAnswerId) {
        this.finalreportAnswerId = finalreportAnswerId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
