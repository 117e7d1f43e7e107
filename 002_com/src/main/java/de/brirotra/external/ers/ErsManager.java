package de.brirotra.external.ers;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * This is the central point for accessing ERS membership functions.
 */
public interface ErsManager {

	/**
	 * Initializes participant with data given by membership number.
	 */

	ParticipantVO initParticipant(Long eventPK, String membershipNumber) throws ErrorMessageException;

}
