package de.brirotra.badge.consumer;

import de.brirotra.badge.IBarcodeEvent;

/**
 * Barcode event consumer interface. Any class implementing this interface and registering itself correctly at the Plug-In 
 * Activator can read any events fired by a badge ID system.
 */
public interface IBarcodeConsumer {
	/**
	 * Any IBarcodeEvent can be passed to any registered consumer
	 * @param event IBarcodeEvent 
	 */
	void handleBarcodeEvent(IBarcodeEvent event);

}
