/*
 * Enum whose camel-case keys differ from the constant names, so the key text is reached through
 * getKey(), not name().
 */
package at.plot.eMS.commons.enums;

/**
 * The two views of the FLC institution flow: managing the institutions and assigning their
 * controllers to partners.
 */
public enum FlcInstitutionConstants {

	FLCINSTITUTION("flcInstitution"),
	FLCASSIGNMENT("flcAssignment");

	private String key;

	private FlcInstitutionConstants(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
