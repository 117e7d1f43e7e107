/*
 * Enumerates the two relative positions for ordering, BEFORE and AFTER.
 */
package de.brirotra.core;

public enum OrderPosition {

	BEFORE,
	AFTER;
}
