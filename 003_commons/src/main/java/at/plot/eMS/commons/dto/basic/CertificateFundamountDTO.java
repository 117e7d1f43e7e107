/*
 * Holds the certified total for one fund within a certificate. The certificate id is excluded from
 * diffs, so only the fund and the total count as changes.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The total certified for one fund in a certificate.
 */
public class CertificateFundamountDTO implements Serializable {

    private static final long serialVersionUID = 559217569878807215L;

    private Integer certificateId;
    private String fund;
    /**
     * BigDecimal keeps exact decimal amounts; its equals also compares scale, so 10.0 and 10.00
     * are not equal.
     */
    private BigDecimal total;

    @ObjectDiffProperty(excluded = true)
    public Integer getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(final Integer certificateId) {
        this.certificateId = certificateId;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(final String fund) {
        this.fund = fund;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(final BigDecimal total) {
        this.total = total;
    }
}
