/*
 * Same empty serializable shape as the participant field type, used for profile fields.
 */
package de.brirotra.portal.profile;

import java.io.Serializable;

/**
 * Portal profile fields, as the server hands it out.
 */
public class PortalProfileFields implements Serializable {

	private static final long serialVersionUID = 1L;
}
