/*
 * Participant composite that wraps a ParticipantVO together with optional related data: the event,
 * the participant type name, the state, custom fields, programme bookings and hotel bookings. Most
 * accessors delegate to the wrapped value object, so it must be set before they are called.
 * Related lists stay null when they were not loaded, and hasRegistrationProgrammePoint treats null
 * as having no bookings.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.hotel.data.HotelBookingCVO;
import com.gallabex.messeinfo.kernel.data.AbstractCVO;
import com.gallabex.messeinfo.participant.ParticipantCustomField;
import com.gallabex.messeinfo.participant.ParticipantCustomFieldValue;

import java.util.List;

/**
 * A participant together with the data of related objects that the ParticipantCVOSettings of
 * the request asked for.
 */
public class ParticipantCVO extends AbstractCVO<Long, ParticipantVO> {

	private static final long serialVersionUID = 1L;

	private EventVO event;

	/**
	 * name of the participant type
	 */
	private LanguageString participantType;

	private Long participantStateId;

	private List<ParticipantCustomField> participantCustomFields;

	private List<ProgrammeBookingCVO> programmeBookingCVOs;

	private List<HotelBookingCVO> hotelBookingCVOs;


	public EventVO getEvent() {
		return event;
	}

	public LanguageString getParticipantType() {
		return participantType;
	}

	public Long getParticipantStateId() {
		return participantStateId;
	}

	public List<ParticipantCustomField> getParticipantCustomFields() {
		return participantCustomFields;
	}

	public List<ProgrammeBookingCVO> getProgrammeBookingCVOs() {
		return programmeBookingCVOs;
	}

	public List<HotelBookingCVO> getHotelBookingCVOs() {
		return hotelBookingCVOs;
	}

	public ParticipantVO getParticipantVO() {
		return vo;
	}

	public Long getEventId() {
		return vo.getEventId();
	}

	public Integer getNumber() {
		return vo.getNumber();
	}

	public String getLastName() {
		return vo.getLastName();
	}

	public String getLanguageCode() {
		return vo.getLanguageCode();
	}

	/**
	 * @return first and last name
	 */
	public String getName() {
		return vo.getName();
	}

	/**
	 * @return the name with degree: "&lt;degree&gt; &lt;first name&gt; &lt;last name&gt;"
	 */
	public String getName3() {
		String degree = vo.getDegree();
		// A null or blank degree falls back to the plain name. Otherwise the trimmed degree comes
		// first, followed by one space; for example, degree " Prof. " and name N give "Prof. N".
		return degree == null || degree.isBlank() ? vo.getName() : degree.trim() + " " + vo.getName();
	}

	public Long getParticipantTypeId() {
		return vo.getParticipantTypeId();
	}

	/**
	 * @return the name of the participant type in the language
	 */
	public String getParticipantType(String language) {
		// Returns null when the type name was not loaded; otherwise the LanguageString supplies
		// the text for the given language code.
		return participantType == null ? null : participantType.getString(language);
	}

	public String getCustomField(int i) {
		return vo.getCustomField(i);
	}

	public ParticipantCustomFieldValue getCustomFieldValue(Long customFieldPK) {
		return vo.getCustomFieldValue(customFieldPK);
	}

	/**
	 * @return true if the participant has a booking of a registration programme point that is not
	 * cancelled
	 */
	public boolean hasRegistrationProgrammePoint() {
		if (programmeBookingCVOs != null) {
			for (ProgrammeBookingCVO booking : programmeBookingCVOs) {
				// A booking counts only if it is not cancelled and has a programme point flagged
				// as a registration point. Bookings without a point are skipped, and the first
				// match ends the loop.
				if (!booking.isCanceled() && booking.getProgrammePoint() != null && booking.getProgrammePoint().isRegistration()) {
					return true;
				}
			}
		}
		return false;
	}
}
