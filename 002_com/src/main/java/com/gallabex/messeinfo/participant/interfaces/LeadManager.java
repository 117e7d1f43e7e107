package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.participant.data.LeadCVO;
import com.gallabex.messeinfo.participant.data.LeadCVOSettings;
import com.gallabex.messeinfo.participant.data.LeadDirection;
import com.gallabex.messeinfo.participant.data.LeadVO;
import com.gallabex.messeinfo.participant.data.ParticipantLeadsCVO;
import com.gallabex.messeinfo.participant.exception.BadgeNotFoundException;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Lead creation, import, forced exit and query operations. Query methods declare only
 * AuthorizationException, while creation and update methods also declare InvalidValuesException.
 */
public interface LeadManager {

	/**
	 * @param programmePointPK
	 * @return the set of participant PKs present at least once when flags were created at PDT
	 */
	Set<Long> getPresentParticipantIdsByProgrammePoint(Long programmePointPK);

	/**
	 * @param programmePointPK
	 * @return the number of participants present at least once when flags were created at PDT
	 */
	Integer getNumberOfPresentParticipantsByProgrammePoint(Long programmePointPK);

	
	/**
	 * This variant has no badge argument; the overload below adds badgeId and can also throw
	 * BadgeNotFoundException.
	 */
	LeadVO createLead(LeadVO leadVO) throws InvalidValuesException, ErrorMessageException;
	
	/**
	 * When badgeId is given, create the corresponding digital Participation in the Datamodel.
	 * 
	 * @param leadVO   Lead that should be created on top of an already existing Participation.
	 * @param badgeId  If non-null, the Lead has been triggered by this Badge.
	 * @throws InvalidValuesException
	 * @throws ErrorMessageException
	 * @throws BadgeNotFoundException
	 */
	LeadVO createLead(LeadVO leadVO, byte[] badgeId) throws InvalidValuesException, ErrorMessageException, BadgeNotFoundException;
	
	
	/**
	 * Creates and returns a new Lead for the newly created or existing Participation of the
	 * Person that has the current active SQL Session linked as its user.
	 * 
	 * @param programmePointPK  PK of the ProgrammePoint for which the Participation should be created.
	 * @throws ErrorMessageException
	 */
	LeadVO createDigitalEventLead(Long programmePointPK) throws ErrorMessageException;
	
	
	/**
	 * For loading test data only: It is possible to specify a creation time.
	 * The user who creates the lead will be set as creator.
	 */
	LeadVO createLead_FOR_TEST(LeadVO leadVO) throws InvalidValuesException, AuthorizationException;
	
	
	/**
	 * Declares plain Exception, so callers must catch broadly. importType is a LeadDirection, and
	 * the two booleans are passed straight through with the raw bytes.
	 */
	List<String> importScanndyData(
		byte[] bytes,
		Long programmePointPK,
		LeadDirection importType,
		boolean optMissing,
		boolean overWrite
	) throws Exception;
	
	/**
	 * Forced exit exists for three scopes: one participant, one location or one event. Each scope
	 * has a second overload that takes an explicit exitDate. All of them return an int and declare
	 * plain Exception.
	 */
	int forceExitForParticipant(Long participantPK) throws Exception;
	int forceExitForParticipant(Long participantPK, Date exitDate) throws Exception;
	
	int forceExitForLocation(Long locationPK) throws Exception;
	int forceExitForLocation(Long locationPK, Date exitDate) throws Exception;
	
	int forceExitForEvent(Long eventPK) throws Exception;
	int forceExitForEvent(Long eventPK, Date exitDate) throws Exception;
	
	
	/**
	 * Single lookup by PK; the list lookups below are ordered by timeOccurred.
	 */
	LeadVO getLeadVO(Long leadPK) throws AuthorizationException;
	
	/**
	 * @return  all Leads with Participant=participantPK, order by timeOccurred
	 * @throws AuthorizationException 
	 */
	List<LeadVO> getLeadVOsByParticipantPK(Long participantPK) throws AuthorizationException;
	
	/**
	 * @return  all Leads with Participant IN participantPKs, order by timeOccurred
	 * @throws AuthorizationException 
	 */
	List<LeadVO> getLeadVOsByParticipantPKs(Collection<Long> participantPKs) throws AuthorizationException;
	
	/**
	 * @return  all Leads with ProgrammePoint=programmePointPK, order by timeOccurred
	 * @throws AuthorizationException 
	 */
	List<LeadVO> getLeadVOsByProgrammePoint(Long programmePointPK) throws AuthorizationException;
	
	/**
	 * @return  all Leads with ProgrammePoint IN programmePointPKs, order by timeOccurred
	 * @throws AuthorizationException 
	 */
	List<LeadVO> getLeadVOsByProgrammePointPKs(Collection<Long> programmePointPKs) throws AuthorizationException;
	
	/**
	 * @return  the last Lead with Participant=participantPK and direction in directions, or null if not exist
	 * @throws AuthorizationException 
	 */
	LeadVO getMostRecentLeadVO(Long participantPK, List<Integer> directions) throws AuthorizationException;
	
	// Bemerkung:
	//   Leads können mehr als einen Kontakt haben, daher hat diese enrichXXXVOs()-Methode eine List<LeadCVO> als Parameter.
	
	/**
	 * @return the LeadCVOs whose related Entities are set
	 */
	List<LeadCVO> enrichLeadCVOs(
		List<LeadCVO> leadCVOs,
		LeadCVOSettings settings
	) throws ErrorMessageException, AuthorizationException;
	
	/**
	 * Summary object for one participant; declares only AuthorizationException, like the other
	 * queries.
	 */
	ParticipantLeadsCVO getParticipantLeadsCVO(Long participantPK) throws AuthorizationException;

	/**
	 * Update and delete can fail on invalid values as well as on authorization, unlike the query
	 * methods.
	 */
	LeadVO updateLead(LeadVO leadVO) throws InvalidValuesException, AuthorizationException;
	
	void deleteLead(Long leadPK) throws InvalidValuesException, AuthorizationException;

}
