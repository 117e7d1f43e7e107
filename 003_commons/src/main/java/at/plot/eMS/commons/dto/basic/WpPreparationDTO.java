/*
 * Serializable bean that holds a work package id and the ids of the partners linked to it.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The preparation work package of a project, with the partners taking part in it.
 */
public class WpPreparationDTO implements Serializable {

    private static final long serialVersionUID = 1958358559502240225L;

    private Integer workpackageId;
    /**
     * Starts as an empty list, so getPartnerIds returns null only after setPartnerIds was given
     * null; callers may add ids to the returned list in place.
     */
    private List<Integer> partnerIds = new ArrayList<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getWorkpackageId() {
        return workpackageId;
    }

    public void setWorkpackageId(final Integer workpackageId) {
        this.workpackageId = workpackageId;
    }

    public List<Integer> getPartnerIds() {
        return partnerIds;
    }

    public void setPartnerIds(final List<Integer> partnerIds) {
        this.partnerIds = partnerIds;
    }
}
