/*
 * Participant value object built on PersonVO. It holds the event, state, type, portal, group
 * manager and companion links, along with registration, payment and login data. Two custom field
 * mechanisms exist side by side: a fixed array of 99 numbered text fields addressed from 1, and a
 * map of ParticipantCustomFieldValue objects keyed by custom field key. The membership, hotel cost
 * coverage, array and map are created with the object and have no setters, so their getters return
 * non-null.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.messeinfo.contact.data.Membership;
import com.gallabex.messeinfo.contact.data.PersonVO;
import com.gallabex.messeinfo.participant.ParticipantCustomFieldValue;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Data of a participant of an event.
 */
public class ParticipantVO extends PersonVO implements Serializable, IParticipant {

	private static final long serialVersionUID = 1L;

	/**
	 * primary key of the participant state "prospect"
	 */
	public static final Long STATE_PROSPECT = 1L;

	/**
	 * primary key of the participant state "registered"
	 */
	public static final Long STATE_REGISTRATION = 2L;

	/**
	 * primary key of the participant state "registered online"
	 */
	public static final Long STATE_ONLINE = 3L;

	/**
	 * primary key of the participant state "cancelled by the organiser"
	 */
	public static final Long STATE_CANCEL_ORG = 4L;

	/**
	 * primary key of the participant state "cancelled by the participant"
	 */
	public static final Long STATE_CANCEL_PART = 5L;

	/**
	 * number of the numbered custom fields
	 */
	public static final int CUSTOM_FIELD_COUNT = 99;

	private Long eventPK;

	private Integer number;

	private String syncId;

	private Long participantStatePK;

	private Long participantTypePK;

	private Long portalPK;

	private Long groupManagerPK;

	private Long companionOfPK;

	/**
	 * the participant this one is the second person of
	 */
	private Long secondPersonID;

	/**
	 * Stored as a boxed Boolean, so null is a third value alongside true and false.
	 */
	private Boolean vIP;

	private Date registerDate;

	private String buyerReference;

	private String userName;

	private String password;

	private PreferredPaymentType preferredProgrammePaymentType;

	private PreferredPaymentType preferredHotelPaymentType;

	private Membership membership = new Membership();

	private HotelCostCoverage hotelCostCoverage = new HotelCostCoverage();

	/**
	 * Always has 99 slots: slot i-1 holds custom field i, and unused slots stay null.
	 */
	private String[] customFields = new String[CUSTOM_FIELD_COUNT];

	/**
	 * Keyed by the custom field's primary key, so each field holds at most one value.
	 */
	private Map<Long, ParticipantCustomFieldValue> customFieldValues = new HashMap<>();


	public Long getEventPK() {
		return eventPK;
	}

	public void setEventPK(Long eventPK) {
		this.eventPK = eventPK;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getSyncId() {
		return syncId;
	}

	public void setSyncId(String syncId) {
		this.syncId = syncId;
	}

	public Long getParticipantStatePK() {
		return participantStatePK;
	}

	public void setParticipantStatePK(Long participantStatePK) {
		this.participantStatePK = participantStatePK;
	}

	public Long getParticipantTypePK() {
		return participantTypePK;
	}

	public void setParticipantTypePK(Long participantTypePK) {
		this.participantTypePK = participantTypePK;
	}

	public Long getPortalPK() {
		return portalPK;
	}

	public void setPortalPK(Long portalPK) {
		this.portalPK = portalPK;
	}

	public Long getGroupManagerPK() {
		return groupManagerPK;
	}

	public void setGroupManagerPK(Long groupManagerPK) {
		this.groupManagerPK = groupManagerPK;
	}

	public Long getCompanionOfPK() {
		return companionOfPK;
	}

	public void setCompanionOfPK(Long companionOfPK) {
		this.companionOfPK = companionOfPK;
	}

	public Long getSecondPersonID() {
		return secondPersonID;
	}

	public void setSecondPersonID(Long secondPersonID) {
		this.secondPersonID = secondPersonID;
	}

	public Boolean getVIP() {
		return vIP;
	}

	public void setVIP(Boolean vIP) {
		this.vIP = vIP;
	}

	public Date getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(Date registerDate) {
		this.registerDate = registerDate;
	}

	public String getBuyerReference() {
		return buyerReference;
	}

	public void setBuyerReference(String buyerReference) {
		this.buyerReference = buyerReference;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public PreferredPaymentType getPreferredProgrammePaymentType() {
		return preferredProgrammePaymentType;
	}

	public void setPreferredProgrammePaymentType(PreferredPaymentType preferredProgrammePaymentType) {
		this.preferredProgrammePaymentType = preferredProgrammePaymentType;
	}

	public PreferredPaymentType getPreferredHotelPaymentType() {
		return preferredHotelPaymentType;
	}

	public void setPreferredHotelPaymentType(PreferredPaymentType preferredHotelPaymentType) {
		this.preferredHotelPaymentType = preferredHotelPaymentType;
	}

	public Membership getMembership() {
		return membership;
	}

	public HotelCostCoverage getHotelCostCoverage() {
		return hotelCostCoverage;
	}

	public String[] getCustomFields() {
		// Returns the live array, so writes through it change this object. A Participant built
		// from this object shares the same array.
		return customFields;
	}

	public Map<Long, ParticipantCustomFieldValue> getCustomFieldValues() {
		return customFieldValues;
	}

	/**
	 * An alias of getEventPK, in the same way that getParticipantTypeId and getCompanionOfId alias
	 * their PK getters. Participant and ParticipantCVO read the event through this Id form.
	 */
	public Long getEventId() {
		return eventPK;
	}

	public Long getParticipantTypeId() {
		return participantTypePK;
	}

	public Long getCompanionOfId() {
		return companionOfPK;
	}

	/**
	 * @return true if the participant accompanies another participant
	 */
	public boolean isCompanion() {
		// Only the link decides the result: any non-null companionOfPK counts as a companion.
		return companionOfPK != null;
	}

	/**
	 * @return the value of the custom field of the number (starting with 1, as in "customField1"), null if it has none
	 */
	public String getCustomField(int i) {
		// No null check is needed because the array is created with the object. A number outside 1
		// to 99 returns null; for example, getCustomField(100) returns null.
		return i >= 1 && i <= customFields.length ? customFields[i - 1] : null;
	}

	public void setCustomField(Integer i, String value) {
		// Unlike the getter, this method has no range check. i must be 1 to 99: a value of 0 or
		// 100 throws ArrayIndexOutOfBoundsException, and a null i throws NullPointerException on
		// unboxing.
		customFields[i - 1] = value;
	}

	/**
	 * Sets the value of the custom field that the value names.
	 */
	public void setCustomFieldValue(ParticipantCustomFieldValue customFieldValue) {
		// The value's own custom field key is used as the map key, so a second value for the same
		// field replaces the first.
		customFieldValues.put(customFieldValue.getCustomFieldPK(), customFieldValue);
	}

	public ParticipantCustomFieldValue getCustomFieldValue(Long customFieldPK) {
		// Returns null when no value is stored under the key.
		return customFieldValues.get(customFieldPK);
	}
}
