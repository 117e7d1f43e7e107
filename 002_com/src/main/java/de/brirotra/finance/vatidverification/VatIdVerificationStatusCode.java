package de.brirotra.finance.vatidverification;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.lang.invoke.MethodHandles;
import java.util.Locale;
import java.util.Objects;

/**
 * This enumeration holds the status codes of a VAT-ID verification.
 */
public enum VatIdVerificationStatusCode implements I18NString {

	/**
	 * Constant names are both the codes from() accepts and the bundle keys, so renaming one breaks
	 * both.
	 */
	EVATR_0000(true),
	EVATR_2002(false),
	EVATR_2006(false),
	EVATR_2008(true),


	// valid = false

	EVATR_0002(false),
	EVATR_0004(false),
	EVATR_0005(false),
	EVATR_0008(false),
	EVATR_0012(false),
	EVATR_2003(false),
	EVATR_0006(false),
	EVATR_0007(false),
	EVATR_2001(false),
	EVATR_2005(false),


	// valid = false, not available = true

	EVATR_2004(false, true),
	EVATR_2011(false, true),
	EVATR_3011(false, true),
	EVATR_0011(false, true),
	EVATR_1001(false, true),
	EVATR_1002( false, true),
	EVATR_1003(false, true),
	EVATR_1004(false, true),


	// others

	ERROR_CODE_UNDEFINED(false);


	public static final String BUNDLE_NAME = MethodHandles.lookup().lookupClass().getName();

	private boolean valid;
	private boolean notAvailable;

	/**
	 * notAvailable stays false for every constant built with this constructor.
	 */
	private VatIdVerificationStatusCode(boolean valid) {
		this.valid = valid;
	}

	private VatIdVerificationStatusCode(boolean valid, boolean notAvailable) {
		this.valid = valid;
		this.notAvailable = notAvailable;
	}

	public boolean isValid() {
		return valid;
	}

	public boolean isNotAvailable() {
		return notAvailable;
	}


	private String getKey() {
		return name();
	}

	@Override
	public String getString() {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), this.getClass().getClassLoader());
	}

	@Override
	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, this.getClass().getClassLoader());
	}

	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), Locale.of(language), this.getClass().getClassLoader());
	}


	/**
	 * Returnt das Enum, dem die übergebene Konstante entspricht.
	 *
	 * @param code Ein Fehlercode
	 */
	public static VatIdVerificationStatusCode from(String code) {
		Objects.requireNonNull(code);
		VatIdVerificationStatusCode result = null;

		// Versuch über enum (z.B. EVATR_0000)
		try {
			// valueOf throws IllegalArgumentException on an unknown name; it is caught so the
			// converted name can still be tried.
			result = valueOf(code);
		}
		catch (Exception e) {
			// ignorieren
		}

		if (result == null) {
			// Versuch über conversion
			try {
				// E.g. "evatr-0000" becomes "EVATR_0000", which matches a constant.
				String enumName = codeToEnumName(code);
				result = valueOf(enumName);
			}
			catch (Exception e) {
				// ignorieren
			}
		}


		if (result == null) {
			// Fallback
			result = ERROR_CODE_UNDEFINED;
		}

		return result;
	}


	/**
	 * <ul>
	 * 	<li>
	 * 		wandle Kleinbuchstaben in Großbuchstaben
	 * 	</li>
	 * 	<li>
	 * 		wandelt - in _
	 * 	</li>
	 * </ul>
	 */
	private static String codeToEnumName(String code) {
		char[] charArray = code.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			char c = charArray[i];

			// Digits and all other characters stay unchanged; only letters and '-' are rewritten.
			if (Character.isAlphabetic(c)) {
				// c ist ein Buchstabe

				// ersetze ihn mit einem Großbuchstaben
				charArray[i] = Character.toUpperCase(c);
			}
			else if (c == '-') {
				// c ist ein -

				// ersetze es mit einem _
				charArray[i] = '_';
			}
		}
		return String.valueOf(charArray);
	}

}
