package de.brirotra.finance.vatidverification;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.lang.invoke.MethodHandles;
import java.util.Locale;

/**
 * Error messages regarding checks of VAT-IDs.
 */
public enum VatIdVerificationMessage implements I18NString {

	/**
	 * Constant names are the bundle keys, so renaming a constant needs the same change in the
	 * bundle files.
	 */
	ERROR_WHILE_CHECKING_VAT_ID,
	
	MY_VAT_ID_EMPTY,
	CHECK_VAT_ID_EMPTY,
	
	COUNTRY_EMPTY,
	VAT_ID_AND_COUNTRY_DONT_MATCH,
	ORGANISATION_EMPTY,
	CITY_EMPTY;


	/**
	 * The name of the Java resource bundle.
	 * This is the FQN of the class.
	 */
	public static final String BUNDLE_NAME = MethodHandles.lookup().lookupClass().getName();

	/**
	 * @return The key is the name of the constant.
	 */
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
		// The language code is turned into a Locale here, e.g. "de" gives Locale.of("de").
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), Locale.of(language), this.getClass().getClassLoader());
	}

}
