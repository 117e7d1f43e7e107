/*
 * Names message keys for the import/export module and looks up their texts in one resource bundle.
 * Each constant's name is its key, and every getString variant passes that key, the bundle name
 * and this class's class loader to I18NStringHelper.
 */
package de.brirotra.impex;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

public enum ImpExMessages implements I18NString {

	// Errors
	ImportErrorIncompatibleVersions,
	/**
	 *  Name of the Participant Import Progress
	 */
	ODSParticipantImportProgressName,

	/**
	 *  Name of the Profile Import Progress
	 */
	ODSProfileImportProgressName;


	public static final String BUNDLE_NAME = "de.brirotra.impex.impex-messages";

	// ----------------------------------------------------------------------------------
	// -   I18NString implementation
	// ----------------------------------------------------------------------------------

	private String getKey() {
		// Renaming a constant changes its key, so the bundle entries must be renamed with it.
		return this.name();
	}

	
	@Override
	public String getString() {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), getClass().getClassLoader());
	}

	@Override
	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, getClass().getClassLoader());
	}

	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, getClass().getClassLoader());
	}

	/**
	 * Returns the looked-up text from getString() rather than the constant's name.
	 */
	@Override
	public String toString() {
		return getString();
	}
}
