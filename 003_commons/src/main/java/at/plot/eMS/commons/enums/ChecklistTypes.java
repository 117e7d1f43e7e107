/*
 * Each checklist constant carries a string key. setKey changes that key for every user of the
 * shared constant.
 */
package at.plot.eMS.commons.enums;

public enum ChecklistTypes {

	PHASE1_ELIGIBILITY("Phase1_Eligibility"),
	PHASE1("Phase1"),
	ELIGIBILITY("Eligibility"),
	EVALUATION("Evaluation"),
	FLC("FLC"),
	JTS("JTS"),
	INHERENT_RISK("Inherent_Risk"),
	CONTROL_RISK("Control_Risk"),
	MA("MA"),
	CA("CA");

	private String key;

	private ChecklistTypes(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
