/*
 * Composite key value holding the certificate id, the application id and the fund of one link row.
 * Both equals and hashCode use all three fields, so two instances with the same values count as
 * the same key in sets, maps and the persistence context.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link EcPaymentApplicationHasCacertificate}.
 */
@Embeddable
public class EcPaymentApplicationHasCacertificateId implements Serializable {

    private static final long serialVersionUID = 33343006706894L;

    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int cacertificateId;
    private int ecPaymentApplicationId;
    private String fund;

    public EcPaymentApplicationHasCacertificateId() {
    }

    @Column(name = "cacertificate_id", nullable = false)
    public int getCacertificateId() {
        return this.cacertificateId;
    }

    public void setCacertificateId(int cacertificateId) {
        this.cacertificateId = cacertificateId;
    }

    @Column(name = "ec_payment_application_id", nullable = false)
    public int getEcPaymentApplicationId() {
        return this.ecPaymentApplicationId;
    }

    public void setEcPaymentApplicationId(int ecPaymentApplicationId) {
        this.ecPaymentApplicationId = ecPaymentApplicationId;
    }

    @Column(name = "fund", length = 45, nullable = false)
    public String getFund() {
        return this.fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    /**
     * instanceof returns false for null and for unrelated classes. Objects.equals boxes the ints
     * and treats two null funds as equal. Example: (5, 7, "A") equals (5, 7, "A") but not (5, 7,
     * "B").
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EcPaymentApplicationHasCacertificateId)) {
            return false;
        }
        EcPaymentApplicationHasCacertificateId other = (EcPaymentApplicationHasCacertificateId) obj;
        return Objects.equals(this.cacertificateId, other.cacertificateId)
                && Objects.equals(this.ecPaymentApplicationId, other.ecPaymentApplicationId)
                && Objects.equals(this.fund, other.fund);
    }

    /**
     * Built from the same three fields as equals. Changing a field after the key is placed in a
     * hashed collection means the collection can no longer find it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cacertificateId, ecPaymentApplicationId, fund);
    }
}
