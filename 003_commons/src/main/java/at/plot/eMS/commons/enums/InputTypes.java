package at.plot.eMS.commons.enums;

public enum InputTypes {

	TF("TF"), 		// text field
	TB("TB"), 	// text box
	DAT("DAT"), 	// calendar field
	TIM("TIM"), 		// calendar - time
	SO("SO"), 		// Select one - drop down box
	SM("SM"), 		// Select multi - drop down box checkbox
	NUM("NUM"),		// Number textfield
	PDF("PDF"),		// PDF document
	DB("DB");

	private final String inputType;

	private InputTypes(String inputType) {
		this.inputType = inputType;
	}

	private InputTypes() {
		this.inputType = null;
	}

	public String toString() {
		return inputType;
	}

	/**
	 * Overloads rather than overrides Object.equals, so it applies only when the argument is
	 * statically a String; the match is case-sensitive.
	 */
	public boolean equals(String otherInputType) {
		return inputType.equals(otherInputType);
	}

	/**
	 * Matches against the codes, not the constant names; a null argument gives false.
	 */
	public static boolean isInputType(String inputType) {
		for (InputTypes c : InputTypes.values()) {
			if (c.equals(inputType)) {
				return true;
			}
		}
		return false;
	}
}
