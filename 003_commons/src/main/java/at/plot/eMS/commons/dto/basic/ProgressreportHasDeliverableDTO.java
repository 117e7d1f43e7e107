/*
 * Holds one deliverable's entry in a progress report: ids, a status id, three yes/no flags,
 * attachment metadata and a String-keyed map of further entries. getFilename is the only method
 * with logic; it derives the file name from attachmentpath instead of returning what was last set.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class ProgressreportHasDeliverableDTO implements Serializable {


	private static final long serialVersionUID = 8416729570387583641L;
	private Integer id; 
	private Integer progressreportId; 
	private Integer deliverableID;
	private Integer deliverablestatusID;
	/**
	 * Primitive booleans, so they default to false and can never be null, unlike the Boolean
	 * fields in ProgressreportDTO.
	 */
	private boolean attached;
	private boolean confirmed;
	private boolean publish;
	private String attachmentpath;
	private String attachmentdescription;
	private String filename;
	private Integer attachmentUserId;
	private Date attachmentUploaded; 
	/**
	 * Created as a TreeMap, so iteration follows the natural String order of the keys.
	 */
	private Map<String, ProgressreportHasDeliverableMlcDTO> progressreportHasDeliverableMlcDTOMap;
			
	public ProgressreportHasDeliverableDTO (){
		 progressreportHasDeliverableMlcDTOMap = new TreeMap<String, ProgressreportHasDeliverableMlcDTO>();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getProgressreportId() {
		return progressreportId;
	}

	public void setProgressreportId(Integer progressreportId) {
		this.progressreportId = progressreportId;
	}

	public Integer getDeliverableID() {
		return deliverableID;
	}

	public void setDeliverableID(Integer deliverableID) {
		this.deliverableID = deliverableID;
	}

	public Integer getDeliverablestatusID() {
		return deliverablestatusID;
	}

	public void setDeliverablestatusID(Integer deliverablestatusID) {
		this.deliverablestatusID = deliverablestatusID;
	}

	public boolean isAttached() {
		return attached;
	}

	public void setAttached(boolean attached) {
		this.attached = attached;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public boolean isPublish() {
		return publish;
	}

	public void setPublish(boolean publish) {
		this.publish = publish;
	}

	public Map<String, ProgressreportHasDeliverableMlcDTO> getProgressreportHasDeliverableMlcDTOMap() {
		return progressreportHasDeliverableMlcDTOMap;
	}

	public void setProgressreportHasDeliverableMlcDTOMap(Map<String, ProgressreportHasDeliverableMlcDTO> progressreportHasDeliverableMlcDTOMap) {
		this.progressreportHasDeliverableMlcDTOMap = progressreportHasDeliverableMlcDTOMap;
	}

	public String getAttachmentpath() {
		return attachmentpath;
	}

	public void setAttachmentpath(String attachmentpath) {
		this.attachmentpath = attachmentpath;
	}

	public String getAttachmentdescription() {
		return attachmentdescription;
	}

	public void setAttachmentdescription(String attachmentdescription) {
		this.attachmentdescription = attachmentdescription;
	}

	public String getFilename() {
		// When attachmentpath is set, overwrites filename with the text after the last backslash,
		// e.g. C:\docs\plan.pdf gives plan.pdf. With no backslash, lastIndexOf returns -1, the
		// start index becomes 0 and the whole path is returned; forward slashes are not split.
		// Only when attachmentpath is null does the value from setFilename come back.
		if(attachmentpath != null)
			filename = attachmentpath.substring( attachmentpath.lastIndexOf("\\")+1, attachmentpath.length());
		return filename;
	}

	/**
	 * The stored value is kept only while attachmentpath is null; otherwise the next getFilename
	 * call replaces it.
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}

	public Integer getAttachmentUserId() {
		return attachmentUserId;
	}

	public void setAttachmentUserId(Integer attachmentUserId) {
		this.attachmentUserId = attachmentUserId;
	}

	public Date getAttachmentUploaded() {
		return attachmentUploaded;
	}

	public void setAttachmentUploaded(Date attachmentUploaded) {
		this.attachmentUploaded = attachmentUploaded;
	}



}
