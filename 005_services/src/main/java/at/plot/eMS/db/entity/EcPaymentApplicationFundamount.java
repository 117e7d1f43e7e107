/*
 * Maps one row of ec_payment_application_fundamount, a set of money totals for one fund, linked to
 * one EcPaymentApplication. The application link is the owning side of that parent's fund amount
 * set, so setting it here is what writes the foreign key. The certificate and the priority axis
 * are kept as bare integer ids. No join is made for them, and no referenced entity is loaded
 * through this class.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Table {@code ec_payment_application_fundamount}.
 */
@Entity
@Table(name = "ec_payment_application_fundamount")
public class EcPaymentApplicationFundamount implements Serializable {

    private static final long serialVersionUID = 25714463653358L;

    private Integer id;
    /**
     * Held as a plain id rather than an association, so nothing in this mapping checks that it
     * refers to an existing certificate.
     */
    private Integer caCertificateId;
    private EcPaymentApplication ecPaymentApplication;
    private String fund;
    private Integer priorityAxisId;
    private BigDecimal totalEligible;
    private BigDecimal totalPrivate;
    private BigDecimal totalPublic;

    public EcPaymentApplicationFundamount() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "ca_certificate_id")
    public Integer getCaCertificateId() {
        return this.caCertificateId;
    }

    public void setCaCertificateId(Integer caCertificateId) {
        this.caCertificateId = caCertificateId;
    }

    /**
     * Owning side of EcPaymentApplication's fund amount set: this field's value, not the parent's
     * set, decides the ec_payment_application_id column. It is fetched lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ec_payment_application_id")
    public EcPaymentApplication getEcPaymentApplication() {
        return this.ecPaymentApplication;
    }

    public void setEcPaymentApplication(EcPaymentApplication ecPaymentApplication) {
        this.ecPaymentApplication = ecPaymentApplication;
    }

    @Column(name = "fund")
    public String getFund() {
        return this.fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    @Column(name = "priority_axis_id")
    public Integer getPriorityAxisId() {
        return this.priorityAxisId;
    }

    public void setPriorityAxisId(Integer priorityAxisId) {
        this.priorityAxisId = priorityAxisId;
    }

    /**
     * Precision 15 and scale 2 describe the column for schema generation, as they do for the other
     * two totals. That allows up to 13 digits before the point and 2 after, so the largest value
     * is 9999999999999.99, and 1234.5 is stored as 1234.50.
     */
    @Column(name = "total_eligible", precision = 15, scale = 2)
    public BigDecimal getTotalEligible() {
        return this.totalEligible;
    }

    public void setTotalEligible(BigDecimal totalEligible) {
        this.totalEligible = totalEligible;
    }

    @Column(name = "total_private", precision = 15, scale = 2)
    public BigDecimal getTotalPrivate() {
        return this.totalPrivate;
    }

    public void setTotalPrivate(BigDecimal totalPrivate) {
        this.totalPrivate = totalPrivate;
    }

    @Column(name = "total_public", precision = 15, scale = 2)
    public BigDecimal getTotalPublic() {
        return this.totalPublic;
    }

    public void setTotalPublic(BigDecimal totalPublic) {
        this.totalPublic = totalPublic;
    }
}
