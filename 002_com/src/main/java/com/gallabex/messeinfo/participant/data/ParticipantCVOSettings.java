/*
 * Request options for building a ParticipantCVO. The booleans switch single related items on, and
 * the nested settings describe how programme and hotel bookings are loaded. The last three fields
 * reuse this same type to describe the group manager, group members and companions.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.messeinfo.hotel.data.HotelBookingCVOSettings;
import com.gallabex.messeinfo.participant.interfaces.ProgrammeBookingCVOSettings;

import java.io.Serializable;

/**
 * Which related data the server adds to a ParticipantCVO.
 */
public class ParticipantCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;


	/**
	 * All booleans default to false and all nested settings default to null until a caller sets
	 * them.
	 */
	public boolean withEvent;
	public boolean withCountryNames;
	public boolean withNationalityName;
	public boolean withLanguageName;
	public boolean withParticipantTypeName;
	public boolean withParticipantStateName;
	public boolean withParticipantCustomFields;
	public boolean withAccountancyCVO;
	public boolean withEncryptedId;
	public boolean withInvitationCardSettings;
	public boolean withSalutationSettings;
	public boolean withSecondPerson;
	public ProgrammeBookingCVOSettings programmeBookingCVOSettings;
	public HotelBookingCVOSettings hotelBookingCVOSettings;
	public ParticipantCVOSettings groupManagerCVOSettings;
	public ParticipantCVOSettings groupMemberCVOSettings;
	public ParticipantCVOSettings companionCVOSettings;
}
