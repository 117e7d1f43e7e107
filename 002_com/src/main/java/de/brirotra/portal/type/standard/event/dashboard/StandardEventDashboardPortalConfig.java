/*
 * Stores the settings of one event dashboard portal as a serializable bean, set and read through
 * plain setter and getter pairs. The class does no validation: URL-like strings are kept as given,
 * and flags are stored without regard to one another. Unset strings read null and unset flags
 * false.
 */
package de.brirotra.portal.type.standard.event.dashboard;

import java.io.Serializable;

public class StandardEventDashboardPortalConfig implements Serializable {

	/**
	 * Fixed at 1 so older serialized instances still load after fields are added or removed, while
	 * changing a field's type breaks them with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String alternativeDomain;

	/**
	 * Two separate overlap flags, one for non-registration and one for registration bookings; each
	 * is set on its own.
	 */
	private boolean avoidOverlappingNonRegistrationBookings;

	private boolean avoidOverlappingRegistrationBookings;

	private boolean closeInvoices;

	/**
	 * Held as any string with no URL check; null until set.
	 */
	private String dashboardPortalUrl;

	/**
	 * Head and body are independent strings, so setting one leaves the other null until it is set
	 * too.
	 */
	private String googleTagManagerBody;

	private String googleTagManagerHead;

	/**
	 * First of five independent registrationWith flags; setting one never clears the others, and
	 * all five may be false at once.
	 */
	private boolean registrationWithEmail1AndVigenereCode;

	private boolean registrationWithLastNameAndParticipantNumber;

	private boolean registrationWithLastNameAndVigenereCode;

	private boolean registrationWithPersonalLink;

	private boolean registrationWithVigenereCode;

	/**
	 * Null until set and stored verbatim, with no check that it is a URL.
	 */
	private String urlAfterLogout;

	/**
	 * A single raw string for all allowed redirect targets; no splitting or checking happens here,
	 * so its format is set by the code that reads it.
	 */
	private String validRedirectUrlsText;


	public String getAlternativeDomain() {
		return alternativeDomain;
	}

	public void setAlternativeDomain(String alternativeDomain) {
		this.alternativeDomain = alternativeDomain;
	}

	public boolean isAvoidOverlappingNonRegistrationBookings() {
		return avoidOverlappingNonRegistrationBookings;
	}

	public void setAvoidOverlappingNonRegistrationBookings(boolean avoidOverlappingNonRegistrationBookings) {
		this.avoidOverlappingNonRegistrationBookings = avoidOverlappingNonRegistrationBookings;
	}

	public boolean isAvoidOverlappingRegistrationBookings() {
		return avoidOverlappingRegistrationBookings;
	}

	public void setAvoidOverlappingRegistrationBookings(boolean avoidOverlappingRegistrationBookings) {
		this.avoidOverlappingRegistrationBookings = avoidOverlappingRegistrationBookings;
	}

	public boolean isCloseInvoices() {
		return closeInvoices;
	}

	public void setCloseInvoices(boolean closeInvoices) {
		this.closeInvoices = closeInvoices;
	}

	public String getDashboardPortalUrl() {
		return dashboardPortalUrl;
	}

	public void setDashboardPortalUrl(String dashboardPortalUrl) {
		this.dashboardPortalUrl = dashboardPortalUrl;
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

	/**
	 * Under JavaBeans naming this pair exposes the property registrationWithEmail1AndVigenereCode:
	 * the is prefix is dropped and the R lowered.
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

	public String getUrlAfterLogout() {
		return urlAfterLogout;
	}

	public void setUrlAfterLogout(String urlAfterLogout) {
		this.urlAfterLogout = urlAfterLogout;
	}

	public String getValidRedirectUrlsText() {
		return validRedirectUrlsText;
	}

	public void setValidRedirectUrlsText(String validRedirectUrlsText) {
		this.validRedirectUrlsText = validRedirectUrlsText;
	}
}
