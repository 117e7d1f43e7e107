/*
 * Holds one deliverable entry of a partner progress report: the link id, the report and
 * deliverable ids, a description and a list of attachments.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class PartnerprogressreportHasDeliverableDTO implements Serializable {
	private static final long serialVersionUID = 4133325397189884145L;
	private Integer id;
	private Integer partnerprogressreportId;
	private Integer deliverableId;
	private String description;
	private List<PprDeliverableattachmentDTO> pprDeliverableattachment;

	/**
	 * Starts with an empty LinkedList of attachments so callers can add to
	 * getPprDeliverableattachment() at once; the ids and description stay null.
	 */
	public PartnerprogressreportHasDeliverableDTO() {
		super();
		pprDeliverableattachment = new LinkedList<PprDeliverableattachmentDTO>();
	}

	/**
	 * Keeps the attachment list reference passed in, so it may be null here, and later changes to
	 * the caller's list are visible through this object.
	 */
	public PartnerprogressreportHasDeliverableDTO(Integer id, Integer partnerprogressreportId, Integer deliverableId,
			String description, List<PprDeliverableattachmentDTO> pprDeliverableattachment) {
		super();
		this.id = id;
		this.partnerprogressreportId = partnerprogressreportId;
		this.deliverableId = deliverableId;
		this.description = description;
		this.pprDeliverableattachment = pprDeliverableattachment;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this entry.
	 */
	public List<PprDeliverableattachmentDTO> getPprDeliverableattachment() {
		return pprDeliverableattachment;
	}

	public void setPprDeliverableattachment(List<PprDeliverableattachmentDTO> pprDeliverableattachment) {
		this.pprDeliverableattachment = pprDeliverableattachment;
	}

	public Integer getPartnerprogressreportId() {
		return partnerprogressreportId;
	}

	public void setPartnerprogressreportId(Integer partnerprogressreportId) {
		this.partnerprogressreportId = partnerprogressreportId;
	}

	public Integer getDeliverableId() {
		return deliverableId;
	}

	public void setDeliverableId(Integer deliverableId) {
		this.deliverableId = deliverableId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
