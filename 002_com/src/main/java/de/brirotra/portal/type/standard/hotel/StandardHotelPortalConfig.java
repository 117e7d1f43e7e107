/*
 * Holds the settings of a standard hotel portal as a plain bean: each private field has one getter
 * and one setter, and the setters store values unchecked. The class has no logic and no defaults
 * beyond those of Java, so a fresh instance has false flags, 0 ints and null references. Several
 * fields repeat ones of StandardRegistrationPortalConfig with the same names and types. The two
 * classes share no supertype, so a change made to one is never seen in the other.
 */
package de.brirotra.portal.type.standard.hotel;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.hotel.data.HotelContingentType;

import de.brirotra.portal.type.standard.registration.PayAmountCalculation;

import java.io.Serializable;

public class StandardHotelPortalConfig implements Serializable {

	/**
	 * Fixed at 1, so default Java serialization still reads streams that have added or missing
	 * fields, filling the gaps with defaults. Renaming a field or changing its type breaks reading
	 * older serialized configs.
	 */
	private static final long serialVersionUID = 1L;

	private String alternativeDomain;

	private boolean closeInvoices;

	/**
	 * Plain int with no range check, 0 until set; renaming the field alone also changes its
	 * serialized name.
	 */
	private int defaultAvailabeRoomsFilter;

	/**
	 * Boxed Long, so null stands for no value; a caller that unboxes it must handle null.
	 */
	private Long defaultParticipantTypeId;

	private String googleTagManagerBody;

	private String googleTagManagerHead;

	private int groupMemberCount;

	private HotelContingentType hotelContingentType;

	/**
	 * Null until set; otherwise one of the three PayAmountCalculation constants.
	 */
	private PayAmountCalculation payAmountCalculation;

	private String profilePortalUrl;

	private boolean registrationConfirmationEmailAfterPayment;

	private boolean showStartPage;

	/**
	 * The getter returns the stored LanguageString reference itself, not a copy.
	 */
	private LanguageString toProfilePortalButtonLabel;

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

	public int getDefaultAvailabeRoomsFilter() {
		return defaultAvailabeRoomsFilter;
	}

	public void setDefaultAvailabeRoomsFilter(int defaultAvailabeRoomsFilter) {
		this.defaultAvailabeRoomsFilter = defaultAvailabeRoomsFilter;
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

	public int getGroupMemberCount() {
		return groupMemberCount;
	}

	public void setGroupMemberCount(int groupMemberCount) {
		this.groupMemberCount = groupMemberCount;
	}

	public HotelContingentType getHotelContingentType() {
		return hotelContingentType;
	}

	public void setHotelContingentType(HotelContingentType hotelContingentType) {
		this.hotelContingentType = hotelContingentType;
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

	public boolean isShowStartPage() {
		return showStartPage;
	}

	public void setShowStartPage(boolean showStartPage) {
		this.showStartPage = showStartPage;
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
}
