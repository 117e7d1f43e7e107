/*
 * Settings of a certificate portal: five independent authentication switches and a logout target.
 * Unlike the single AuthenticationType in OpenIDConnectPortalConfig, the flags allow any mix,
 * including all on or all off. All of them start false.
 */
package de.brirotra.portal.type.react.certificate;

import java.io.Serializable;

public class ReactCertificatePortalConfig implements Serializable {

	/**
	 * Fixed at 1L, so adding a switch keeps older serialized instances readable, with the new flag
	 * read as false.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The flags track AuthenticationType's login methods except PROFILE, plus a personal-link
	 * option that the enum lacks.
	 */
	private boolean authenticationWithEmail1AndVigenereCode;

	private boolean authenticationWithLastNameAndParticipantNumber;

	private boolean authenticationWithLastNameAndVigenereCode;

	private boolean authenticationWithPersonalLink;

	private boolean authenticationWithVigenereCode;

	/**
	 * Free text, null until set, and not checked as a URL here.
	 */
	private String urlAfterLogout;


	public boolean isAuthenticationWithEmail1AndVigenereCode() {
		return authenticationWithEmail1AndVigenereCode;
	}

	public void setAuthenticationWithEmail1AndVigenereCode(boolean authenticationWithEmail1AndVigenereCode) {
		this.authenticationWithEmail1AndVigenereCode = authenticationWithEmail1AndVigenereCode;
	}

	public boolean isAuthenticationWithLastNameAndParticipantNumber() {
		return authenticationWithLastNameAndParticipantNumber;
	}

	public void setAuthenticationWithLastNameAndParticipantNumber(boolean authenticationWithLastNameAndParticipantNumber) {
		this.authenticationWithLastNameAndParticipantNumber = authenticationWithLastNameAndParticipantNumber;
	}

	public boolean isAuthenticationWithLastNameAndVigenereCode() {
		return authenticationWithLastNameAndVigenereCode;
	}

	public void setAuthenticationWithLastNameAndVigenereCode(boolean authenticationWithLastNameAndVigenereCode) {
		this.authenticationWithLastNameAndVigenereCode = authenticationWithLastNameAndVigenereCode;
	}

	public boolean isAuthenticationWithPersonalLink() {
		return authenticationWithPersonalLink;
	}

	public void setAuthenticationWithPersonalLink(boolean authenticationWithPersonalLink) {
		this.authenticationWithPersonalLink = authenticationWithPersonalLink;
	}

	public boolean isAuthenticationWithVigenereCode() {
		return authenticationWithVigenereCode;
	}

	public void setAuthenticationWithVigenereCode(boolean authenticationWithVigenereCode) {
		this.authenticationWithVigenereCode = authenticationWithVigenereCode;
	}

	public String getUrlAfterLogout() {
		return urlAfterLogout;
	}

	public void setUrlAfterLogout(String urlAfterLogout) {
		this.urlAfterLogout = urlAfterLogout;
	}
}
