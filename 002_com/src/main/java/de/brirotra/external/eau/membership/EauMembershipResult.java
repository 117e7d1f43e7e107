/*
 * Serializable value returned by EauMembershipManager.checkMembership, carrying two independent
 * flags: whether a member was found and whether early booking is allowed; both default to false
 * until a setter runs.
 */
package de.brirotra.external.eau.membership;

import java.io.Serializable;

/**
 * Value object for "EAU membership data" call on the membership server.
 * @see EauMembershipManager
 *
 */
public class EauMembershipResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean memberFound;

	/**
	 * Not tied to memberFound; nothing here prevents it being true while memberFound is false.
	 */
	private boolean eligibleForEarlyBooking;

	// -------------------------------------------------------
	// Getters and setters
	// -------------------------------------------------------

	public boolean isMemberFound() {
		return memberFound;
	}

	public void setMemberFound(boolean memberFound) {
		this.memberFound = memberFound;
	}

	public boolean isEligibleForEarlyBooking() {
		return eligibleForEarlyBooking;
	}

	public void setEligibleForEarlyBooking(boolean eligibleForEarlyBooking) {
		this.eligibleForEarlyBooking = eligibleForEarlyBooking;
	}

}
