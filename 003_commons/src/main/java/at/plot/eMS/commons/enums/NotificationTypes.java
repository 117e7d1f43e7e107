/*
 * Enum of letter kinds per phase. Unlike the other enums its text is read through getType(), and
 * that text equals the constant's name.
 */
package at.plot.eMS.commons.enums;

/**
 * The kinds of notification letter that can be printed for a project.
 */
public enum NotificationTypes {

	INELIGIBLE_PHASE1("INELIGIBLE_PHASE1"),
	DECISION_PHASE1("DECISION_PHASE1"),
	INELIGIBLE_PHASE2("INELIGIBLE_PHASE2"),
	DECISION_PHASE2("DECISION_PHASE2");

	private String type;

	private NotificationTypes(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
