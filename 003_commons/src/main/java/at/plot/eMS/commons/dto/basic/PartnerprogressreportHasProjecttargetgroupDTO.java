/*
 * Holds one target-group entry of a partner progress report: the link id, the report id, the
 * target group id and version, a text on the group's involvement, and a BigDecimal value.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartnerprogressreportHasProjecttargetgroupDTO implements Serializable {

	private static final long serialVersionUID = 232379635004645697L;
	private Integer id;
	private Integer partnerprogressreportId;
	/**
	 * The target group is referred to by id plus version rather than by object; both are plain
	 * fields that are set independently and never checked against each other.
	 */
	private Integer projecttargetgroupId;
	private Integer projecttargetgroupVersion;
	private String descriptionTargetgroupinvolvement;
	/**
	 * Stored exactly as given, null included; no zero default applies, unlike the amount in the
	 * private-contribution entry's four-argument constructor.
	 */
	private BigDecimal value;

	/**
	 * Leaves every field null for setter-based filling.
	 */
	public PartnerprogressreportHasProjecttargetgroupDTO() {
		super();
	}

	/**
	 * The first four parameters are all Integer (id, report id, target group id, version), so
	 * swapping two of them still compiles and silently stores wrong ids.
	 */
	public PartnerprogressreportHasProjecttargetgroupDTO(Integer id, Integer partnerprogressreportId,
			Integer projecttargetgroupId, Integer projecttargetgroupVersion, String descriptionTargetgroupinvolvement,
			BigDecimal value) {
		super();
		this.id = id;
		this.partnerprogressreportId = partnerprogressreportId;
		this.projecttargetgroupId = projecttargetgroupId;
		this.projecttargetgroupVersion = projecttargetgroupVersion;
		this.descriptionTargetgroupinvolvement = descriptionTargetgroupinvolvement;
		this.value = value;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPartnerprogressreportId() {
		return partnerprogressreportId;
	}

	public void setPartnerprogressreportId(Integer partnerprogressreportId) {
		this.partnerprogressreportId = partnerprogressreportId;
	}

	public Integer getProjecttargetgroupId() {
		return projecttargetgroupId;
	}

	public void setProjecttargetgroupId(Integer projecttargetgroupId) {
		this.projecttargetgroupId = projecttargetgroupId;
	}

	public Integer getProjecttargetgroupVersion() {
		return projecttargetgroupVersion;
	}

	public void setProjecttargetgroupVersion(Integer projecttargetgroupVersion) {
		this.projecttargetgroupVersion = projecttargetgroupVersion;
	}

	public String getDescriptionTargetgroupinvolvement() {
		return descriptionTargetgroupinvolvement;
	}

	public void setDescriptionTargetgroupinvolvement(String descriptionTargetgroupinvolvement) {
		this.descriptionTargetgroupinvolvement = descriptionTargetgroupinvolvement;
	}

	public BigDecimal getValue() {
		return value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}

}
