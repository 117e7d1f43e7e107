/*
 * Serializable holder for one status description text tied to a progress-report-activity id and a
 * language value.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;

public class ProgressreportHasActivityMlcDTO implements Serializable {

	private static final long serialVersionUID = 5006627242727538971L;
	/**
	 * Held as a plain Integer, not a reference to the owning activity object, so nothing here
	 * checks that it matches an existing entry.
	 */
	private Integer progressreporthasactivityID;
	private String statusdescription; 
	private String language; //language used for this element

	
	public ProgressreportHasActivityMlcDTO() {
		super();
	}
	
	/**
	 * Sets only the id and language, leaving statusdescription null until setStatusdescription is
	 * called; the no-argument constructor leaves all three fields null.
	 */
	public ProgressreportHasActivityMlcDTO(Integer progressreporthasactivityID, String language){
		super();
		this.progressreporthasactivityID = progressreporthasactivityID;
		this.language =language;
	}
	
	public Integer getProgressreporthasactivityID() {
		return progressreporthasactivityID;
	}

	public void setProgressreporthasactivityID(Integer progressreporthasactivityID) {
		this.progressreporthasactivityID = progressreporthasactivityID;
	}

	public String getStatusdescription() {
		return statusdescription;
	}

	public void setStatusdescription(String statusdescription) {
		this.statusdescription = statusdescription;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
