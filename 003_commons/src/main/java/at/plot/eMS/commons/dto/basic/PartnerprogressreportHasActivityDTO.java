/*
 * Holds one activity entry of a partner progress report: the link id, the activity id, the owning
 * report id and a free-text comment.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class PartnerprogressreportHasActivityDTO implements Serializable {
	private static final long serialVersionUID = -6919004177964723457L;
	private Integer id;
	private Integer activityId;
	/**
	 * Only the report's id is kept, not the report object, so reaching the parent takes a lookup
	 * by the caller.
	 */
	private Integer partnerprogressreportId;
	private String comment;

	public PartnerprogressreportHasActivityDTO() {
	}

	/**
	 * Copies the four values as given, with no null checks; the no-argument constructor leaves
	 * them all null for setter-based filling.
	 */
	public PartnerprogressreportHasActivityDTO(Integer id, Integer activityId, Integer partnerprogressreportId,
			String comment) {
		super();
		this.id = id;
		this.activityId = activityId;
		this.partnerprogressreportId = partnerprogressreportId;
		this.comment = comment;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	public Integer getPartnerprogressreportId() {
		return partnerprogressreportId;
	}

	public void setPartnerprogressreportId(Integer partnerprogressreportId) {
		this.partnerprogressreportId = partnerprogressreportId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
