/*
 * Serializable holder that links a target group to a work package by their ids, with a target
 * figure and a list of per-language detail entries. Each detail entry holds its own
 * targetgroupinvolvementId field. setId here does not change that field, so the two must be kept
 * in step by the caller.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TargetgroupinvolvementDTO implements Serializable {

    private static final long serialVersionUID = 3290105862922276270L;

    /**
     * A primitive int, so an instance whose id was never set reports 0 rather than null, unlike
     * the Integer fields beside it.
     */
    private int id;
    private Integer targetgroupId;
    private Integer workpackageId;
    private Integer target;

    /**
     * Starts empty with capacity 0; the all-field constructor replaces it with whatever list is
     * passed, null included.
     */
    private List<TargetgroupinvolvementMlcDTO> targetgroupinvolvementMlcs = new ArrayList<>(0);

    public TargetgroupinvolvementDTO() {
    }

    public TargetgroupinvolvementDTO(int id, Integer targetgroupId, Integer workpackageId, Integer target, List<TargetgroupinvolvementMlcDTO> targetgroupinvolvementMlcs) {
        this.id = id;
        this.setTargetgroupId(targetgroupId);
        this.workpackageId = workpackageId;
        this.target = target;
        this.targetgroupinvolvementMlcs = targetgroupinvolvementMlcs;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getWorkpackageId() {
        return workpackageId;
    }

    public void setWorkpackageId(Integer workpackageId) {
        this.workpackageId = workpackageId;
    }

    public Integer getTarget() {
        return target;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    public List<TargetgroupinvolvementMlcDTO> getTargetgroupinvolvementMlcs() {
        return this.targetgroupinvolvementMlcs;
    }

    public void setTargetgroupinvolvementMlcs(List<TargetgroupinvolvementMlcDTO> targetgroupinvolvementMlcs) {
        this.targetgroupinvolvementMlcs = targetgroupinvolvementMlcs;
    }

    public Integer getTargetgroupId() {
        return targetgroupId;
    }

    public void setTargetgroupId(Integer targetgroupId) {
        this.targetgroupId = targetgroupId;
    }


}
