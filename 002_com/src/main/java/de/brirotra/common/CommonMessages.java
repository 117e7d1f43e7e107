package de.brirotra.common;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Each constant name is a key in the bundle BUNDLE_NAME. Renaming a constant needs the same rename
 * in that bundle.
 */
public enum CommonMessages implements I18NString {
	SelectedFilesTooBig,
	ErrorWhileUploadingPhoto,
	FileContentMustNotBeEmpty,
	FileTooLarge,
	;
	
	public static final String BUNDLE_NAME = "de.brirotra.common.common-messages";

	// ---------------------------------------------------------------------------
	// ---   Methods from I18NString and Overriding of Object Methods            ---
	// ---------------------------------------------------------------------------

	private String getKey() {
		return name(); 
	}
	

	/**
	 * Get the internationalized text of this enum constant 
	 * using the localized resource bundle for the user's default {@link Locale}
	 */
	@Override
	public String getString() {
		// The bundle is looked up with this enum's class loader, so it must be reachable from that
		// loader.
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), getClass().getClassLoader());
	}
	
	
	/**
	 * Get the internationalized text of this enum constant 
	 * using the localized resource bundle for the given {@link Locale}
	 */
	@Override
	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, getClass().getClassLoader());
	}

	
	/**
	 * Get the internationalized text of this enum constant 
	 * using the localized resource bundle for the given language
	 */
	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, getClass().getClassLoader());
	}


	@Override
	public String toString() {
		// Returns translated text for the default locale, not the constant name. Use name() where
		// a stable key is needed.
		return getString();
	}
	
}
