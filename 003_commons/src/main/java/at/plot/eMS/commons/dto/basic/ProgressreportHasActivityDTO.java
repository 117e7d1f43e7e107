/*
 * Serializable holder linking one progress report to one activity by id, with a status id, a
 * String-keyed map of text entries and a list of deliverable entries. The constructor creates both
 * collections, so they are empty rather than null on a new instance.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProgressreportHasActivityDTO implements Serializable {

	private static final long serialVersionUID = -6919004177964723457L;
	private Integer id;
	private Integer progressreportID;
	private Integer activityID; 
	private Integer activitystatusID; 
	/**
	 * The TreeMap from the constructor keeps String keys in natural order, so iteration is sorted,
	 * e.g. key "alpha" before "beta"; a map passed to the setter brings its own ordering instead.
	 */
	private Map<String, ProgressreportHasActivityMlcDTO> progressreportHasActivityMlcDTOmap;
	/**
	 * A plain list with no link to the deliverable map in ProgressreportDTO; entries added here do
	 * not appear there.
	 */
	private List<ProgressreportHasDeliverableDTO> progressreportHasDeliverableDTOs;
	
	
	/**
	 * The map is assigned directly while the list goes through its setter; both end up as new
	 * empty containers.
	 */
	public ProgressreportHasActivityDTO() {
		super();
		progressreportHasActivityMlcDTOmap = new TreeMap<String, ProgressreportHasActivityMlcDTO>();
		setProgressreportHasDeliverableDTOs(new ArrayList<ProgressreportHasDeliverableDTO>());
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getProgressreportID() {
		return progressreportID;
	}

	public void setProgressreportID(Integer progressreportID) {
		this.progressreportID = progressreportID;
	}

	public Integer getActivityID() {
		return activityID;
	}

	public void setActivityID(Integer activityID) {
		this.activityID = activityID;
	}

	public Integer getActivitystatusID() {
		return activitystatusID;
	}

	public void setActivitystatusID(Integer activitystatusID) {
		this.activitystatusID = activitystatusID;
	}

	public Map<String, ProgressreportHasActivityMlcDTO> getProgressreportHasActivityMlcDTOmap() {
		return progressreportHasActivityMlcDTOmap;
	}

	public void setProgressreportHasActivityMlcDTOmap(Map<String, ProgressreportHasActivityMlcDTO> progressreportHasActivityMlcDTOmap) {
		this.progressreportHasActivityMlcDTOmap = progressreportHasActivityMlcDTOmap;
	}

	public List<ProgressreportHasDeliverableDTO> getProgressreportHasDeliverableDTOs() {
		return progressreportHasDeliverableDTOs;
	}

	public void setProgressreportHasDeliverableDTOs(List<ProgressreportHasDeliverableDTO> progressreportHasDeliverableDTOs) {
		this.progressreportHasDeliverableDTOs = progressreportHasDeliverableDTOs;
	}
	
	

}
