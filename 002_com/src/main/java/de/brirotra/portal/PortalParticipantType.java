package de.brirotra.portal;

import java.io.Serializable;

/**
 * Portal participant type, as the server hands it out.
 */
public class PortalParticipantType implements Serializable {

	private static final long serialVersionUID = 1L;
}
