/*
 * Three payment states with no attached values.
 */
package at.plot.eMS.commons.enums;

public enum CaCertificatePaymentStatus {
	NOT_PAID, FULLY_PAID, PARTIALLY_PAID;
}
