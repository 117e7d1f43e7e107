/*
 * Settings of a registration portal, held as a serializable bean. They cover which registration
 * routes are open, companion handling, booking overlap rules, start page behaviour, which booking
 * areas are offered and where to go after logout. Every field has a plain getter and setter, and
 * none checks or derives anything, so any combination of values can be stored. Primitive flags
 * start false and companionCount starts at 0; the Long ids and the text fields start null.
 */
package de.brirotra.portal.type.dsgv.registration;

import com.gallabex.i18n.LanguageString;

import java.io.Serializable;

public class DsgvRegistrationPortalConfig implements Serializable {

	/**
	 * Fixed at 1L, so serialized instances still read after fields are added; changing a field's
	 * type can still break reading older data.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The two overlap flags are separate, one for registration bookings and one for the rest, and
	 * either can be on alone.
	 */
	private boolean avoidOverlappingNonRegistrationBookings;

	private boolean avoidOverlappingRegistrationBookings;

	/**
	 * No bounds are enforced here; the value is 0 until set.
	 */
	private int companionCount;

	/**
	 * Typed as Long, so it can be null, which stays distinct from an id of 0.
	 */
	private Long companionDefaultParticipantTypeId;

	/**
	 * Stored independently of companionDefaultParticipantTypeId; the class does not decide which
	 * of the two applies when both are set.
	 */
	private boolean companionParticipantTypeEqualToMainParticipant;

	private boolean companionWithProgrammeBookings;

	/**
	 * Per-language text, null until set; nothing here links it to companionWithProgrammeBookings.
	 */
	private LanguageString companionWithoutBookingMessage;

	private Long defaultParticipantTypeId;

	private boolean newParticipantRegistration;

	/**
	 * The registration routes are separate flags rather than one choice, so several can be true at
	 * once or all can be false; OpenIDConnectPortalConfig instead holds a single
	 * AuthenticationType.
	 */
	private boolean registrationWithLastNameAndParticipantNumber;

	private boolean registrationWithLastNameAndVigenereCode;

	private boolean registrationWithPersonalLink;

	private boolean registrationWithProfile;

	private boolean registrationWithVigenereCode;

	private boolean showStartPage;

	/**
	 * Kept apart from showStartPage, so it can be true while the start page is off; the class does
	 * not combine the two.
	 */
	private boolean startPageRequiresPassword;

	/**
	 * Free text that is not parsed or checked as a URL here.
	 */
	private String urlAfterLogout;

	/**
	 * withHotel, withProgrammeBookings and withStreams are independent switches, each false by
	 * default.
	 */
	private boolean withHotel;

	private boolean withProgrammeBookings;

	private boolean withStreams;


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

	public int getCompanionCount() {
		return companionCount;
	}

	public void setCompanionCount(int companionCount) {
		this.companionCount = companionCount;
	}

	public Long getCompanionDefaultParticipantTypeId() {
		return companionDefaultParticipantTypeId;
	}

	public void setCompanionDefaultParticipantTypeId(Long companionDefaultParticipantTypeId) {
		this.companionDefaultParticipantTypeId = companionDefaultParticipantTypeId;
	}

	public boolean isCompanionParticipantTypeEqualToMainParticipant() {
		return companionParticipantTypeEqualToMainParticipant;
	}

	public void setCompanionParticipantTypeEqualToMainParticipant(boolean companionParticipantTypeEqualToMainParticipant) {
		this.companionParticipantTypeEqualToMainParticipant = companionParticipantTypeEqualToMainParticipant;
	}

	public boolean isCompanionWithProgrammeBookings() {
		return companionWithProgrammeBookings;
	}

	public void setCompanionWithProgrammeBookings(boolean companionWithProgrammeBookings) {
		this.companionWithProgrammeBookings = companionWithProgrammeBookings;
	}

	public LanguageString getCompanionWithoutBookingMessage() {
		return companionWithoutBookingMessage;
	}

	public void setCompanionWithoutBookingMessage(LanguageString companionWithoutBookingMessage) {
		this.companionWithoutBookingMessage = companionWithoutBookingMessage;
	}

	public Long getDefaultParticipantTypeId() {
		return defaultParticipantTypeId;
	}

	public void setDefaultParticipantTypeId(Long defaultParticipantTypeId) {
		this.defaultParticipantTypeId = defaultParticipantTypeId;
	}

	public boolean isNewParticipantRegistration() {
		return newParticipantRegistration;
	}

	public void setNewParticipantRegistration(boolean newParticipantRegistration) {
		this.newParticipantRegistration = newParticipantRegistration;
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

	public boolean isRegistrationWithProfile() {
		return registrationWithProfile;
	}

	public void setRegistrationWithProfile(boolean registrationWithProfile) {
		this.registrationWithProfile = registrationWithProfile;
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

	public boolean isStartPageRequiresPassword() {
		return startPageRequiresPassword;
	}

	public void setStartPageRequiresPassword(boolean startPageRequiresPassword) {
		this.startPageRequiresPassword = startPageRequiresPassword;
	}

	public String getUrlAfterLogout() {
		return urlAfterLogout;
	}

	public void setUrlAfterLogout(String urlAfterLogout) {
		this.urlAfterLogout = urlAfterLogout;
	}

	public boolean isWithHotel() {
		return withHotel;
	}

	public void setWithHotel(boolean withHotel) {
		this.withHotel = withHotel;
	}

	public boolean isWithProgrammeBookings() {
		return withProgrammeBookings;
	}

	public void setWithProgrammeBookings(boolean withProgrammeBookings) {
		this.withProgrammeBookings = withProgrammeBookings;
	}

	public boolean isWithStreams() {
		return withStreams;
	}

	public void setWithStreams(boolean withStreams) {
		this.withStreams = withStreams;
	}
}
