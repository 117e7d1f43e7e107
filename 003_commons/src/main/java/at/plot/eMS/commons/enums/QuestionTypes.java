/*
 * Enum whose keys are lower-case type texts. values() returns the constants in declaration order,
 * so reordering the constants reorders the editor's list.
 */
package at.plot.eMS.commons.enums;

/**
 * How a checklist question is answered. The key is what a question stores as its type; the
 * constants are listed in the order the checklist editor offers them.
 */
public enum QuestionTypes {

	INPUT("input"),
	YESNO("yesno"),
	TRISTATE("tristate"),
	RATIING("rating"),
	SLIDER("slider"),
	NUMBER("number"),
	LABEL("label");

	private String key;

	private QuestionTypes(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
