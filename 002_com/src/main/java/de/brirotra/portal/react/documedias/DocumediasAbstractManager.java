package de.brirotra.portal.react.documedias;

import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;

/**
 * Both methods identify the conference by its number, passed as a String.
 */
public interface DocumediasAbstractManager {
	
	/**
	 * Read the abstracts of the given Participant.
	 * 
	 * @param participantId
	 * @param conferenceNumber
	 * @return
	 * @throws ErrorMessageException
	 */
	List<DocumediasAbstractInfo> readAbstracts(Long participantId, String conferenceNumber) throws ErrorMessageException;


	/**
	 * Build the token for the submission of abstracts.
	 * 
	 * @param participantId
	 * @param countryId
	 * @param portalHost
	 * @param conferenceNumber
	 * @return
	 * @throws ErrorMessageException
	 */
	String buildAbstractSubmissionToken(Long participantId, Long countryId, String portalHost, String conferenceNumber) throws ErrorMessageException;
	
	
}
