/*
 * Composite key value that pairs a partner id with the workpackage id of a communication part.
 * Because equals and hashCode cover both fields, the persistence context and hash-based sets treat
 * two instances with the same pair as the same row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link WpCommunicationHasPartner}.
 */
@Embeddable
public class WpCommunicationHasPartnerId implements Serializable {

    private static final long serialVersionUID = 22749838741631L;

    private Integer partnerId;
    /**
     * This is a primitive int, unlike partnerId, so this half of the key can never be null.
     */
    private int wpCommunicationWorkpackageId;

    public WpCommunicationHasPartnerId() {
    }

    /**
     * Takes the workpackage id first and the partner id second, which is the reverse of the field
     * order.
     */
    public WpCommunicationHasPartnerId(int wpCommunicationWorkpackageId, Integer partnerId) {
        this.wpCommunicationWorkpackageId = wpCommunicationWorkpackageId;
        this.partnerId = partnerId;
    }

    @Column(name = "partner_id", nullable = false)
    public Integer getPartnerId() {
        return this.partnerId;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    @Column(name = "wp_communication_workpackage_id", nullable = false)
    public int getWpCommunicationWorkpackageId() {
        return this.wpCommunicationWorkpackageId;
    }

    public void setWpCommunicationWorkpackageId(int wpCommunicationWorkpackageId) {
        this.wpCommunicationWorkpackageId = wpCommunicationWorkpackageId;
    }

    /**
     * Returns true at once for the same instance. Otherwise both fields must match: two null
     * partner ids count as equal, and the int is autoboxed and compared by value.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WpCommunicationHasPartnerId)) {
            return false;
        }
        WpCommunicationHasPartnerId other = (WpCommunicationHasPartnerId) obj;
        return Objects.equals(this.partnerId, other.partnerId)
                && Objects.equals(this.wpCommunicationWorkpackageId, other.wpCommunicationWorkpackageId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(partnerId, wpCommunicationWorkpackageId);
    }
}
