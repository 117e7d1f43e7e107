/*
 * Serializable holder declaring no fields beyond its serial version, as handed out by the server.
 */
package de.brirotra.portal;

import java.io.Serializable;

/**
 * Portal companion participant type, as the server hands it out.
 */
public class PortalCompanionParticipantType implements Serializable {

	private static final long serialVersionUID = 1L;
}
