/*
 * Pairs one EC payment application DTO with the expenditures computed for it, so both can be
 * handed on as one object.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;

public class EcPaymentApplicationInfo {

    private EcPaymentApplicationDTO ecPaymentApplication;
    /**
     * Starts null, like the application field, until the setter is called; readers must allow for
     * either being unset.
     */
    private EcPaymentApplicationExpenditures expenditures;

    public EcPaymentApplicationDTO getEcPaymentApplication() {
        return ecPaymentApplication;
    }

    public void setEcPaymentApplication(EcPaymentApplicationDTO ecPaymentApplication) {
        this.ecPaymentApplication = ecPaymentApplication;
    }

    public EcPaymentApplicationExpenditures getExpenditures() {
        return expenditures;
    }

    public void setExpenditures(EcPaymentApplicationExpenditures expenditures) {
        this.expenditures = expenditures;
    }

}
