/*
 * Composite key value that pairs a partner id with the workpackage id of an investment part.
 * Equals and hashCode cover the same two fields, so Hibernate and hash-based sets treat instances
 * with equal pairs as one row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link WpInvestmentHasPartner}.
 */
@Embeddable
public class WpInvestmentHasPartnerId implements Serializable {

    private static final long serialVersionUID = 13557623093640L;

    private Integer partnerId;
    /**
     * This is a primitive, so this half of the key can never be null, while partnerId can.
     */
    private int wpInvestmentWorkpackageId;

    public WpInvestmentHasPartnerId() {
    }

    /**
     * The workpackage id comes first and the partner id second, which is the reverse of the field
     * order.
     */
    public WpInvestmentHasPartnerId(int wpInvestmentWorkpackageId, Integer partnerId) {
        this.wpInvestmentWorkpackageId = wpInvestmentWorkpackageId;
        this.partnerId = partnerId;
    }

    @Column(name = "partner_id", nullable = false)
    public Integer getPartnerId() {
        return this.partnerId;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    @Column(name = "wp_investment_workpackage_id", nullable = false)
    public int getWpInvestmentWorkpackageId() {
        return this.wpInvestmentWorkpackageId;
    }

    public void setWpInvestmentWorkpackageId(int wpInvestmentWorkpackageId) {
        this.wpInvestmentWorkpackageId = wpInvestmentWorkpackageId;
    }

    /**
     * Returns true at once for the same instance. Otherwise both fields must match: two null
     * partner ids count as equal, and the int is compared by value after autoboxing.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WpInvestmentHasPartnerId)) {
            return false;
        }
        WpInvestmentHasPartnerId other = (WpInvestmentHasPartnerId) obj;
        return Objects.equals(this.partnerId, other.partnerId)
                && Objects.equals(this.wpInvestmentWorkpackageId, other.wpInvestmentWorkpackageId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(partnerId, wpInvestmentWorkpackageId);
    }
}
