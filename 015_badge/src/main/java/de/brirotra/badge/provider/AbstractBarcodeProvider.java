/*
 * Gives barcode providers shared listener handling. Listeners are kept in order of registration,
 * and fireBarcodeEvent passes each event to every listener in that order.
 */
package de.brirotra.badge.provider;

import de.brirotra.badge.IBarcodeEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract Provider for barcodes (base implementation for add/remove/fire support) 
 */
public abstract class AbstractBarcodeProvider implements IBarcodeProvider {

	protected List<IBarcodeProviderListener> listeners = new ArrayList<>(2);

	@Override
	public void addBarcodeProviderListener(IBarcodeProviderListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeBarcodeProviderListener(IBarcodeProviderListener listener) {
		listeners.remove(listener);
	}

	/**
	 * This runs on the caller's thread, and a listener that throws stops delivery to the listeners
	 * after it.
	 */
	protected void fireBarcodeEvent(IBarcodeEvent event){
		for (IBarcodeProviderListener listener : listeners) {
			listener.handleBarcodeEvent(event);
		}
	}

}
