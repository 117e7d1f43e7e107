package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Value reached for one project target group within a progress report, plus the figures shown
 * beside it. Equals is not overridden, so instances compare by identity.
 */
public class ProgressreporttargetgroupDTO implements Serializable {

    /**
     * Fixed serial identifier. Changing it breaks reading instances serialized under the current
     * value.
     */
    private static final long serialVersionUID = -1730017377762214554L;
    /**
     * Primary key for this table.
     */
    private Integer id;
    /**
     * This is the link to the progress report table.
     */
    private Integer progressreportId;
    /**
     * This is the link ID to the project targetgroups table.
     */
    private Integer projecttargetgroupID;
    /**
     * External tag for project target group
     */
    private String projecttargetgroup;
    /**
     * External tag for project target group value
     */
    private BigDecimal projecttargetgroupValue;
    /**
     * This is the value of the target group.
     */
    private BigDecimal value;
    /**
     * Carries whatever the caller sets. Nothing in this class computes it from earlier reports.
     */
    private BigDecimal totalReachedPrevious;
    /**
     * Calculated value to the progress report
     */
    private BigDecimal percentage;
    /**
     * Starts empty, so the getter returns null only after the setter was given null. HashMap gives
     * no fixed order when iterating languages.
     */
    private Map<String, ProgressreportTargetgroupMlcDTO> progressreportTargetgroupMlcDTOs = new HashMap<String, ProgressreportTargetgroupMlcDTO>(0);


    /**
     * Default getter
     *
     * @return
     */
    public Integer getId() {
        return this.id;
    }

    /**
     * Default setter
     *
     * @param id - Primary key for this table.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Integer getProgressreportId() {
        return this.progressreportId;
    }

    /**
     * Default setter
     *
     * @param progressreportId - This is the link to the progress report table.
     */
    public void setProgressreportId(Integer progressreportId) {
        this.progressreportId = progressreportId;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Integer getProjecttargetgroupID() {
        return this.projecttargetgroupID;
    }

    /**
     * Default setter
     *
     * @param projecttargetgroupID - This is the link ID to the project targetgroups table.
     */
    public void setProjecttargetgroupID(Integer projecttargetgroupID) {
        this.projecttargetgroupID = projecttargetgroupID;
    }

    /**
     * Default getter
     *
     * @return
     */
    public BigDecimal getValue() {
        return this.value;
    }

    /**
     * Default setter
     *
     * @param value - This is the value of the target group.
     */
    public void setValue(BigDecimal value) {
        this.value = value;
    }

    /**
     * Default getter
     *
     * @return
     */
    public BigDecimal getPercentage() {
        return this.percentage;
    }

    /**
     * Default setter
     *
     * @param percentage - Calculated value to the progress report
     */
    public void setPercentage(BigDecimal percentage) {
        // Stored as given. This class never recomputes it from value or the project target group
        // value.
        this.percentage = percentage;
    }

    public String getProjecttargetgroup() {
        return projecttargetgroup;
    }

    public void setProjecttargetgroup(String projecttargetgroup) {
        this.projecttargetgroup = projecttargetgroup;
    }

    public BigDecimal getTotalReachedPrevious() {
        return totalReachedPrevious;
    }

    public void setTotalReachedPrevious(BigDecimal totalReachedPrevious) {
        this.totalReachedPrevious = totalReachedPrevious;
    }

    public Map<String, ProgressreportTargetgroupMlcDTO> getProgressreportTargetgroupMlcDTOs() {
        // Returns the live map, not a copy.
        return progressreportTargetgroupMlcDTOs;
    }

    public void setProgressreportTargetgroupMlcDTOs(Map<String, ProgressreportTargetgroupMlcDTO> progressreportTargetgroupMlcDTOs) {
        this.progressreportTargetgroupMlcDTOs = progressreportTargetgroupMlcDTOs;
    }

    public BigDecimal getProjecttargetgroupValue() {
        return projecttargetgroupValue;
    }

    public void setProjecttargetgroupValue(BigDecimal projecttargetgroupValue) {
        this.projecttargetgroupValue = projecttargetgroupValue;
    }
}
