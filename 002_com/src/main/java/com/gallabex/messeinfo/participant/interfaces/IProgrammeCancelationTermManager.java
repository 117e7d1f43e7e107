package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.data.PriceVO;
import com.gallabex.messeinfo.participant.data.CreateProgrammeCancelationTermResult;
import com.gallabex.messeinfo.participant.data.ProgrammeCancelationTermVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Reads, creates, updates, copies and deletes cancelation terms of programme offerings, one at a
 * time or in bulk.
 */
public interface IProgrammeCancelationTermManager {
	
	/**
	 * Same text as the constant of that name in IProgrammeOfferingManager, so either can be used
	 * to match this error code.
	 */
	public static final String ERROR_CODE_NO_CREATION_BECAUSE_OVERLAPPING_INTERVALS = "NoCreationBecauseOverlappingIntervals";

	public ProgrammeCancelationTermVO getProgrammeCancelationTermVO(Long programmeCancelationTermPK) throws AuthorizationException;

	public List<ProgrammeCancelationTermVO> getProgrammeCancelationTermVOs(Collection<Long> programmeCancelationTermPKs) throws AuthorizationException;

	/**
	 * onlyValidOn filters the terms of the offering by that date.
	 */
	public List<ProgrammeCancelationTermVO> getProgrammeCancelationTermVOsByProgrammeOfferingPK(Long programmeOfferingPK, Date onlyValidOn) throws AuthorizationException;

	/**
	 * Returns a single term for the offering, not a list.
	 */
	public ProgrammeCancelationTermVO getCurrentProgrammeCancelationTermVO(Long programmeOfferingPK) throws AuthorizationException;

	/**
	 * Return all ProgrammeCancelationTerms of the specified ProgrammeOfferings mapped to their ProgrammeOffering PKs
	 */
	public Map<Long, List<ProgrammeCancelationTermVO>> getProgrammeCancelationTermVOsByProgrammeOfferingPKs(Collection<Long> programmeOfferingPKs) throws AuthorizationException;

	/**
	 * Declares ErrorMessageException, whereas update declares InvalidValuesException and
	 * AuthorizationException.
	 */
	public ProgrammeCancelationTermVO createProgrammeCancelationTerm(ProgrammeCancelationTermVO programmeCancelationTermVO) throws ErrorMessageException;

	public ProgrammeCancelationTermVO updateProgrammeCancelationTerm(ProgrammeCancelationTermVO programmeCancelationTermVO) throws InvalidValuesException, AuthorizationException;

	public void deleteProgrammeCancelationTerm(Long programmeCancelationTermPK) throws AuthorizationException;

	/**
	 * Creates ProgrammeCancelationTerms for every ProgrammeOffering for the given event.
	 * To decide if a ProgrammeCancelationTerm can be created (because of checks to avoid overlapping
	 * intervals) the ProgrammeCancelationTerm is created for the specified eventPK, from, to and price.
	 * The amount computed by the specified PercentAmount values of the programmeCancelationTerms in
	 * ProgrammeCancelationTermData is added to the amount computed by the flatAmount.
	 * If this sum is greater than the specified price the ProgrammeCancelationTerm is not created.
	 * <p>
	 * @param eventPK 										Only ProgrammeOfferings of the event specified by this PK are taken into account
	 * @param from 											The from date of the ProgrammeCancelationTerm
	 * @param to   											The until date of the ProgrammeCancelationTerm
	 * @param amount
	 * @param price
	 * @param createForProgrammeOfferingsWithEmptyIntervals Indicates if for ProgrammeOfferings with empty intervals should be created or not
	 * 
	 */
	public CreateProgrammeCancelationTermResult createProgrammeCancelationTermsByEvent(
		Long eventPK,
		Date from,
		Date to,
		BigDecimal amount,
		PriceVO price,
		boolean createForProgrammeOfferingsWithEmptyIntervals
	) throws ErrorMessageException;

	
	/**
	 * Takes the same parameters as createProgrammeCancelationTermsByEvent, including a first
	 * argument declared as eventPK.
	 */
	public CreateProgrammeCancelationTermResult createProgrammeCancelationTermsByProgrammePointPK(
		Long eventPK,
		Date from,
		Date to,
		BigDecimal amount,
		PriceVO price,
		boolean createForProgrammeOfferingsWithEmptyIntervals
	) throws ErrorMessageException;


	/**
	 * Copies one term to the target programme at the given position.
	 */
	public ProgrammeCancelationTermVO copyProgrammeCancelationTerm(Long sourceProgrammeCancelationTermPK, Long targetProgrammePK, Integer position) throws ErrorMessageException;
	
}
