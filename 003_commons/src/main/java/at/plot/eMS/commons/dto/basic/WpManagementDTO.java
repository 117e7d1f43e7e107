/*
 * Serializable container for a management work package and its partner links, held as a list of
 * WpManagementHasPartnerDTO entries. Equality and hashing use only the work package id,
 * null-safely, so two instances with the same id are equal even when their partner lists differ.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WpManagementDTO implements Serializable {

    private static final long serialVersionUID = 80288322032498056L;
    private Integer workpackageId;
    /**
     * Starts as an empty list, so callers can add entries without a null check until a setter
     * replaces it.
     */
    private List<WpManagementHasPartnerDTO> wpManagementHasPartners = new ArrayList<WpManagementHasPartnerDTO>();

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        WpManagementDTO item = (WpManagementDTO) object;

        if (workpackageId != null ? !workpackageId.equals(item.workpackageId) : item.workpackageId != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return workpackageId != null ? workpackageId.hashCode() : 0;
    }

    /**
     * Excluded from java-object-diff comparison, so a diff of two instances covers the partner
     * list but not the id.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getWorkpackageId() {
        return workpackageId;
    }

    public void setWorkpackageId(Integer workpackageId) {
        this.workpackageId = workpackageId;
    }

    public List<WpManagementHasPartnerDTO> getWpManagementHasPartners() {
        return wpManagementHasPartners;
    }

    public void setWpManagementHasPartners(List<WpManagementHasPartnerDTO> wpManagementHasPartners) {
        this.wpManagementHasPartners = wpManagementHasPartners;
    }
}
