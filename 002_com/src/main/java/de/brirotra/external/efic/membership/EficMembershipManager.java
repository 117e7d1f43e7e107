package de.brirotra.external.efic.membership;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * This is the central point for accessing EFIC membership functions.
 *
 */
public interface EficMembershipManager {

	/**
	 * Property key prefix for EFIC properties.
	 */
	static final String PROPERTY_PREFIX = "efic.membership.";

	/**
	 * Property key for member URL.
	 */
	static final String URL_PROPERTY_KEY = PROPERTY_PREFIX + "url";

	/**
	 * Property key for return URL.
	 */
	static final String RETURN_URL_PROPERTY_KEY = PROPERTY_PREFIX + "return-url";

	// ------------------- User Interaction -----------------------------------

	/**
	 * Check the EFIC membership of the given participant.
	 * Return true if participant member.
	 */
	Boolean checkMembership(ParticipantVO participant)
	throws ErrorMessageException;

}
