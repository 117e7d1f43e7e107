/*
 * Holds one output entry of a partner progress report: the link id, the report and output ids, an
 * explanation text and a list of attachments.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class PartnerprogressreportHasOutputDTO implements Serializable {
	private static final long serialVersionUID = 4630557839077926508L;
	private Integer id;
	private Integer partnerprogressreportId;
	private Integer outputId;
	private String explaination;
	private List<PprOutputattachmentDTO> pprOutputattachments;

	/**
	 * Starts with an empty LinkedList of attachments so getPprOutputattachments() can be added to
	 * straight away; the ids and text stay null.
	 */
	public PartnerprogressreportHasOutputDTO() {
		super();
		pprOutputattachments = new LinkedList<PprOutputattachmentDTO>();
	}

	/**
	 * Keeps the given list reference unchanged, null included, so this entry and the caller share
	 * the same list.
	 */
	public PartnerprogressreportHasOutputDTO(Integer id, Integer partnerprogressreportId, Integer outputId,
			String explaination, List<PprOutputattachmentDTO> pprOutputattachments) {
		super();
		this.id = id;
		this.partnerprogressreportId = partnerprogressreportId;
		this.outputId = outputId;
		this.explaination = explaination;
		this.pprOutputattachments = pprOutputattachments;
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

	public Integer getOutputId() {
		return outputId;
	}

	public void setOutputId(Integer outputId) {
		this.outputId = outputId;
	}

	public String getExplaination() {
		return explaination;
	}

	public void setExplaination(String explaination) {
		this.explaination = explaination;
	}

	/**
	 * Returns the live list, not a copy; null only if null was passed in by a constructor or
	 * setter.
	 */
	public List<PprOutputattachmentDTO> getPprOutputattachments() {
		return pprOutputattachments;
	}

	public void setPprOutputattachments(List<PprOutputattachmentDTO> pprOutputattachments) {
		this.pprOutputattachments = pprOutputattachments;
	}

}
