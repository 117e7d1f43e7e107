/*
 * Enumerates localizable email messages. Each constant's name is its key in the resource bundle
 * named by BUNDLE_NAME. The getString overloads look that key up through I18NStringHelper with the
 * enum's own class loader, using the default locale, a given Locale or a language string.
 */
package com.gallabex.messeinfo.email;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

public enum EmailMessage implements I18NString {
	
	MoreThanOneEmailTemplateForLanguageAndWebId,
	MoreThanOneEmailTemplateForLanguage,
	NoSuitableEmailTemplateForLanguageAndWebId,
	MoreThanOneDefaultEmailTemplateForLanguage,
	CouldNotDeleteEmailTemplates_ExistingEmailDispatchOrders,
	ParticipantsFromDifferentEvents,
	RecipientDeleted,
	NoEmailsForPaymentsWithZeroAmount,
	NoEmailsForCancelledPayments,

	;

	public final static String BUNDLE_NAME = "com.gallabex.messeinfo.email.email-message";


	/**
	 * The key is the constant name itself, so renaming a constant also requires renaming its entry
	 * in the bundle.
	 */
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
	
	

	/**
	 * Returns the localized text rather than the constant name, so string concatenation and
	 * logging show the translated message.
	 */
	@Override
	public String toString() {
		return getString();
	}
}
