package de.brirotra.external.esska.membership;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.time.I18NDate;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * Entry point for ESSKA membership checks. Credentials are passed in as userId and password on
 * each call.
 */
public interface EsskaMembershipManager {

	// --------------------------------------------------------------------------------------------

	public static final String MEMBERSHIP_STATUS_VALID_MEMBERSHIP = "ValidMembership";
	/**
	 * Besides valid and invalid membership, the service can report rejected credentials. A
	 * negative answer is therefore not always a non-member.
	 */
	public static final String MEMBERSHIP_STATUS_INVALID_MEMBERSHIP = "InvalidMembership";
	public static final String MEMBERSHIP_STATUS_INVALID_USER_CREDENTIALS = "InvalidUserCredentials";

	/*
	 * Membership type
	 *
	 * These are the memberships which are considered when checking membership
	 */
	public static final String MEMBERSHIP_TYPE_FULL = "FULL_MEMBER";
	/**
	 * Only these five types count as a registered membership; a membership of any other type does
	 * not.
	 */
	public static final String MEMBERSHIP_TYPE_RESIDENT = "RESIDENT_MEMBER";
	public static final String MEMBERSHIP_TYPE_SCIENTIST = "SCIENTIST";
	public static final String MEMBERSHIP_TYPE_PHYSIO = "PHYSIO_MEMBER";
	public static final String MEMBERSHIP_TYPE_STUDENT = "STUDENT";

	// --------------------------------------------------------------------------------------------

	/**
	 * Performs the following steps:
	 * <ol>
	 *  <li>Fetches the participationId for given event from the participation's list of ESSKA
	 *  member service.</li>
	 *  <li>Fetches the participation information for this participationId.</li>
	 *  <li>Checks, if those information contain a registered membership.</li>
	 * </ol>
	 */
	ParticipantVO checkMembership(
		Long eventPK,
		I18NDate eventDate,
		String userId,
		String password,
		ParticipantVO participantVO
	) throws ErrorMessageException;

}
