/*
 * Holds what a download component needs: the mnemonic of the stored file and a per-language label.
 */
package de.brirotra.portal.component;

import com.gallabex.i18n.LanguageString;

/**
 * Component offering a stored file for download.
 */
public class FileComponent extends Component {

	private static final long serialVersionUID = 1L;

	private String fileMnemonic;

	private LanguageString label;


	public String getFileMnemonic() {
		return fileMnemonic;
	}

	public void setFileMnemonic(String fileMnemonic) {
		this.fileMnemonic = fileMnemonic;
	}

	public LanguageString getLabel() {
		return label;
	}

	public void setLabel(LanguageString label) {
		this.label = label;
	}

	/**
	 * Returns an empty component; mnemonic and label stay null until their setters run.
	 */
	public static FileComponent build() {
		return new FileComponent();
	}
}
