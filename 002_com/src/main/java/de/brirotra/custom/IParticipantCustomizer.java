package de.brirotra.custom;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * Hooks around inserting and updating a participant. Each method receives the ParticipantVO being
 * stored and may throw ErrorMessageException to report a problem to the caller.
 */
public interface IParticipantCustomizer {
	
	/**
	 * The customizer can make any change to the ParticipantVO before it is inserted in the database.
	 * 
	 * @param participantVO
	 * @throws ErrorMessageException
	 */
	public void beforeInsert(ParticipantVO participantVO) throws ErrorMessageException;

	
	/**
	 * The customizer can make any change to the ParticipantVO after it has been inserted in the database.
	 * 
	 * @param participantVO
	 * @throws ErrorMessageException
	 */
	public void afterInsert(ParticipantVO participantVO) throws ErrorMessageException;

	
	/**
	 * The customizer can make any change to the ParticipantVO before it is updated in the database.
	 * 
	 * @param participantVO
	 * @throws ErrorMessageException
	 */
	public void beforeUpdate(ParticipantVO participantVO) throws ErrorMessageException;

	
	/**
	 * The customizer can make any change to the ParticipantVO after it has been updated in the database.
	 * 
	 * @param participantVO
	 * @throws ErrorMessageException
	 */
	public void afterUpdate(ParticipantVO participantVO) throws ErrorMessageException;
}
