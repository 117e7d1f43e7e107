/*
 * Enum whose keys are the same texts as the constant names, so name() and getKey() give the same
 * text for every state.
 */
package at.plot.eMS.commons.enums;

/**
 * The decision state of a change request. The key is what a change request stores; in lower case
 * it also names the label of the state.
 */
public enum ChangeRequestState {

	NEW("NEW"),
	ACCEPTED("ACCEPTED"),
	REFUSE("REFUSE"),
	REFUSE2("REFUSE2"),
	HAND_BACK("HAND_BACK");

	private String key;

	private ChangeRequestState(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
