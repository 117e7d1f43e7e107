/*
 * Stores the settings of one hotel speaker portal as a serializable bean of booleans, strings and
 * a pay amount setting, each set and read through an unchecked setter and getter pair. Nothing
 * here derives one value from another or rejects combinations. Unset flags read false and unset
 * object fields read null.
 */
package de.brirotra.portal.type.react.hotelspeaker;

import de.brirotra.portal.type.standard.registration.PayAmountCalculation;

import java.io.Serializable;

public class ReactHotelSpeakerPortalConfig implements Serializable {

	/**
	 * Fixed at 1 so serialized configs stay readable after fields are added or removed; a field
	 * type change makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String alternativeDomain;

	private boolean closeInvoices;

	private String googleTagManagerBody;

	private String googleTagManagerHead;

	/**
	 * Held as the reference given and written with the rest of the bean, so a non-null value must
	 * be serializable or writing fails with NotSerializableException.
	 */
	private PayAmountCalculation payAmountCalculation;

	private boolean registrationConfirmationEmailAfterPayment;

	/**
	 * Independent of the four other registrationWith flags below: setting one never clears
	 * another, and all five may be true or all false, so a caller that wants only one method must
	 * clear the rest itself.
	 */
	private boolean registrationWithEmail1AndVigenereCode;

	private boolean registrationWithLastNameAndParticipantNumber;

	private boolean registrationWithLastNameAndVigenereCode;

	private boolean registrationWithPersonalLink;

	private boolean registrationWithVigenereCode;

	private boolean showStartPage;

	private boolean showStepBar;

	/**
	 * Null until set; the setter stores whatever string it receives without checking that it is a
	 * URL or non-empty.
	 */
	private String urlAfterLogout;


	public String getAlternativeDomain() {
		return alternativeDomain;
	}

	public void setAlternativeDomain(String alternativeDomain) {
		this.alternativeDomain = alternativeDomain;
	}

	public boolean isCloseInvoices() {
		return closeInvoices;
	}

	public void setCloseInvoices(boolean closeInvoices) {
		this.closeInvoices = closeInvoices;
	}

	public String getGoogleTagManagerBody() {
		return googleTagManagerBody;
	}

	public void setGoogleTagManagerBody(String googleTagManagerBody) {
		this.googleTagManagerBody = googleTagManagerBody;
	}

	public String getGoogleTagManagerHead() {
		return googleTagManagerHead;
	}

	public void setGoogleTagManagerHead(String googleTagManagerHead) {
		this.googleTagManagerHead = googleTagManagerHead;
	}

	public PayAmountCalculation getPayAmountCalculation() {
		return payAmountCalculation;
	}

	public void setPayAmountCalculation(PayAmountCalculation payAmountCalculation) {
		this.payAmountCalculation = payAmountCalculation;
	}

	public boolean isRegistrationConfirmationEmailAfterPayment() {
		return registrationConfirmationEmailAfterPayment;
	}

	public void setRegistrationConfirmationEmailAfterPayment(boolean registrationConfirmationEmailAfterPayment) {
		this.registrationConfirmationEmailAfterPayment = registrationConfirmationEmailAfterPayment;
	}

	/**
	 * Under JavaBeans naming the is prefix is dropped and the next letter lowered, so this pair
	 * exposes the property registrationWithEmail1AndVigenereCode, matching the field.
	 */
	public boolean isRegistrationWithEmail1AndVigenereCode() {
		return registrationWithEmail1AndVigenereCode;
	}

	public void setRegistrationWithEmail1AndVigenereCode(boolean registrationWithEmail1AndVigenereCode) {
		this.registrationWithEmail1AndVigenereCode = registrationWithEmail1AndVigenereCode;
	}

	public boolean isRegistrationWithLastNameAndParticipantNumber() {
		return registrationWithLastNameAndParticipantNumber;
	}

	public void setRegistrationWithLastNameAndParticipantNumber(boolean registrationWithLastNameAndParticipantNumber) {
		this.registrationWithLastNameAndParticipantNumber = registrationWithLastNameAndParticipantNumber;
	}

	public boolean isRegistrationWithLastNameAndVigenereCode() {
		return registrationWithLastNameAndVigenereCode;
	}

	public void setRegistrationWithLastNameAndVigenereCode(boolean registrationWithLastNameAndVigenereCode) {
		this.registrationWithLastNameAndVigenereCode = registrationWithLastNameAndVigenereCode;
	}

	public boolean isRegistrationWithPersonalLink() {
		return registrationWithPersonalLink;
	}

	public void setRegistrationWithPersonalLink(boolean registrationWithPersonalLink) {
		this.registrationWithPersonalLink = registrationWithPersonalLink;
	}

	public boolean isRegistrationWithVigenereCode() {
		return registrationWithVigenereCode;
	}

	public void setRegistrationWithVigenereCode(boolean registrationWithVigenereCode) {
		this.registrationWithVigenereCode = registrationWithVigenereCode;
	}

	public boolean isShowStartPage() {
		return showStartPage;
	}

	public void setShowStartPage(boolean showStartPage) {
		this.showStartPage = showStartPage;
	}

	public boolean isShowStepBar() {
		return showStepBar;
	}

	public void setShowStepBar(boolean showStepBar) {
		this.showStepBar = showStepBar;
	}

	public String getUrlAfterLogout() {
		return urlAfterLogout;
	}

	public void setUrlAfterLogout(String urlAfterLogout) {
		this.urlAfterLogout = urlAfterLogout;
	}
}
