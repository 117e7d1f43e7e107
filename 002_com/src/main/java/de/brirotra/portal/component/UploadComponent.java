/*
 * Configures a file upload component: label, tooltip and button text per language, a size limit
 * and the allowed file extensions. build returns an empty instance that the setters fill.
 */
package de.brirotra.portal.component;

import com.gallabex.i18n.LanguageString;

import java.util.List;

/**
 * Component for the upload of a file.
 */
public class UploadComponent extends Component {

	private static final long serialVersionUID = 1L;

	private LanguageString label;

	private LanguageString tooltip;

	private LanguageString buttonLabel;

	/**
	 * in bytes
	 */
	private int maxFileSize;

	/**
	 * Stored by reference as given, and null until set.
	 */
	private List<String> validFileExtensions;


	public LanguageString getLabel() {
		return label;
	}

	public void setLabel(LanguageString label) {
		this.label = label;
	}

	public LanguageString getTooltip() {
		return tooltip;
	}

	public void setTooltip(LanguageString tooltip) {
		this.tooltip = tooltip;
	}

	public LanguageString getButtonLabel() {
		return buttonLabel;
	}

	public void setButtonLabel(LanguageString buttonLabel) {
		this.buttonLabel = buttonLabel;
	}

	public int getMaxFileSize() {
		return maxFileSize;
	}

	public void setMaxFileSize(int maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	public List<String> getValidFileExtensions() {
		return validFileExtensions;
	}

	public void setValidFileExtensions(List<String> validFileExtensions) {
		this.validFileExtensions = validFileExtensions;
	}

	public static UploadComponent build() {
		return new UploadComponent();
	}
}
