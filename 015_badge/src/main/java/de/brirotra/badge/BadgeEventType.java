package de.brirotra.badge;

/**
 * This is the kind of change reported with each IBarcodeEvent.
 */
public enum BadgeEventType {
	INSERTED,		// a badge was put into the magazine
	REMOVED,		// a badge was removed from the magazine
	SCANNED,		// a badge ID was transmitted from a barcode scanner or the like
}
