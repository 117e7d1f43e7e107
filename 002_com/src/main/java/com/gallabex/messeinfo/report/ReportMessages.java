/*
 * Message keys for report errors, each constant's name being its key in the report-messages
 * bundle. Text is looked up through this class's class loader with no locale, a Locale or a
 * language code.
 */
package com.gallabex.messeinfo.report;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

public enum ReportMessages implements I18NString {

	NewDirMustNotBeChildOfMovedDir,
	ReportRequestContainsNoUserReportPK,
	UserReportNotFound,
	RequestedFormatNotValidForThisDocument
	;


	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.report.report-messages";


	private String getKey() {
		return name();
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


	@Override
	public String toString() {
		// Gives the localized text from the no-locale lookup, not the constant name.
		return getString();
	}
}
