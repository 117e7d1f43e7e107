package de.brirotra.external.eau.membership;

import com.gallabex.util.exception.ErrorMessageException;

/**
 * This is the central point for accessing EAU membership functions.
 *
 */
public interface EauMembershipManager {

	// ------------------------------- REST API Membership Data: -------------------------------

	/**
	 * Property key prefix for EAU properties.
	 */
	static final String PROPERTY_PREFIX = "eau.membership.";

	/**
	 * Property key for EAU API membership server URL.
	 */
	static final String URL_PROPERTY_KEY = PROPERTY_PREFIX + "url";

	/**
	 * Property key for EAU API username.
	 */
	static final String USERNAME_PROPERTY_KEY = PROPERTY_PREFIX + "username";

	/**
	 * Property key for EAU API password.
	 */
	static final String PASSWORD_PROPERTY_KEY = PROPERTY_PREFIX + "password";

	/**
	 * Property key for EAU event code.
	 */

	static final String EVENT_CODE_PROPERTY_KEY = PROPERTY_PREFIX + "eventCode";

	// --------------------------------------------------------------------------------------------

	/**
	 * Check the membership at the EAU Membership webservice.
	 */
	EauMembershipResult checkMembership(
		String email,
		String member_number
	)
	throws ErrorMessageException;

}
