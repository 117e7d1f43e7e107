/*
 * Composite key for a draft-to-certificate link made of a fund string, a certificate id and a
 * draft id; the two ids are primitives that start at 0, the fund starts null, and there is no
 * logic beyond getters and setters.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class EcDraftHasCacertificateIdDTO implements Serializable {

    private static final long serialVersionUID = 473326160568661903L;

    private String fund;
    private int cacertificateId;
    private int ecDraftId;

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public int getCacertificateId() {
        return cacertificateId;
    }

    public void setCacertificateId(int cacertificateId) {
        this.cacertificateId = cacertificateId;
    }

    public int getEcDraftId() {
        return ecDraftId;
    }

    public void setEcDraftId(int ecDraftId) {
        this.ecDraftId = ecDraftId;
    }
}
