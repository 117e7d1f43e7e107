/*
 * Declares one membership lookup keyed by participant, email, customer id and product class,
 * reporting failures as ErrorMessageException.
 */
package de.brirotra.external.woocommercemembership;

import com.gallabex.util.exception.ErrorMessageException;

public interface WooCommerceMembershipManager {

	WooCommerceMembershipResult checkMembership(Long participantId, String emailAddress, String customerId, String productClass)
	throws ErrorMessageException;

}
