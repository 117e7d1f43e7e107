/*
 * Three-state page visibility; unset fields of this type read null, not HIDDEN.
 */
package de.brirotra.portal.type.react.profile;

/**
 * Visibility of a page of the profile portal.
 */
public enum PageVisibility {

	HIDDEN,
	VISIBLE,
	READ_ONLY;
}
