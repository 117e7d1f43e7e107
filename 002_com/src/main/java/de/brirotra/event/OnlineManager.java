/*
 * Declares the service for online registrations. Creating or updating a registration takes a main
 * participant plus group members and companions, each an OnlineParticipant carrying its own
 * booking requests, and returns an OnlineRegistrationResult. createBookings adds programme and
 * hotel bookings for an existing participant ID.
 */
package de.brirotra.event;

import com.gallabex.messeinfo.hotel.data.HotelBookingParameter;
import com.gallabex.messeinfo.participant.data.ProgrammeBookingParameter;
import com.gallabex.messeinfo.participant.data.ProgrammeBookingResult;
import com.gallabex.util.Tuple;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;
import java.util.List;

/**
 * Manager for online registrations and bookings.
 */
public interface OnlineManager {

	/**
	 * The two flags choose whether emails are sent and prices calculated; any failure surfaces as
	 * ErrorMessageException.
	 */
	public OnlineRegistrationResult createOnlineRegistration(
		OnlineParticipant mainParticipant,
		List<OnlineParticipant> groupMembers,
		List<OnlineParticipant> companions,
		boolean sendEmails,
		boolean calculatePrices
	)
	throws ErrorMessageException;


	public OnlineRegistrationResult updateOnlineRegistration(
		OnlineParticipant mainParticipant,
		List<OnlineParticipant> groupMembers,
		List<OnlineParticipant> companions,
		boolean sendEmails,
		boolean calculatePrices
	)
	throws ErrorMessageException;


	/**
	 * Books programme points by ID and by parameter, plus hotel bookings, for one participant with
	 * an invoice recipient ID; the result pairs a ProgrammeBookingResult with a Long.
	 */
	public Tuple<ProgrammeBookingResult, Long> createBookings(
		Long participantId,
		List<Long> createProgrammeBookingProgrammePointIds,
		Collection<ProgrammeBookingParameter> ProgrammeBookingParameterListList,
		boolean sendEmails,
		HotelBookingParameter createHotelBookingParameters,
		Long invoiceRecipientId
	)
	throws ErrorMessageException;
}
