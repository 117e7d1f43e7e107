/*
 * Enum of the three partner roles with two-letter stored values. isAssociatedPartner tests a
 * stored value: "AP" gives true, while "LP", "ap" or null give false.
 */
package at.plot.eMS.commons.enums;

/**
 * The role of a partner in a project. The value is what a partner stores as its role.
 */
public enum PartnerRole {

	LEADPARTNER("LP"),
	PROJECTPARTNER("PP"),
	ASSOCIATEDTOPARTNER("AP");

	private String value;

	private PartnerRole(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Compares on the constant's side, so a null role gives false.
	 */
	public static boolean isAssociatedPartner(String role) {
		return ASSOCIATEDTOPARTNER.getValue().equals(role);
	}
}
