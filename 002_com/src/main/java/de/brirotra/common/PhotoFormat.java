/*
 * Formats a photo can have; calculateThumbnail writes JPG regardless of this value.
 */
package de.brirotra.common;

/**
 * Image format of a photo.
 */
public enum PhotoFormat {

	JPG,
	PNG,
	GIF;
}
