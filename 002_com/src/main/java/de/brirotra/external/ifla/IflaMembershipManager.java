package de.brirotra.external.ifla;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * This is the central point for accessing IFLA membership functions.
 *
 */
public interface IflaMembershipManager {

	// ---------------------------- REST API Status Report: ----------------------------

	/**
	 * Property key prefix for IFLA properties.
	 */
	public static final String PROPERTY_PREFIX = "ifla.membership.";

	/**
	 * Property key for IFLA REST API membership status server URL.
	 */
	public static final String URL_PROPERTY_KEY = PROPERTY_PREFIX + "url";

	/**
	 * Property key for IFLA user name.
	 */
	public static final String USER_NAME_PROPERTY_KEY = PROPERTY_PREFIX + "userName";

	/**
	 * Property key for IFLA password.
	 */
	public static final String PASSWORD_PROPERTY_KEY = PROPERTY_PREFIX + "password";

	// Membership status values
	public static final String STATUS_ACTIVE = "Active";
	/**
	 * "Active Special" is a distinct string with a space, not a variant of "Active". An equality
	 * test against STATUS_ACTIVE alone does not match it.
	 */
	public static final String STATUS_ACTIVE_SPECIAL = "Active Special";
	/**
	 * Inactive and Invalid are two separate negative values, and neither counts as an active
	 * status.
	 */
	public static final String STATUS_INACTIVE = "Inactive";
	public static final String STATUS_INVALID = "Invalid";

	// -------------------------------------------------------------------------------

	/**
	 * Checks whether or not participant is a valid participant holding an active membership status.
	 *
	 * @param membershipNumber
	 * 	Number given by participant to check membership validity.
	 * @param participant
	 * 	ParticipantVO object to be checked for membership validity.
	 * @return
	 * 	the checked ParticipantVO
	 */
	public ParticipantVO checkMembership(String membershipNumber, ParticipantVO participant)
	throws ErrorMessageException;

}
