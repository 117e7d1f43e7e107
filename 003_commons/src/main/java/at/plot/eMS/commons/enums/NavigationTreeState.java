/*
 * Enum of two states whose keys are the lower-case forms of their constant names.
 */
package at.plot.eMS.commons.enums;

/**
 * Whether the navigation tree of the application form is shown.
 */
public enum NavigationTreeState {

	VISIBLE("visible"),
	HIDDEN("hidden");

	private String key;

	private NavigationTreeState(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
