/*
 * Carries one provider event. The constructor stores the type, raw barcode bytes and source ID,
 * and each getter returns its value as passed in, so the byte array is not copied.
 */
package de.brirotra.badge.provider;

import de.brirotra.badge.BadgeEventType;
import de.brirotra.badge.IBarcodeEvent;

/**
 * Default Event sent from the providers
 * 
 */
public class DefaultBarcodeEvent implements IBarcodeEvent {

	private byte[] barcode;

	private String sourceId;

	private BadgeEventType type;


	public DefaultBarcodeEvent(BadgeEventType type, byte[] barcode, String sourceId) {
		this.type = type;
		this.barcode = barcode;
		this.sourceId = sourceId;
	}

	@Override
	public byte[] getBarcode() {
		return barcode;
	}

	@Override
	public String getSourceId() {
		return sourceId;
	}

	@Override
	public BadgeEventType getType() {
		return type;
	}

}
