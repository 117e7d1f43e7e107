/*
 * Serializable type with no fields of its own beyond its fixed serialVersionUID.
 */
package de.brirotra.portal.participant;

import java.io.Serializable;

/**
 * Portal participant fields, as the server hands it out.
 */
public class PortalParticipantFields implements Serializable {

	private static final long serialVersionUID = 1L;
}
