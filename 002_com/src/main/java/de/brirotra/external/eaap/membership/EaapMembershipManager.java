package de.brirotra.external.eaap.membership;

import com.gallabex.util.exception.ErrorMessageException;

/**
 * This is the central point for accessing EAAP membership functions.
 *
 */
public interface EaapMembershipManager {

	// ------------------------------- REST API Membership: -------------------------------

	/**
	 * HTTP request header name
	 */
	public static final String HEADER_ACCESS_TOKEN = "x-access-token";

	/**
	 * Fields that should be included into the request body.
	 */
	public static final String REQUEST_BODY_FIELD_EMAIL = "email";

	/**
	 * Name of status field in membership status response
	 */
	public static final String STATUS_FIELD_NAME = "status";

	/**
	 * Name of reason field in membership status response
	 */
	public static final String REASON_FIELD_NAME = "reason";

	// Custom error messages
	public static final String MEMBERSHIP_STATUS_UNEXPECTED_RESPONSE_NO_REASON = "Unexpected response, reason not found.";
	/**
	 * Texts for a missing body and an empty status; with the reason-not-found text above, they
	 * name the three ways a status response is treated as unusable.
	 */
	public static final String MEMBERSHIP_STATUS_EMPTY_RESPONSE = "Response body is empty.";
	public static final String MEMBERSHIP_STATUS_EMPTY_STATUS = "Status is empty.";

	// Membership status
	public static final String MEMBERSHIP_STATUS_VALID = "valid";
	/**
	 * These are the two status values the boolean result of checkMembership maps to: valid means
	 * true, invalid means false.
	 */
	public static final String MEMBERSHIP_STATUS_INVALID = "invalid";
	// --------------------------------------------------------------------------------------------

	/**
	 * Check EAAP for the membership status of given participant.
	 *
	 * @param accessToken
	 *    EAAP access token to connect to EAAP API.
	 *
	 * @param emailAddress
	 *    Email address of participant.
	 * @return
	 *    True if membership is still valid, false if not.
	 *
	 * @throws ErrorMessageException
	 */
	boolean checkMembership(String accessToken, String emailAddress) throws ErrorMessageException;

}
