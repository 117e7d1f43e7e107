/*
 * Links one payment application to one certificate, keyed by a composite id object. The link holds
 * both sides as objects, and the composite id carries their numeric ids together with a fund code.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class EcPaymentApplicationHasCacertificateDTO implements Serializable {

    private static final long serialVersionUID = -3455574476184483196L;

    /**
     * The key is a separate object holding the application id, the certificate id and the fund,
     * rather than a single number.
     */
    private EcPaymentApplicationHasCacertificateIdDTO id;

    private CacertificateDTO cacertificate;

    private EcPaymentApplicationDTO ecPaymentApplication;

    /****************************************************************************/
    /* ************* GETTERS / SETTERS ****************************************/

    public EcPaymentApplicationHasCacertificateIdDTO getId() {
        return id;
    }

    public void setId(EcPaymentApplicationHasCacertificateIdDTO id) {
        this.id = id;
    }

    public CacertificateDTO getCacertificate() {
        return cacertificate;
    }

    public void setCacertificate(CacertificateDTO cacertificate) {
        this.cacertificate = cacertificate;
    }

    public EcPaymentApplicationDTO getEcPaymentApplication() {
        return ecPaymentApplication;
    }

    public void setEcPaymentApplication(EcPaymentApplicationDTO ecPaymentApplication) {
        this.ecPaymentApplication = ecPaymentApplication;
    }

}
