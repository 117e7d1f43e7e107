/*
 * Portal component that adds multilingual texts above and below a button, and the button's label,
 * to the shared Component fields.
 */
package de.brirotra.portal.component;

import com.gallabex.i18n.LanguageString;

/**
 * Component with the link into a digital event.
 */
public class DigitalEventComponent extends Component {

	private static final long serialVersionUID = 1L;

	private LanguageString aboveText;

	private LanguageString belowText;

	private LanguageString buttonLabel;


	public LanguageString getAboveText() {
		return aboveText;
	}

	public void setAboveText(LanguageString aboveText) {
		this.aboveText = aboveText;
	}

	public LanguageString getBelowText() {
		return belowText;
	}

	public void setBelowText(LanguageString belowText) {
		this.belowText = belowText;
	}

	public LanguageString getButtonLabel() {
		return buttonLabel;
	}

	public void setButtonLabel(LanguageString buttonLabel) {
		this.buttonLabel = buttonLabel;
	}

	/**
	 * Returns a new instance with all fields null, to be filled through the setters, including the
	 * inherited ones.
	 */
	public static DigitalEventComponent build() {
		return new DigitalEventComponent();
	}
}
