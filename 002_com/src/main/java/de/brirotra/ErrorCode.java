/*
 * Declares a single error code constant, INVALID_PAYMENT_SYSTEM.
 */
package de.brirotra;

public enum ErrorCode {

	INVALID_PAYMENT_SYSTEM,

}
