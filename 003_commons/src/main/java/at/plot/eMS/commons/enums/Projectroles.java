/*
 * Maps each project role to a short key string. Keys differ from the names, for example READONLY
 * gives "Reader" and MODIFICATION gives "CoWorker", so comparisons against stored strings must use
 * getKey.
 */
package at.plot.eMS.commons.enums;

public enum Projectroles {

	APPLICANT("Applicant"),
	READONLY("Reader"),
	MODIFICATION("CoWorker"),
	LEADPARTNER("LP"),
	PROJECTPARTNER("PP"),
	FLC("FLC"),
	BOOKMARK("BOOKMARK"),
	OFFICER("OfficerInCharge"),
	CP("CP");

	private String key;

	private Projectroles(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
