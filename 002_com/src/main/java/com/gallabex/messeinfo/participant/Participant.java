/*
 * A participant entity built on Person. Public FieldMetadata constants name each participant
 * property together with its Java type, so other code can refer to properties such as eventId or
 * vip through a constant. The constructor copies the id, event, state and numbered custom field
 * values from a ParticipantVO and stores the badge that is enabled for the participant. Custom
 * field values are then read by their one-based number through getCustomField.
 */
package com.gallabex.messeinfo.participant;

import com.gallabex.messeinfo.contact.Person;
import com.gallabex.messeinfo.contact.data.Membership;
import com.gallabex.messeinfo.participant.data.BadgeCVO;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.participant.data.PreferredPaymentType;

import de.brirotra.core.validation.FieldMetadata;
import de.brirotra.finance.vatidverification.VatIdVerificationStatus;

import java.util.Date;

/**
 * A participant of an event: a person registered for it.
 */
public class Participant extends Person {

	private static final long serialVersionUID = 1L;

	/**
	 * Each FieldMetadata pairs this class with a property name and that property's value type. The
	 * string must match the property name exactly: EVENT, for example, points at eventId and
	 * GROUP_MANAGER points at groupManagerPK.
	 */
	public static final FieldMetadata ID = new FieldMetadata(Participant.class, "id", Long.class);

	public static final FieldMetadata NUMBER = new FieldMetadata(Participant.class, "number", Integer.class);

	public static final FieldMetadata SYNC_ID = new FieldMetadata(Participant.class, "syncId", String.class);

	public static final FieldMetadata EVENT = new FieldMetadata(Participant.class, "eventId", Long.class);

	public static final FieldMetadata VIP = new FieldMetadata(Participant.class, "vip", Boolean.class);

	public static final FieldMetadata WWW_REGISTRATION = new FieldMetadata(Participant.class, "wwwRegistration", Boolean.class);

	public static final FieldMetadata REGISTER_DATE = new FieldMetadata(Participant.class, "registerDate", Date.class);

	public static final FieldMetadata ANONYM = new FieldMetadata(Participant.class, "anonym", Boolean.class);

	public static final FieldMetadata MEMBERSHIP = new FieldMetadata(Participant.class, "membership", Membership.class);

	public static final FieldMetadata GROUP_MANAGER = new FieldMetadata(Participant.class, "groupManagerPK", Long.class);

	public static final FieldMetadata PREFERRED_PROGRAMME_PAYMENT_TYPE = new FieldMetadata(Participant.class, "preferredProgrammePaymentType", PreferredPaymentType.class);

	public static final FieldMetadata PREFERRED_HOTEL_PAYMENT_TYPE = new FieldMetadata(Participant.class, "preferredHotelPaymentType", PreferredPaymentType.class);

	public static final FieldMetadata PROGRAMME_NOTE_TIME = new FieldMetadata(Participant.class, "programmeNoteTime", Date.class);

	public static final FieldMetadata HOTEL_NOTE_TIME = new FieldMetadata(Participant.class, "hotelNoteTime", Date.class);

	public static final FieldMetadata CERTIFICATE_PRINT = new FieldMetadata(Participant.class, "certificatePrint", Boolean.class);

	public static final FieldMetadata BUYER_REFERENCE = new FieldMetadata(Participant.class, "buyerReference", String.class);

	public static final FieldMetadata PROOF_PROVIDED = new FieldMetadata(Participant.class, "proofProvided", Boolean.class);

	public static final FieldMetadata VAT_ID_VERIFICATION_STATUS = new FieldMetadata(Participant.class, "vatIdVerificationStatus", VatIdVerificationStatus.class);

	private Long eventId;

	private Long participantStatePK;

	/**
	 * the badge of the participant that is enabled, null if there is none
	 */
	private BadgeCVO enabledBadgeCVO;

	private String[] customFields;


	public Participant() {
	}

	/**
	 * The participant of the value object, with the badge that is enabled for it.
	 */
	public Participant(ParticipantVO participantVO, BadgeCVO enabledBadgeCVO) {
		// participantVO is dereferenced without a null check, so a null value object throws
		// NullPointerException here.
		setId(participantVO.getId());
		eventId = participantVO.getEventId();
		participantStatePK = participantVO.getParticipantStatePK();
		// The array reference is shared with the value object and not copied, because
		// ParticipantVO.getCustomFields returns its own field. A write through either object
		// therefore shows in both.
		customFields = participantVO.getCustomFields();
		this.enabledBadgeCVO = enabledBadgeCVO;
	}

	public Long getEventId() {
		return eventId;
	}

	public Long getParticipantStatePK() {
		return participantStatePK;
	}

	public BadgeCVO getEnabledBadgeCVO() {
		return enabledBadgeCVO;
	}

	public String[] getCustomFields() {
		return customFields;
	}

	/**
	 * Returns the id from Person, so the primary key and the id are always the same value.
	 */
	public Long getPrimaryKey() {
		return getId();
	}

	/**
	 * @return the value of the custom field of the number (starting with 1, as in "customField1"), null if it has none
	 */
	public String getCustomField(int i) {
		// The condition guards against both a null array and an out-of-range number. With a
		// 99-slot array, 1 reads index 0 and 99 reads index 98, while 0 or 100 return null instead
		// of throwing.
		return customFields != null && i >= 1 && i <= customFields.length ? customFields[i - 1] : null;
	}
}
