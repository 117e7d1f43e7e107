package de.brirotra.badge;

/**
 * The active provider's events reach every registered consumer unchanged.
 */
public interface IBarcodeEvent {
	/**
	 * Return the barcode
	 */
	byte[] getBarcode();
	
	
	/**
	 * Returns the source ID of this event
	 */
	String getSourceId();
	
	/**
	 * Returns the type of this event
	 */
	BadgeEventType getType();
}
