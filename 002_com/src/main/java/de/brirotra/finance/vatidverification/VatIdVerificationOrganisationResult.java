/*
 * Enum of the possible outcomes of the organisation check in a VAT-ID verification, built in the
 * same way as the city result. Each constant holds a validity flag and looks up its localized text
 * in a bundle named after this class, using the constant's name as the key. The static from method
 * turns the codes "A" to "D" into constants.
 */
package de.brirotra.finance.vatidverification;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.lang.invoke.MethodHandles;
import java.util.Locale;
import java.util.Objects;

/**
 * Hält den Ergebnis-Wert der Prüfung der Organisation.
 */
public enum VatIdVerificationOrganisationResult implements I18NString {

	/**
	 * Only MATCHES and NO_ANSWER report isValid true, so receiving no answer does not make the
	 * organisation check fail.
	 */
	MATCHES(true),
	DOES_NOT_MATCH(false),
	NOT_REQUESTED(false),
	NO_ANSWER(true);

	/**
	 * Holds the fully qualified class name, so the properties must be stored under this enum's own
	 * name.
	 */
	public static final String BUNDLE_NAME = MethodHandles.lookup().lookupClass().getName();


	private boolean valid;

	private VatIdVerificationOrganisationResult(boolean valid) {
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
		// The class loader of this enum is handed to the helper so that the bundle is resolved
		// relative to this class.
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
	public static VatIdVerificationOrganisationResult from(String code) {
		// A null code throws NullPointerException immediately.
		Objects.requireNonNull(code);
		VatIdVerificationOrganisationResult result = null;

		if (code.equals("A")) {
			result = MATCHES;
		} else if (code.equals("B")) {
			result = DOES_NOT_MATCH;
		} else if (code.equals("C")) {
			result = NOT_REQUESTED;
		} else if (code.equals("D")) {
			result = NO_ANSWER;
		}

		// The comparisons above are exact, so any other input, such as lowercase "b" or an empty
		// string, ends here with IllegalArgumentException.
		if (result == null) {
			throw new IllegalArgumentException("The value '" + code + "' does not represent a " + VatIdVerificationOrganisationResult.class.getSimpleName());
		}

		return result;
	}

}
