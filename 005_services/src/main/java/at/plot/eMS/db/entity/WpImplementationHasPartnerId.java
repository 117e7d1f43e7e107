/*
 * Composite key value made of a partner id and the workpackage id of an implementation part.
 * Equality and hashing cover exactly these two fields, so two instances with the same pair
 * identify the same row in the persistence context and in hash-based collections.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link WpImplementationHasPartner}.
 */
@Embeddable
public class WpImplementationHasPartnerId implements Serializable {

    private static final long serialVersionUID = 5705048703033L;

    private Integer partnerId;
    /**
     * This is a primitive, so unlike partnerId it can never hold null.
     */
    private int wpImplementationWorkpackageId;

    public WpImplementationHasPartnerId() {
    }

    /**
     * The parameter order is workpackage id, then partner id, which is the reverse of the declared
     * fields.
     */
    public WpImplementationHasPartnerId(int wpImplementationWorkpackageId, Integer partnerId) {
        this.wpImplementationWorkpackageId = wpImplementationWorkpackageId;
        this.partnerId = partnerId;
    }

    @Column(name = "partner_id", nullable = false)
    public Integer getPartnerId() {
        return this.partnerId;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    @Column(name = "wp_implementation_workpackage_id", nullable = false)
    public int getWpImplementationWorkpackageId() {
        return this.wpImplementationWorkpackageId;
    }

    public void setWpImplementationWorkpackageId(int wpImplementationWorkpackageId) {
        this.wpImplementationWorkpackageId = wpImplementationWorkpackageId;
    }

    /**
     * Returns true at once for the same instance. Otherwise both fields must match: the int is
     * autoboxed for Objects.equals, and two null partner ids count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WpImplementationHasPartnerId)) {
            return false;
        }
        WpImplementationHasPartnerId other = (WpImplementationHasPartnerId) obj;
        return Objects.equals(this.partnerId, other.partnerId)
                && Objects.equals(this.wpImplementationWorkpackageId, other.wpImplementationWorkpackageId);
    }

    /**
     * Hashes the same two fields that equals compares, so equal keys always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(partnerId, wpImplementationWorkpackageId);
    }
}
