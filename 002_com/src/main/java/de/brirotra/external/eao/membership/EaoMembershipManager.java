package de.brirotra.external.eao.membership;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * This is the central point for accessing EAO membership functions.
 *
 */
public interface EaoMembershipManager {

	// ------------------------------- REST API Membership: -------------------------------

	/**
	 * Property key prefix for EAO properties.
	 */
	public static final String PROPERTY_PREFIX = "eao.membership.";

	/**
	 * Property key for EAO API authentication server URL.
	 */
	public static final String AUTH_URL_PROPERTY_KEY = PROPERTY_PREFIX + "authUrl";

	/**
	 * Property key for EAO API token server URL.
	 */
	public static final String TOKEN_URL_PROPERTY_KEY = PROPERTY_PREFIX + "tokenUrl";

	/**
	 * Property key for EAO API user data server URL.
	 */
	public static final String DATA_URL_PROPERTY_KEY = PROPERTY_PREFIX + "dataUrl";

	/**
	 * Property key for EAO API client ID.
	 */
	public static final String CLIENT_ID_PROPERTY_KEY = PROPERTY_PREFIX + "clientId";

	/**
	 * Property key for EAO API client secret.
	 */
	public static final String CLIENT_SECRET_PROPERTY_KEY = PROPERTY_PREFIX + "clientSecret";

	// --------------------------------------------------------------------------------------------

	/**
	 * Build the authorization URL to which the participant should be redirected in order to grant
	 * authorization.
	 */
	String buildAuthorizationUrl(String redirectUri) throws ErrorMessageException;

	/**
	 * Exchange the authorization code once for an access token (and optionally refresh token) to
	 * access protected resources.
	 *
	 * @param authorizationCode
	 *    Short-lived authorization code that can be exchanged one time for an access token.
	 *
	 */
	ParticipantVO checkMembership(
		String authorizationCode,
		String redirectUri,
		ParticipantVO participantVO
	)
	throws ErrorMessageException;

}
