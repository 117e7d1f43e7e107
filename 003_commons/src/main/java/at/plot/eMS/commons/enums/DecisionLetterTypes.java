/*
 * Enum of the two assessment steps; each key is the same text as its constant's name.
 */
package at.plot.eMS.commons.enums;

/**
 * The step of the assessment a decision letter belongs to. The key is what a letter stores as its
 * step.
 */
public enum DecisionLetterTypes {

	STEP1("STEP1"),
	STEP2("STEP2");

	private String key;

	private DecisionLetterTypes(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
