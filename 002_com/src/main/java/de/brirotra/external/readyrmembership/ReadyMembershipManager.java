package de.brirotra.external.readyrmembership;

import com.gallabex.util.exception.ErrorMessageException;

/**
 * Results count as active only when their status equals SUBSCRIPTION_STATUS_ACTIVE exactly. The
 * comparison is case-sensitive, so this value must match the API's status string.
 */
public interface ReadyMembershipManager {

	/**
	 * Status str needs to match with ReadyCloud API status string.
	 */
	String SUBSCRIPTION_STATUS_ACTIVE = "active";

	/**
	 * @param emailAddress
	 *            Is typically the given application member's Email Address.
	 * @param firstName
	 *            Is typically the given application member's First Name.
	 * @param lastName
	 *            Is typically the given application member's Last Name.
	 * @throws ErrorMessageException
	 *            Thrown API errors or unable to determine a membership.
	 */
	ReadyMembershipResult checkMembership(String emailAddress, String firstName, String lastName)
	throws ErrorMessageException;

}
