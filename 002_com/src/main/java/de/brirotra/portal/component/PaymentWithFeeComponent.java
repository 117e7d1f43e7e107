/*
 * Mirrors PaymentComponent for a payment that includes the payment system's fee. It holds a
 * currency, a button label named onlinePaymentButtonLabel, and success and error-intro texts.
 * build fills the three texts for the given languages, and the currency stays null until set.
 */
package de.brirotra.portal.component;

import com.gallabex.i18n.LanguageString;

import de.brirotra.portal.PortalI18N;

import java.util.List;

/**
 * Component for the online payment of the open amount plus the fee of the payment system.
 */
public class PaymentWithFeeComponent extends Component {

	private static final long serialVersionUID = 1L;

	/**
	 * Left unset by build, so getCurrency returns null until setCurrency runs.
	 */
	private String currency;

	private LanguageString onlinePaymentButtonLabel;

	private LanguageString successMessage;

	private LanguageString errorMessageIntro;


	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public LanguageString getOnlinePaymentButtonLabel() {
		return onlinePaymentButtonLabel;
	}

	public void setOnlinePaymentButtonLabel(LanguageString onlinePaymentButtonLabel) {
		this.onlinePaymentButtonLabel = onlinePaymentButtonLabel;
	}

	public LanguageString getSuccessMessage() {
		return successMessage;
	}

	public void setSuccessMessage(LanguageString successMessage) {
		this.successMessage = successMessage;
	}

	public LanguageString getErrorMessageIntro() {
		return errorMessageIntro;
	}

	public void setErrorMessageIntro(LanguageString errorMessageIntro) {
		this.errorMessageIntro = errorMessageIntro;
	}

	/**
	 * Creates the component with the standard texts in the given languages.
	 */
	public static PaymentWithFeeComponent build(List<String> languages) {
		PaymentWithFeeComponent component = new PaymentWithFeeComponent();
		// Uses the same PortalI18N keys as PaymentComponent.build, so both components start with
		// identical texts and differ only once setters replace them.
		component.onlinePaymentButtonLabel = new LanguageString(PortalI18N.PaymentComponent_ButtonLabel, languages);
		component.successMessage = new LanguageString(PortalI18N.PaymentComponent_SuccessMessage, languages);
		component.errorMessageIntro = new LanguageString(PortalI18N.PaymentComponent_ErrorMessageIntro, languages);
		return component;
	}
}
