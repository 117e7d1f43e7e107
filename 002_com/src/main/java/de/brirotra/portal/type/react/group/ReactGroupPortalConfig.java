/*
 * Settings of a group registration portal, held as a serializable bean. They cover the domain,
 * overlap rules, the default participant type, tag manager snippets, a message for a full group,
 * when the confirmation email goes out relative to payment, five registration switches, the start
 * page, booking transfer from the group manager and the logout target. Accessors only read or
 * write their field, and no value is checked or derived. Flags start false; the Long id, the
 * strings and the LanguageString start null.
 */
package de.brirotra.portal.type.react.group;

import com.gallabex.i18n.LanguageString;

import java.io.Serializable;

public class ReactGroupPortalConfig implements Serializable {

	/**
	 * Fixed at 1L, so adding a field keeps older serialized instances readable, with the new field
	 * read at its default.
	 */
	private static final long serialVersionUID = 1L;

	private String alternativeDomain;

	/**
	 * Two overlap switches, one for registration bookings and one for the others, which can be set
	 * independently.
	 */
	private boolean avoidOverlappingNonRegistrationBookings;

	private boolean avoidOverlappingRegistrationBookings;

	/**
	 * Typed as Long, so null stays apart from an id of 0; no default is assigned.
	 */
	private Long defaultParticipantTypeId;

	/**
	 * Both tag manager fields are kept verbatim; this class neither escapes nor checks them.
	 */
	private String googleTagManagerBody;

	private String googleTagManagerHead;

	/**
	 * Per-language text only; this class does not hold the group size limit itself.
	 */
	private LanguageString maxGroupMemberReachedMessage;

	/**
	 * Only a switch; this class sends nothing and does not look at payment state.
	 */
	private boolean registrationConfirmationEmailAfterPayment;

	/**
	 * Five independent registration switches; any mix, including none, can be stored.
	 */
	private boolean registrationWithEmail1AndVigenereCode;

	private boolean registrationWithLastNameAndParticipantNumber;

	private boolean registrationWithLastNameAndVigenereCode;

	private boolean registrationWithPersonalLink;

	private boolean registrationWithVigenereCode;

	/**
	 * A single switch; unlike the registration portal config, there is no companion flag for a
	 * start page password.
	 */
	private boolean showStartPage;

	/**
	 * Only a switch; nothing in this class copies bookings.
	 */
	private boolean transferBookingsFromGroupManager;

	/**
	 * Free text, null until set, and not checked as a URL.
	 */
	private String urlAfterLogout;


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

	public Long getDefaultParticipantTypeId() {
		return defaultParticipantTypeId;
	}

	public void setDefaultParticipantTypeId(Long defaultParticipantTypeId) {
		this.defaultParticipantTypeId = defaultParticipantTypeId;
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

	public LanguageString getMaxGroupMemberReachedMessage() {
		return maxGroupMemberReachedMessage;
	}

	public void setMaxGroupMemberReachedMessage(LanguageString maxGroupMemberReachedMessage) {
		this.maxGroupMemberReachedMessage = maxGroupMemberReachedMessage;
	}

	public boolean isRegistrationConfirmationEmailAfterPayment() {
		return registrationConfirmationEmailAfterPayment;
	}

	public void setRegistrationConfirmationEmailAfterPayment(boolean registrationConfirmationEmailAfterPayment) {
		this.registrationConfirmationEmailAfterPayment = registrationConfirmationEmailAfterPayment;
	}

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

	public boolean isTransferBookingsFromGroupManager() {
		return transferBookingsFromGroupManager;
	}

	public void setTransferBookingsFromGroupManager(boolean transferBookingsFromGroupManager) {
		this.transferBookingsFromGroupManager = transferBookingsFromGroupManager;
	}

	public String getUrlAfterLogout() {
		return urlAfterLogout;
	}

	public void setUrlAfterLogout(String urlAfterLogout) {
		this.urlAfterLogout = urlAfterLogout;
	}
}
