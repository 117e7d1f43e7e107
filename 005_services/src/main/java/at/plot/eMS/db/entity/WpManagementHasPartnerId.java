/*
 * Holds the composite key of a partner link: the partner id and the workpackage id of the
 * WpManagement. equals and hashCode compare by value, so two separately built keys with the same
 * pair stand for the same row in Hibernate's session and in hash-based sets.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link WpManagementHasPartner}.
 */
@Embeddable
public class WpManagementHasPartnerId implements Serializable {

    private static final long serialVersionUID = 11586821143933L;

    private Integer partnerId;
    /**
     * A primitive int, so a key made by the no-argument constructor holds 0 here, while the boxed
     * partnerId stays null.
     */
    private int wpManagementWorkpackageId;

    public WpManagementHasPartnerId() {
    }

    public WpManagementHasPartnerId(int wpManagementWorkpackageId, Integer partnerId) {
        this.wpManagementWorkpackageId = wpManagementWorkpackageId;
        this.partnerId = partnerId;
    }

    @Column(name = "partner_id", nullable = false)
    public Integer getPartnerId() {
        return this.partnerId;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    @Column(name = "wp_management_workpackage_id", nullable = false)
    public int getWpManagementWorkpackageId() {
        return this.wpManagementWorkpackageId;
    }

    public void setWpManagementWorkpackageId(int wpManagementWorkpackageId) {
        this.wpManagementWorkpackageId = wpManagementWorkpackageId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if (!(obj instanceof WpManagementHasPartnerId)) {
            return false;
        }
        WpManagementHasPartnerId other = (WpManagementHasPartnerId) obj;
        // Objects.equals handles a null partnerId; for example keys built as (12, 5) and (12, 5)
        // are equal, while (12, 5) and (12, null) are not.
        return Objects.equals(this.partnerId, other.partnerId)
                && Objects.equals(this.wpManagementWorkpackageId, other.wpManagementWorkpackageId);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal keys always give equal hashes; changing a
        // field of a key already held in a set makes it unfindable there.
        return Objects.hash(partnerId, wpManagementWorkpackageId);
    }
}
