/*
 * Checked exception that IBarcodeProvider.start declares for a provider failure. Its four
 * constructors mirror those of Exception for message and cause.
 */
package de.brirotra.badge.provider;

/**
 * Exception thrown when a barcode provider fails
 *
 */
public class BarcodeProviderFailedException extends Exception {
	private static final long serialVersionUID = 1L;

	public BarcodeProviderFailedException() {
		super();
	}

	public BarcodeProviderFailedException(String message, Throwable cause) {
		super(message, cause);
	}

	public BarcodeProviderFailedException(String message) {
		super(message);
	}

	public BarcodeProviderFailedException(Throwable cause) {
		super(cause);
	}

}
