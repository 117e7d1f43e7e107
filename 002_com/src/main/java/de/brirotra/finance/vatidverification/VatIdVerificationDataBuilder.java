/*
 * Declares an empty builder class that has no fields or methods.
 */
package de.brirotra.finance.vatidverification;

public class VatIdVerificationDataBuilder {

}
