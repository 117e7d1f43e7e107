package de.brirotra.badge.provider;

/**
 * Listeners receive barcode events after start() succeeds; start() signals failure with
 * BarcodeProviderFailedException.
 */
public interface IBarcodeProvider {

	/**
	 * starts the device to scan barcodes and fire barcode events to the listeners
	 * 
	 * @throws BarcodeProviderFailedException  
	 */
	void start() throws BarcodeProviderFailedException;
	
	/**
	 * stops scanning for barcodes
	 */
	void stop();
	
	/**
	 *  add a listener to get informed about barcodes 
	 */
	void addBarcodeProviderListener(IBarcodeProviderListener listener);
	
	/**
	 * remove a listener from the list
	 */
	void removeBarcodeProviderListener(IBarcodeProviderListener listener);

}
