/*
 * Composite key for a link between a payment application and a certificate, made of both numeric
 * ids plus a fund code. No equals or hashCode is declared, so two keys with the same values are
 * still distinct instances to collections.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class EcPaymentApplicationHasCacertificateIdDTO implements Serializable {

    private static final long serialVersionUID = -6907658830078523496L;

    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int ecPaymentApplicationId;

    private int cacertificateId;

    private String fund;

    /****************************************************************************/
    /* ************* GETTERS / SETTERS ****************************************/

    public int getEcPaymentApplicationId() {
        return ecPaymentApplicationId;
    }

    public void setEcPaymentApplicationId(int ecPaymentApplicationId) {
        this.ecPaymentApplicationId = ecPaymentApplicationId;
    }

    public int getCacertificateId() {
        return cacertificateId;
    }

    public void setCacertificateId(int cacertificateId) {
        this.cacertificateId = cacertificateId;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

}
