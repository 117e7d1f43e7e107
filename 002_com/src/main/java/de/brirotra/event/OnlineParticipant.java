package de.brirotra.event;

import com.gallabex.messeinfo.hotel.data.HotelBookingParameter;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.participant.data.ProgrammeBookingParameter;

import java.io.Serializable;
import java.util.Collection;

/**
 * Class that holds all information about a new participant in the online registration
 *
 */
public class OnlineParticipant implements Serializable {

	/**
	 * Changing this value breaks Java deserialization of instances that were serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Shared marker value for an invoice recipient. It is a boxed Long, so compare it with equals.
	 */
	public static final Long INVOICE_RECIPIENT_HIMSELF = -1L;


	// ParticipantVO with attribute values, persons and addresses.
	// An id can be set.
	private ParticipantVO participantVO;

	// parameter for all programme bookings of one participant that should be created
	private Collection <ProgrammeBookingParameter> programmeBookingParameters;

	// ids of programme bookings that shall be cancelled
	private Collection <Long> cancelProgrammeBookingIds;

	// parameter for all hotel bookings of one participant that should be created
	private Collection<HotelBookingParameter> hotelBookingParameters;

	// ids of hotel bookings that shall be cancelled
	private Collection <Long> cancelHotelBookingIds;




	/**
	 * Only participantVO is set here. The four collections stay null until their setters are
	 * called, and their getters then return null.
	 */
	public OnlineParticipant(ParticipantVO participantVO) {
		super();
		this.participantVO = participantVO;
	}


	public ParticipantVO getParticipantVO() {
		return participantVO;
	}
	public void setParticipantVO(ParticipantVO participantVO) {
		this.participantVO = participantVO;
	}

	/**
	 * The getters return the stored collection itself, so changes made by a caller affect this
	 * object.
	 */
	public Collection<ProgrammeBookingParameter> getProgrammeBookingParameters() {
		return programmeBookingParameters;
	}
	public void setProgrammeBookingParameters(Collection<ProgrammeBookingParameter> createProgrammeBookingParamters) {
		this.programmeBookingParameters = createProgrammeBookingParamters;
	}
	public Collection<Long> getCancelProgrammeBookingIds() {
		return cancelProgrammeBookingIds;
	}
	public void setCancelProgrammeBookingIds(Collection<Long> cancelProgrammeBookingIds) {
		this.cancelProgrammeBookingIds = cancelProgrammeBookingIds;
	}

	public Collection<HotelBookingParameter> getHotelBookingParameters() {
		return hotelBookingParameters;
	}
	public void setHotelBookingParameters(Collection<HotelBookingParameter> hotelBookingParameters) {
		this.hotelBookingParameters = hotelBookingParameters;
	}
	public Collection<Long> getCancelHotelBookingIds() {
		return cancelHotelBookingIds;
	}
	public void setCancelHotelBookingIds(Collection<Long> cancelHotelBookingIds) {
		this.cancelHotelBookingIds = cancelHotelBookingIds;
	}


	/**
	 * Returns null when participantVO is null.
	 */
	public Long getId() {
		if (participantVO != null) {
			return participantVO.getId();
		}
		return null;
	}


	/**
	 * Returns null when participantVO is null.
	 */
	public Long getEventId() {
		if (participantVO != null) {
			return participantVO.getEventId();
		}
		return null;
	}

}
