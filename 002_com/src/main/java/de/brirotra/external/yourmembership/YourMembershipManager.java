/*
 * Declares one membership check by participant, customer id and product class, reporting failures
 * as ErrorMessageException.
 */
package de.brirotra.external.yourmembership;

import com.gallabex.util.exception.ErrorMessageException;

public interface YourMembershipManager {

	YourMembershipResult checkMembership(Long participantId, String customerId, String productClass)
	throws ErrorMessageException;

}
