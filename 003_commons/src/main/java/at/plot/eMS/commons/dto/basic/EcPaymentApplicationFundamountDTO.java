/*
 * Carries one amount row of a payment application, with public, private and eligible totals for a
 * fund, a priority axis and a certificate. EcPaymentApplicationDTO filters and totals lists of
 * these rows, and the comparator defined here fixes their display order. The axis and certificate
 * are held both as plain ids, which are serialized, and as objects that are not.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;

public class EcPaymentApplicationFundamountDTO implements Serializable {

    private static final long serialVersionUID = 4891427719098801721L;

    private Integer id;

    /**
     * Back-reference to the owning application. Serializing a row therefore also serializes that
     * application, which in turn holds this row in its list.
     */
    private EcPaymentApplicationDTO ecPaymentApplication;

    private String fund;

    private BigDecimal totalPublic;

    private BigDecimal totalPrivate;

    private BigDecimal totalEligible;

    private Integer priorityAxisId;

    private Integer caCertificateId;

    /**
     * transient, so Java serialization skips it and it is null after deserialization while
     * priorityAxisId keeps its value.
     */
    private transient PriorityAxisDTO priorityAxis;

    /**
     * Also transient: only caCertificateId survives serialization, and the object must be set
     * again afterwards if needed.
     */
    private transient CacertificateDTO caCertificate;

    /**
     * Orders rows first by fund, then by priority axis, then by certificate id, then by id. Each
     * key is consulted only when all earlier keys are equal. All four values must be non-null.
     */
    public static Comparator<EcPaymentApplicationFundamountDTO> fundamountsComparator = new Comparator<EcPaymentApplicationFundamountDTO>() {
        @Override
        public int compare(EcPaymentApplicationFundamountDTO f1, EcPaymentApplicationFundamountDTO f2) {
            // equals decides whether the funds differ before compareTo is called. Fund "A" against
            // "B" returns a negative value, so "A" sorts first.
            if(!f1.getFund().equals(f2.getFund())) {
                return f1.getFund().compareTo(f2.getFund());
            }
            if(!f1.getPriorityAxisId().equals(f2.getPriorityAxisId())) {
                // Same fund: the axes are compared by subtracting them, so axes 2 and 5 give -3.
                return f1.getPriorityAxisId() - f2.getPriorityAxisId();
            }
            if(!f1.getCaCertificateId().equals(f2.getCaCertificateId())) {
                return f1.getCaCertificateId() - f2.getCaCertificateId();
            }
            // Id is the last tie-breaker, so two distinct rows with the same fund, axis and
            // certificate still get a fixed order.
            return f1.getId() - f2.getId();
        }
    };

    /****************************************************************************/
    /* ************* GETTERS / SETTERS ****************************************/

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public EcPaymentApplicationDTO getEcPaymentApplication() {
        return ecPaymentApplication;
    }

    public void setEcPaymentApplication(EcPaymentApplicationDTO ecPaymentApplication) {
        this.ecPaymentApplication = ecPaymentApplication;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public BigDecimal getTotalPublic() {
        return totalPublic;
    }

    public void setTotalPublic(BigDecimal totalPublic) {
        this.totalPublic = totalPublic;
    }

    public BigDecimal getTotalPrivate() {
        return totalPrivate;
    }

    public void setTotalPrivate(BigDecimal totalPrivate) {
        this.totalPrivate = totalPrivate;
    }

    public BigDecimal getTotalEligible() {
        return totalEligible;
    }

    public void setTotalEligible(BigDecimal totalEligible) {
        this.totalEligible = totalEligible;
    }

    public Integer getPriorityAxisId() {
        return priorityAxisId;
    }

    public void setPriorityAxisId(Integer priorityAxisId) {
        this.priorityAxisId = priorityAxisId;
    }

    public Integer getCaCertificateId() {
        return caCertificateId;
    }

    public void setCaCertificateId(Integer caCertificateId) {
        this.caCertificateId = caCertificateId;
    }

    public PriorityAxisDTO getPriorityAxis() {
        return priorityAxis;
    }

    public void setPriorityAxis(PriorityAxisDTO priorityAxis) {
        this.priorityAxis = priorityAxis;
    }

    public CacertificateDTO getCaCertificate() {
        return caCertificate;
    }

    public void setCaCertificate(CacertificateDTO caCertificate) {
        this.caCertificate = caCertificate;
    }

}
