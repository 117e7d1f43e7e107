/*
 * Carries only the label of the print button.
 */
package de.brirotra.portal.component;

import com.gallabex.i18n.LanguageString;

/**
 * Component with a button that prints the page.
 */
public class PrintComponent extends Component {

	private static final long serialVersionUID = 1L;

	private LanguageString buttonLabel;


	public LanguageString getButtonLabel() {
		return buttonLabel;
	}

	public void setButtonLabel(LanguageString buttonLabel) {
		this.buttonLabel = buttonLabel;
	}

	/**
	 * Returns a component whose buttonLabel is null until setButtonLabel runs.
	 */
	public static PrintComponent build() {
		return new PrintComponent();
	}
}
