/*
 * Serializable key pairing an investment work package id with a language string; it defines no
 * equals or hashCode, so instances compare by identity.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class WpInvestmentMlcIdDTO implements Serializable {

    private static final long serialVersionUID = 6846610227085072264L;
    private int wpInvestmentWorkpackageId;
    /**
     * Stored exactly as given, with no format or null check.
     */
    private String language;

    public int getWpInvestmentWorkpackageId() {
        return wpInvestmentWorkpackageId;
    }

    public void setWpInvestmentWorkpackageId(int wpInvestmentWorkpackageId) {
        this.wpInvestmentWorkpackageId = wpInvestmentWorkpackageId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
