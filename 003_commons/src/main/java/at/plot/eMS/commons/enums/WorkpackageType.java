/*
 * Enum holding two texts per type: the stored lower-case type and a one-letter abbreviation. The
 * abbreviations are all different, and IMPLEMENTATION uses "T" rather than its own initial, so a
 * label letter cannot be derived from the name.
 */
package at.plot.eMS.commons.enums;

/**
 * The types of work package. The type is what a work package stores; the abbreviation starts the
 * number label of a new work package of that type.
 */
public enum WorkpackageType {

	PREPARATION("preparation", "P"),
	MANAGEMENT("management", "M"),
	COMMUNICATION("communication", "C"),
	INVESTMENT("investment", "I"),
	IMPLEMENTATION("implementation", "T");

	private String type;
	private String abbreviation;

	private WorkpackageType(String type, String abbreviation) {
		this.type = type;
		this.abbreviation = abbreviation;
	}

	public String getType() {
		return type;
	}

	public String getAbbreviation() {
		return abbreviation;
	}
}
