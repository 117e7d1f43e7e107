/*
 * Ties one fund id and one EC payment application to the CA certificates grouped under it, and
 * totals their fund amounts on request.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class EcPaymentApplicationPerFund {
    private String fundId;
    private EcPaymentApplicationDTO ecPaymentApplication;
    /**
     * Starts as an empty HashMap, so calcTotal returns zero until entries are added through the
     * getter or a new map is set.
     */
    private Map<Integer, CaCertificatePerEcPaymentApplication> caCertificatesMap = new HashMap<>();

    public EcPaymentApplicationPerFund(String fundId, EcPaymentApplicationDTO ecPaymentApplicationDTO) {
        this.fundId = fundId;
        this.ecPaymentApplication = ecPaymentApplicationDTO;
    }

    /**
     * Adds getFundamount().getTotal() of every map value, ignoring the Integer keys; for values
     * totalling 10.50 and 4.25 the result is 14.75. An empty map gives BigDecimal.ZERO, while a
     * null value, fund amount or total makes the loop throw NullPointerException.
     */
    public BigDecimal calcTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (CaCertificatePerEcPaymentApplication entry : caCertificatesMap.values()) {
            total = total.add(entry.getFundamount().getTotal());
        }
        return total;
    }

    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public EcPaymentApplicationDTO getEcPaymentApplication() {
        return ecPaymentApplication;
    }

    public void setEcPaymentApplication(EcPaymentApplicationDTO ecPaymentApplication) {
        this.ecPaymentApplication = ecPaymentApplication;
    }

    public Map<Integer, CaCertificatePerEcPaymentApplication> getCaCertificatesMap() {
        return caCertificatesMap;
    }

    public void setCaCertificatesMap(Map<Integer, CaCertificatePerEcPaymentApplication> caCertificatesMap) {
        this.caCertificatesMap = caCertificatesMap;
    }
}
