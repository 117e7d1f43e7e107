package de.brirotra.external.enets.membership;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * This is the central point for accessing ENETS membership functions.
 *
 */
public interface EnetsMembershipManager {

	// ---------------------------- REST API Membership: ----------------------------

	/**
	 * Property key prefix for ENETS properties.
	 */
	public static final String PROPERTY_PREFIX = "enets.";

	/**
	 * Property key for ENETS REST API data server URL.
	 */
	public static final String URL_PROPERTY_KEY = PROPERTY_PREFIX + "url";

	/**
	 * Property key for authorization user name of ENETS REST API.
	 */
	public static final String USER_PROPERTY_KEY = PROPERTY_PREFIX + "user";

	/**
	 * Property key for authorization password of ENETS REST API.
	 */
	public static final String PASSWORD_PROPERTY_KEY = PROPERTY_PREFIX + "password";

// ---------------------------------------------------------------------------------

	/**
	 * Check the ENETS membership of the given participant.
	 */
	EnetsMembershipResult checkMembership(ParticipantVO participantVO)
	throws ErrorMessageException;

}
