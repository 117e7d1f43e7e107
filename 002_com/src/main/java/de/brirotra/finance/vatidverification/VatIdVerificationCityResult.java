/*
 * Enum of the possible outcomes of the city check in a VAT-ID verification. Each constant carries
 * a validity flag and resolves its localized text from a resource bundle named after the class,
 * keyed by the constant's name. The static from method maps the single-letter codes "A" to "D"
 * onto the constants.
 */
package de.brirotra.finance.vatidverification;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.lang.invoke.MethodHandles;
import java.util.Locale;
import java.util.Objects;

/**
 * Hält den Ergebnis-Wert der Prüfung des Ortes.
 */
public enum VatIdVerificationCityResult implements I18NString {

	/**
	 * MATCHES and NO_ANSWER count as valid, while DOES_NOT_MATCH and NOT_REQUESTED do not, so a
	 * missing answer is not treated as a failed check.
	 */
	MATCHES(true),
	DOES_NOT_MATCH(false),
	NOT_REQUESTED(false),
	NO_ANSWER(true);

	/**
	 * Evaluates to the fully qualified name of this enum, which is the bundle name used by all
	 * three getString variants.
	 */
	public static final String BUNDLE_NAME = MethodHandles.lookup().lookupClass().getName();


	private boolean valid;

	private VatIdVerificationCityResult(boolean valid) {
		this.valid = valid;
	}

	public boolean isValid() {
		return valid;
	}

	private String getKey() {
		return name();
	}

	@Override
	public String getString() {
		// Each getString variant passes this enum's own class loader, so the bundle is looked up
		// where this class was loaded from.
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), this.getClass().getClassLoader());
	}

	@Override
	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, this.getClass().getClassLoader());
	}

	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, this.getClass().getClassLoader());
	}


	/**
	 * Returnt das Enum, dem die übergebene Konstante entspricht.
	 */
	public static VatIdVerificationCityResult from(String code) {
		// A null code fails here with NullPointerException before any comparison is made.
		Objects.requireNonNull(code);
		VatIdVerificationCityResult result = null;

		if (code.equals("A")) {
			result = MATCHES;
		} else if (code.equals("B")) {
			result = DOES_NOT_MATCH;
		} else if (code.equals("C")) {
			result = NOT_REQUESTED;
		} else if (code.equals("D")) {
			result = NO_ANSWER;
		}

		// Matching is exact and case-sensitive, so a code such as "a" or "E" reaches this branch
		// and throws IllegalArgumentException.
		if (result == null) {
			throw new IllegalArgumentException("The value '" + code + "' does not represent a " + VatIdVerificationCityResult.class.getSimpleName());
		}

		return result;
	}

}
