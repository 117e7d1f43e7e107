package de.brirotra.badge.provider;

import de.brirotra.badge.IBarcodeEvent;

/**
 * Listener to get notified about barcode related events 
 *
 */
public interface IBarcodeProviderListener {

	/**
	 * Handles the barcode event
	 */
	void handleBarcodeEvent(IBarcodeEvent event);
}
