/*
 * Localized texts of portal components, such as the gender labels of a field component and the
 * payment component's button label and messages. Each constant resolves its text from one fixed
 * resource bundle.
 */
package de.brirotra.portal;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Texts of portals.
 */
public enum PortalI18N implements I18NString {

	FieldComponentFixedValueLabel_Gender_Unknown,
	FieldComponentFixedValueLabel_Gender_Male,
	FieldComponentFixedValueLabel_Gender_Female,
	FieldComponentFixedValueLabel_Gender_Diverse,
	FieldComponentFixedValueLabel_Gender_Organization,
	PaymentComponent_ButtonLabel,
	PaymentComponent_SuccessMessage,
	PaymentComponent_ErrorMessageIntro;

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "de.brirotra.portal.portal-i18n";



	/**
	 * The key is the constant name, so renaming a constant requires renaming its bundle entry.
	 */
	private String getKey() {
		return name();
	}

	@Override
	public String getString() {
		// Every overload looks up the constant's name in that bundle with this class's loader.
		// They differ only in whether no locale, a Locale or a language string is passed on.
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
