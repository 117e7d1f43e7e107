/*
 * Both portal config classes hold one of these constants, or null.
 */
package de.brirotra.portal.type.standard.registration;

/**
 * Which amount a portal asks a participant to pay.
 */
public enum PayAmountCalculation {

	OPEN_AMOUNT,
	NEW_BOOKINGS,
	TOTAL_AMOUNT;
}
