/*
 * Declares reading, creating, copying, reordering and deleting programme offerings in two forms,
 * ProgrammeOfferingVO and ProgrammeOfferingCVO. Every method returning CVOs takes a
 * ProgrammeOfferingCVOSettings argument. Offerings are found by their own keys, by programme point
 * keys, or by event key with filters for location, work group, a date and three boolean switches.
 * One overload builds CVOs from VOs the caller already holds, together with a participant, a
 * customer and a ProgrammeBookingComponent.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.messeinfo.participant.data.ProgrammeOfferingCVO;
import com.gallabex.messeinfo.participant.data.ProgrammeOfferingVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.core.OrderPosition;
import de.brirotra.portal.component.ProgrammeBookingComponent;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface IProgrammeOfferingManager {
	
	/**
	 * These error codes are plain strings. The first has the same text as the constant of that
	 * name in IProgrammeCancelationTermManager.
	 */
	public static final String ERROR_CODE_NO_CREATION_BECAUSE_OVERLAPPING_INTERVALS = "NoCreationBecauseOverlappingIntervals";
	public static final String ERROR_CODE_NO_CREATION_BECAUSE_AMOUNT_HIGHER_THAN_PRICE = "NoCreationBecauseAmountHigherThanPrice";
	

	public ProgrammeOfferingVO getProgrammeOfferingVO(Long programmeOfferingPK) throws AuthorizationException;

	public List<ProgrammeOfferingVO> getProgrammeOfferingVOs(Collection<Long> programmeOfferingPKs) throws AuthorizationException;

	public List<ProgrammeOfferingVO> getProgrammeOfferingVOsByProgrammePointPK(Long programmePointPK) throws AuthorizationException;

	public List<ProgrammeOfferingVO> getProgrammeOfferingVOsByProgrammePointPKs(Collection<Long> programmePointPKs) throws AuthorizationException;
	
	/**
	 * The three boolean switches are primitive and come last, so each must be given explicitly.
	 * The location, work group and date filters are reference types.
	 */
	public List<ProgrammeOfferingVO> getProgrammeOfferingVOsByEventPK(
		Long eventPK, 
		Long locationPK, 
		Long workGroupPK, 
		Date onlyAvailableOn,
		boolean includeProgrammePointsWithoutEventPK,
		boolean onlyOfferingsWithCurrentPrice, 
		boolean onlyActiveProgrammePoints
	) throws AuthorizationException;

	/**
	 * Takes the same filters as the VO lookup above, with the date named availableOn here, plus
	 * the settings. It declares ErrorMessageException instead of AuthorizationException.
	 */
	public List<ProgrammeOfferingCVO> getProgrammeOfferingCVOsByEventPK(
		Long eventPK, 
		Long locationPK, 
		Long workGroupPK, 
		Date availableOn,
		boolean includeProgrammePointsWithoutEventPK,
		boolean onlyOfferingsWithCurrentPrice, 
		boolean onlyActiveProgrammePoints,
		ProgrammeOfferingCVOSettings programmeOfferingCVOSettings
	) throws ErrorMessageException;

	
	/**
	 * Starts from a collection of ProgrammeOfferingVOs instead of keys, together with a
	 * participant, a customer and a ProgrammeBookingComponent.
	 */
	public List<ProgrammeOfferingCVO> getProgrammeOfferingCVOs(
		ParticipantVO participantVO,
		ParticipantVO customerVO,
		ProgrammeBookingComponent programmeBookingComponent,
		Collection<ProgrammeOfferingVO> programmeOfferingVOs, 
		ProgrammeOfferingCVOSettings settings
	) throws ErrorMessageException;
		
	public ProgrammeOfferingCVO getProgrammeOfferingCVO(Long programmeOfferingPK, ProgrammeOfferingCVOSettings programmeOfferingCVOSettings) throws ErrorMessageException;

	public List<ProgrammeOfferingCVO> getProgrammeOfferingCVOs(Collection<Long> programmeOfferingPKs, ProgrammeOfferingCVOSettings programmeOfferingCVOSettings) throws ErrorMessageException;

	public List<ProgrammeOfferingCVO> getProgrammeOfferingCVOsByProgrammePointPK(Long programmePointPK, ProgrammeOfferingCVOSettings programmeOfferingCVOSettings) throws ErrorMessageException;

	public List<ProgrammeOfferingCVO> getProgrammeOfferingCVOsByProgrammePointPKs(Collection<Long> programmePointPKs, ProgrammeOfferingCVOSettings programmeOfferingCVOSettings) throws ErrorMessageException;

	/**
	 * Adds a Date onlyValidOn to the lookup by a single programme point key.
	 */
	public List<ProgrammeOfferingCVO> getProgrammeOfferingCVOsByProgrammePointPK(Long programmePointPK, ProgrammeOfferingCVOSettings programmeOfferingCVOSettings, Date onlyValidOn) throws ErrorMessageException;
	
	/**
	 * Takes and returns a list of CVOs, so it can be chained after any CVO lookup.
	 */
	public List<ProgrammeOfferingCVO> enrichProgrammeOfferingCVOs(List<ProgrammeOfferingCVO> list, ProgrammeOfferingCVOSettings programmeOfferingCVOSettings) throws ErrorMessageException; 
	
	/**
	 * This overload takes no flag; the overload below adds updateParticipantsStatistics.
	 */
	public ProgrammeOfferingVO createProgrammeOffering(ProgrammeOfferingVO programmeOfferingVO) throws ErrorMessageException;
	
	/**
	 * Creates a new ProgrammeOffering from the given VO
	 * 
	 * @param programmeOfferingVO VO to create from
	 * @param updateParticipantsStatistics Determines whether the statistics of all participants should be updated because of new offering
	 * @return The create ProgrammeOfferingVO
	 * @throws ErrorMessageException
	 */
	public ProgrammeOfferingVO createProgrammeOffering(ProgrammeOfferingVO programmeOfferingVO, boolean updateParticipantsStatistics) throws ErrorMessageException;

	/**
	 * The position is an Integer, so null can be passed, unlike the OrderPosition that move takes.
	 * copyPrices is a primitive flag.
	 */
	public ProgrammeOfferingVO copyProgrammeOffering(Long offeringPK, Long programmePointPK, Integer position, boolean copyPrices) throws ErrorMessageException;

	public ProgrammeOfferingVO updateProgrammeOffering(ProgrammeOfferingVO programmeOfferingVO) throws ErrorMessageException;

	/**
	 * Returns a list of offerings rather than only the moved one, the same shape as move in the
	 * other managers of this package.
	 */
	public List<ProgrammeOfferingVO> move(Long programmeOfferingPK, OrderPosition position, Long targetProgrammePointPK) throws ErrorMessageException;

	/**
	 * Declares InvalidValuesException and AuthorizationException, whereas create, copy and update
	 * declare ErrorMessageException.
	 */
	public void deleteProgrammeOffering(Long programmeOfferingPK) throws InvalidValuesException, AuthorizationException;

	/**
	 * Returns the boxed Long key for a given event key and name.
	 */
	public Long getProgrammeOfferingPK(Long eventPK, String name) throws ErrorMessageException;

}
