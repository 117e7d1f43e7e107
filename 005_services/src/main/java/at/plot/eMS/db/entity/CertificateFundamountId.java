/*
 * Composite key made of certificate id, fund name and total. equals and hashCode compare all three
 * by value, so the persistence context can match loaded rows to key instances.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link CertificateFundamount}.
 */
@Embeddable
public class CertificateFundamountId implements Serializable {

    private static final long serialVersionUID = 9012918916146L;

    private Integer certificateId;
    private String fund;
    private BigDecimal total;

    public CertificateFundamountId() {
    }

    @Column(name = "certificate_id", nullable = false)
    public Integer getCertificateId() {
        return this.certificateId;
    }

    public void setCertificateId(Integer certificateId) {
        this.certificateId = certificateId;
    }

    @Column(name = "fund", length = 45, nullable = false)
    public String getFund() {
        return this.fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    /**
     * Precision 15 with scale 2 allows up to 13 digits before the decimal point. Because the total
     * is part of the key, changing it yields a different identity rather than an update of the
     * same row.
     */
    @Column(name = "total", precision = 15, scale = 2, nullable = false)
    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CertificateFundamountId)) {
            return false;
        }
        CertificateFundamountId other = (CertificateFundamountId) obj;
        // Objects.equals treats two nulls as equal. BigDecimal.equals also compares scale, so
        // totals of 10.0 and 10.00 produce unequal keys.
        return Objects.equals(this.certificateId, other.certificateId)
                && Objects.equals(this.fund, other.fund)
                && Objects.equals(this.total, other.total);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal keys always get equal hash
        // codes.
        return Objects.hash(certificateId, fund, total);
    }
}
