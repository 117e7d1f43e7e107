/*
 * Lists the states a payment can be in; each constant is its own translated text, looked up by its
 * name in the shared finance bundle.
 */
package de.brirotra.finance;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * State of a payment.
 */
public enum PaymentStatus implements I18NString {

	OPEN,
	PAID,
	FAILED,
	CANCELED,
	REFUNDED;

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "de.brirotra.finance.finance-label";



	private String getKey() {
		return name();
	}

	@Override
	public String getString() {
		// The bundle is loaded with this enum's class loader. PaymentType and PaymentSystem use
		// the same bundle, so their constant names must differ for each to get its own text.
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
}
