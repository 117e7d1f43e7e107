/*
 * Holds one explanation text for a final report in a given language, keyed by report id and
 * language. FinalreportDTO keeps these rows, and each points back to the report.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class FinalreportMlcDTO implements Serializable {

    private static final long serialVersionUID = -8584486358976473767L;

    /**
     * The key pairs the report id with a language, allowing one explanation per language.
     */
    private FinalreportMlcIdDTO id;

    private FinalreportDTO finalreport;

    private String explanation;

    /****************************************************************************/
    /* ************* GETTERS / SETTERS ****************************************/

    public FinalreportMlcIdDTO getId() {
        return id;
    }

    public void setId(FinalreportMlcIdDTO id) {
        this.id = id;
    }

    public FinalreportDTO getFinalreport() {
        return finalreport;
    }

    public void setFinalreport(FinalreportDTO finalreport) {
        this.finalreport = finalreport;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

}
