/*
 * Holds the settings of a standard registration portal as a plain serializable bean: every field
 * has a getter and a setter that store and return it without checks or conversion. Fields start at
 * Java defaults, so an unset config has every page and registration flag false, counts of 0, and
 * null texts and ids. The class enforces no rule between fields, so any combination of
 * registration routes or page switches can be set. Several fields match StandardHotelPortalConfig
 * by name and type but are kept separately.
 */
package de.brirotra.portal.type.standard.registration;

import com.gallabex.i18n.LanguageString;

import java.io.Serializable;

public class StandardRegistrationPortalConfig implements Serializable {

	/**
	 * Fixed at 1, so adding fields keeps older serialized configs readable with defaults. Renaming
	 * a field or changing its type does not.
	 */
	private static final long serialVersionUID = 1L;

	private String alternativeDomain;

	/**
	 * The two avoid-overlapping flags are independent; neither setter touches the other.
	 */
	private boolean avoidOverlappingNonRegistrationBookings;

	private boolean avoidOverlappingRegistrationBookings;

	/**
	 * clientId, clientSecret and openIDProviderUrl are plain Strings held side by side; no setter
	 * checks that they are set together.
	 */
	private String clientId;

	/**
	 * Not transient, so it is written out with the other fields whenever the config is serialized.
	 */
	private String clientSecret;

	private boolean closeInvoices;

	/**
	 * Plain int, 0 until set; no lower or upper bound is enforced here, so a negative value is
	 * stored as given.
	 */
	private int companionCount;

	/**
	 * Boxed Long like defaultParticipantTypeId, so null means no value; the two ids are set
	 * independently.
	 */
	private Long companionDefaultParticipantTypeId;

	/**
	 * Independent of companionDefaultParticipantTypeId: setting this flag neither clears nor
	 * changes that id.
	 */
	private boolean companionParticipantTypeEqualToMainParticipant;

	/**
	 * Separate from showProgrammeBookingPage, so the companion flag and the main participant's
	 * flag can differ.
	 */
	private boolean companionShowProgrammeBookingPage;

	/**
	 * The getter returns the stored LanguageString reference itself, not a copy.
	 */
	private LanguageString companionWithoutBookingMessage;

	private Long defaultParticipantTypeId;

	/**
	 * The two googleTagManager fields are plain Strings copied in and out unchanged; this class
	 * does no escaping of their contents.
	 */
	private String googleTagManagerBody;

	private String googleTagManagerHead;

	private boolean newParticipantRegistration;

	/**
	 * Stored as text with no URL parsing or validation; an empty or null value is kept as it is.
	 */
	private String openIDProviderUrl;

	/**
	 * Null until set; otherwise one of OPEN_AMOUNT, NEW_BOOKINGS or TOTAL_AMOUNT.
	 */
	private PayAmountCalculation payAmountCalculation;

	/**
	 * Shared by name with the hotel config; the two copies are set separately.
	 */
	private String profilePortalUrl;

	/**
	 * Same property as in the hotel config, false until set.
	 */
	private boolean registrationConfirmationEmailAfterPayment;

	/**
	 * The registrationWith... flags are seven separate booleans rather than one enum, so several
	 * routes can be on at once and all can be off; no setter resets the others.
	 */
	private boolean registrationWithEmail1AndVigenereCode;

	private boolean registrationWithLastNameAndParticipantNumber;

	private boolean registrationWithLastNameAndVigenereCode;

	private boolean registrationWithOpenID;

	private boolean registrationWithPersonalLink;

	private boolean registrationWithProfile;

	private boolean registrationWithVigenereCode;

	/**
	 * The show... flags are independent booleans; for example, showHotelPage2 can be true while
	 * showHotelPage is false, since nothing ties a page flag to its numbered variant.
	 */
	private boolean showHotelBookingPages;

	private boolean showHotelPage;

	private boolean showHotelPage2;

	private boolean showHotelSearchPageFirst;

	private boolean showMapView;

	/**
	 * No unnumbered showPersonalPage field exists in this class; this flag stands alone.
	 */
	private boolean showPersonalPage2;

	private boolean showProgrammeBookingPage;

	/**
	 * Independent of showProgrammeBookingPage, just as the other numbered page flags are
	 * independent of their base flags.
	 */
	private boolean showProgrammeBookingPage2;

	private boolean showStartPage;

	private boolean showStepBar;

	private boolean showStreamsPage;

	/**
	 * Stored separately from showStartPage; setting one does not change the other.
	 */
	private boolean startPageRequiresPassword;

	/**
	 * Same type and name as in the hotel config, but the two values are stored separately.
	 */
	private LanguageString toProfilePortalButtonLabel;

	/**
	 * Plain String, null until set, with no check that it is an absolute URL.
	 */
	private String urlAfterLogout;

	/**
	 * A single String rather than a list; this class does no splitting into several URLs, and the
	 * setter keeps the text unchanged.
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

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * Returns the stored secret as plain text; no masking or decoding happens here.
	 */
	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public boolean isCloseInvoices() {
		return closeInvoices;
	}

	public void setCloseInvoices(boolean closeInvoices) {
		this.closeInvoices = closeInvoices;
	}

	/**
	 * Returns the stored count directly, 0 on a fresh instance, with no clamp to a minimum.
	 */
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

	public boolean isCompanionShowProgrammeBookingPage() {
		return companionShowProgrammeBookingPage;
	}

	public void setCompanionShowProgrammeBookingPage(boolean companionShowProgrammeBookingPage) {
		this.companionShowProgrammeBookingPage = companionShowProgrammeBookingPage;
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

	public boolean isNewParticipantRegistration() {
		return newParticipantRegistration;
	}

	public void setNewParticipantRegistration(boolean newParticipantRegistration) {
		this.newParticipantRegistration = newParticipantRegistration;
	}

	public String getOpenIDProviderUrl() {
		return openIDProviderUrl;
	}

	public void setOpenIDProviderUrl(String openIDProviderUrl) {
		this.openIDProviderUrl = openIDProviderUrl;
	}

	public PayAmountCalculation getPayAmountCalculation() {
		return payAmountCalculation;
	}

	public void setPayAmountCalculation(PayAmountCalculation payAmountCalculation) {
		this.payAmountCalculation = payAmountCalculation;
	}

	public String getProfilePortalUrl() {
		return profilePortalUrl;
	}

	public void setProfilePortalUrl(String profilePortalUrl) {
		this.profilePortalUrl = profilePortalUrl;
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

	public boolean isRegistrationWithOpenID() {
		return registrationWithOpenID;
	}

	public void setRegistrationWithOpenID(boolean registrationWithOpenID) {
		this.registrationWithOpenID = registrationWithOpenID;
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

	public boolean isShowHotelBookingPages() {
		return showHotelBookingPages;
	}

	public void setShowHotelBookingPages(boolean showHotelBookingPages) {
		this.showHotelBookingPages = showHotelBookingPages;
	}

	public boolean isShowHotelPage() {
		return showHotelPage;
	}

	public void setShowHotelPage(boolean showHotelPage) {
		this.showHotelPage = showHotelPage;
	}

	public boolean isShowHotelPage2() {
		return showHotelPage2;
	}

	public void setShowHotelPage2(boolean showHotelPage2) {
		this.showHotelPage2 = showHotelPage2;
	}

	public boolean isShowHotelSearchPageFirst() {
		return showHotelSearchPageFirst;
	}

	public void setShowHotelSearchPageFirst(boolean showHotelSearchPageFirst) {
		this.showHotelSearchPageFirst = showHotelSearchPageFirst;
	}

	public boolean isShowMapView() {
		return showMapView;
	}

	public void setShowMapView(boolean showMapView) {
		this.showMapView = showMapView;
	}

	public boolean isShowPersonalPage2() {
		return showPersonalPage2;
	}

	public void setShowPersonalPage2(boolean showPersonalPage2) {
		this.showPersonalPage2 = showPersonalPage2;
	}

	public boolean isShowProgrammeBookingPage() {
		return showProgrammeBookingPage;
	}

	public void setShowProgrammeBookingPage(boolean showProgrammeBookingPage) {
		this.showProgrammeBookingPage = showProgrammeBookingPage;
	}

	public boolean isShowProgrammeBookingPage2() {
		return showProgrammeBookingPage2;
	}

	public void setShowProgrammeBookingPage2(boolean showProgrammeBookingPage2) {
		this.showProgrammeBookingPage2 = showProgrammeBookingPage2;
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

	public boolean isShowStreamsPage() {
		return showStreamsPage;
	}

	public void setShowStreamsPage(boolean showStreamsPage) {
		this.showStreamsPage = showStreamsPage;
	}

	public boolean isStartPageRequiresPassword() {
		return startPageRequiresPassword;
	}

	public void setStartPageRequiresPassword(boolean startPageRequiresPassword) {
		this.startPageRequiresPassword = startPageRequiresPassword;
	}

	public LanguageString getToProfilePortalButtonLabel() {
		return toProfilePortalButtonLabel;
	}

	public void setToProfilePortalButtonLabel(LanguageString toProfilePortalButtonLabel) {
		this.toProfilePortalButtonLabel = toProfilePortalButtonLabel;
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
