/*
 * Composite key for a report explanation row: the report's numeric id and a language string, with
 * no equals or hashCode declared.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class FinalreportMlcIdDTO implements Serializable {

    private static final long serialVersionUID = -7583905359382292696L;

    /**
     * Primitive int, so an unset id is 0.
     */
    private int finalreportId;

    private String language;

    /****************************************************************************/
    /* ************* GETTERS / SETTERS ****************************************/

    public int getFinalreportId() {
        return finalreportId;
    }

    public void setFinalreportId(int finalreportId) {
        this.finalreportId = finalreportId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
