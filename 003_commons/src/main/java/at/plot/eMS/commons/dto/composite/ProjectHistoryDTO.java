/*
 * A serializable data holder for one history record of a project, carrying identifiers, text
 * fields, two dates and the attachments that belong to the record. It has no logic beyond getters
 * and setters, so every value is stored and returned exactly as given. The constructor gives the
 * attachment list an empty default, while all other fields start as null.
 */
package at.plot.eMS.commons.dto.composite;

import at.plot.eMS.commons.dto.basic.ProjectHistoryAttachmentDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectHistoryDTO implements Serializable{
	/**
	 * Java serialization compares this value with the one in the serialized stream, so changing it
	 * makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -1141326656803633667L;

	private Integer id;
	private String type;
	private String sortKey;
	private String status;
	private String typeOfModification;
	private String decider;
	private Integer projectId;
	private String comment;
	private Date dateOfDecision;
	private Date dateOfSignature;
	private String amendmentNumber;
	/**
	 * These four histAttachment fields hold one attachment's values as flat properties, separate
	 * from the attachments list below; nothing in this class keeps the two in step.
	 */
	private String histAttachmentpath;
	private String histAttachmentdescription;
	private Integer histAttachmentuserId;
	private Date histAttachmentdate;
	
	/**
	 * Starts as an empty list from the constructor, so reading it on a fresh instance gives no
	 * null.
	 */
	private List<ProjectHistoryAttachmentDTO> attachments;
	
	/**
	 * Only the attachment list gets a default here; every scalar and date field stays null until
	 * its setter runs.
	 */
	public ProjectHistoryDTO() {
		attachments = new ArrayList<ProjectHistoryAttachmentDTO>();
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTypeOfModification() {
		return typeOfModification;
	}

	public void setTypeOfModification(String typeOfModification) {
		this.typeOfModification = typeOfModification;
	}

	public String getDecider() {
		return decider;
	}

	public void setDecider(String decider) {
		this.decider = decider;
	}

	public Integer getProjectId() {
		return projectId;
	}

	public void setProjectId(Integer projectId) {
		this.projectId = projectId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getDateOfDecision() {
		return dateOfDecision;
	}

	public void setDateOfDecision(Date dateOfDecision) {
		this.dateOfDecision = dateOfDecision;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller adding or removing entries
	 * changes this object.
	 */
	public List<ProjectHistoryAttachmentDTO> getAttachments() {
		return attachments;
	}

	/**
	 * Keeps the given reference without copying. Passing null undoes the constructor's empty
	 * default, and later reads of the list then return null.
	 */
	public void setAttachments(List<ProjectHistoryAttachmentDTO> attachments) {
		this.attachments = attachments;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getDateOfSignature() {
		return dateOfSignature;
	}

	public void setDateOfSignature(Date dateOfSignature) {
		this.dateOfSignature = dateOfSignature;
	}

	public String getAmendmentNumber() {
		return amendmentNumber;
	}

	public void setAmendmentNumber(String amendmentNumber) {
		this.amendmentNumber = amendmentNumber;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getHistAttachmentpath() {
		return histAttachmentpath;
	}

	public void setHistAttachmentpath(String histAttachmentpath) {
		this.histAttachmentpath = histAttachmentpath;
	}

	public String getHistAttachmentdescription() {
		return histAttachmentdescription;
	}

	public void setHistAttachmentdescription(String histAttachmentdescription) {
		this.histAttachmentdescription = histAttachmentdescription;
	}

	public Integer getHistAttachmentuserId() {
		return histAttachmentuserId;
	}

	public void setHistAttachmentuserId(Integer histAttachmentuserId) {
		this.histAttachmentuserId = histAttachmentuserId;
	}

	public Date getHistAttachmentdate() {
		return histAttachmentdate;
	}

	public void setHistAttachmentdate(Date histAttachmentdate) {
		this.histAttachmentdate = histAttachmentdate;
	}
	
	
}
