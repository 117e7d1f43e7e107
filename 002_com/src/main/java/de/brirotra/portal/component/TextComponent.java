/*
 * Holds one per-language text to display.
 */
package de.brirotra.portal.component;

import com.gallabex.i18n.LanguageString;

/**
 * Component showing a text.
 */
public class TextComponent extends Component {

	private static final long serialVersionUID = 1L;

	private LanguageString text;


	public LanguageString getText() {
		return text;
	}

	public void setText(LanguageString text) {
		this.text = text;
	}

	/**
	 * Returns a component whose text is null until setText runs.
	 */
	public static TextComponent build() {
		return new TextComponent();
	}
}
