package de.brirotra.external.fens.membership;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * This is the central point for accessing FENS membership functions.
 */
public interface FensMembershipManager {

	// ---------------------------- REST API membership: ----------------------------

	/**
	 * Property key prefix for FENS properties.
	 */
	public static final String PROPERTY_PREFIX = "fens.membership.";

	/**
	 * Property key for FENS REST API membership server URL.
	 */
	public static final String URL_PROPERTY_KEY = PROPERTY_PREFIX + "url";

	/**
	 * Property key for FENS user name.
	 */
	public static final String USER_NAME_PROPERTY_KEY = PROPERTY_PREFIX + "userName";

	/**
	 * Property key for FENS password.
	 */
	public static final String PASSWORD_PROPERTY_KEY = PROPERTY_PREFIX + "password";

	/**
	 * Name of member_type field in membership response
	 */
	public static final String MEMBER_TYPE_FIELD_NAME = "member_type";

	/**
	 * Name of member_role field in membership response
	 */
	public static final String MEMBER_ROLE_FIELD_NAME = "member_role";

	/**
	 * Name of status field in membership status response
	 */
	public static final String STATUS_FIELD_NAME = "status";

	// Membership status
	public static final String MEMBERSHIP_STATUS_NOT_PERMITTED = "NotPermitted";
	/**
	 * Negative outcomes are kept as separate values: not permitted, rejected credentials and an
	 * unknown member. This keeps a login problem apart from a missing or disallowed membership.
	 */
	public static final String MEMBERSHIP_STATUS_INVALID_USER_CREDENTIALS = "InvalidUserCredentials";
	public static final String MEMBERSHIP_STATUS_NOT_FOUND = "NotFound";
	// -------------------------------------------------------------------------------

	/**
	 * Verify that a participant is a member in an association.
	 *
	 * @param memberNumber  The member number of the participant
	 * @param email  The email of the participant
	 * @param memberType  The member type of the participant
	 * @param memberRole  The member role - member type of the participant
	 * @param participantVO  The ParticipantVO object
	 */
	public ParticipantVO checkMembership(String memberNumber, String email, String memberType, String memberRole, ParticipantVO participantVO)
	throws ErrorMessageException;

}
