/*
 * Serializable pair of primitive work package and partner ids, built empty for setter use or
 * filled in one step through the two-argument constructor.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class WpManagementIdDTO implements Serializable {

    private static final long serialVersionUID = -1209506753362179808L;
    /**
     * Both ids are primitives, so after the no-argument constructor each reads 0 until set.
     */
    private int workpackageId;
    private int partnerId;

    public int getWorkpackageId() {
        return workpackageId;
    }

    public WpManagementIdDTO() {

    }

    public WpManagementIdDTO(int workpackageId, int partnerId) {
        this.workpackageId = workpackageId;
        this.partnerId = partnerId;
    }

    public void setWorkpackageId(int workpackageId) {
        this.workpackageId = workpackageId;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

}
