package de.brirotra.finance.vatidverification;

/**
 * Remote bean of the application server, reached through LookupService.
 */
public interface VatIdVerificationManager {
}
