/*
 * Enum type with an empty constant list, so values() returns an empty array.
 */
package de.brirotra.portal;

/**
 * What copying a portal to another event does with a programme point the target event lacks.
 */
public enum CopyPortalMissingProgrammePointBehaviour {

;
}
