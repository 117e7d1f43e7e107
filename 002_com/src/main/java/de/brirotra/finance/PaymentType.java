/*
 * Lists the ways a payment can be made; each constant translates itself by looking up its own name
 * in the finance bundle, which PaymentStatus and PaymentSystem share.
 */
package de.brirotra.finance;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Way a payment was made.
 */
public enum PaymentType implements I18NString {

	CASH,
	CHEQUE,
	TRANSFER,
	DEBIT,
	CREDIT_CARD,
	ECMAESTRO,
	PAYPAL,
	SOFORT,
	GIROPAY,
	IDEAL,
	PAYSAFECARD,
	AMAZON_CHECKOUT,
	WALLIE,
	CLEARING,
	REBOOKING,
	ADJUSTMENT_ALLOCATION,
	OTHER;

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "de.brirotra.finance.finance-label";



	/**
	 * The key is the constant name, so renaming a constant needs the same change in the bundle, or
	 * its text is not found.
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
}
