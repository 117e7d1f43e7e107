/*
 * Enum of a single constant, ERDF, whose key is the same text as its name.
 */
package at.plot.eMS.commons.enums;

/**
 * The co-financing sources a partner can name. The key is the id of the co-financing source.
 */
public enum CofinTypes {

	ERDF("ERDF");

	private String key;

	private CofinTypes(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
