package de.brirotra.external.ilts.membership;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * This is the central point for accessing ILTS membership functions.
 *
 */
public interface IltsMembershipManager {

	// ---------------------------- REST API Membership: ----------------------------

	/**
	 * Property key prefix for ILTS properties.
	 */
	public static final String PROPERTY_PREFIX = "ilts.membership.";

	/**
	 * Property key for ILTS OAUTH Client ID.
	 */
	public static final String CLIENT_ID_PROPERTY_KEY = PROPERTY_PREFIX + "clientId";

	/**
	 * Property key for ILTS OAUTH Client Secret.
	 */
	public static final String CLIENT_SECRET_PROPERTY_KEY = PROPERTY_PREFIX + "clientSecret";
	// -------------------------------------------------------------------------------

	/**
	 * Build the authorization URL to which the participant should be redirected in order to grant
	 * authorization.
	 */
	public OAuth1Data buildAuthorizationUrl(String successLocation) throws ErrorMessageException;

	/**
	 * Exchange the oauth_verifier code once for an access token (and optionally refresh token) to
	 * access protected resources.
	 *
	 * @param oauthVerifier
	 *    Short-lived verifier code that can be exchanged one time for an access token.
	 *
	 */
	public ParticipantVO checkMembership(OAuth1Data oauthData , String oauthVerifier, ParticipantVO participantVO)
	throws ErrorMessageException;

}
