/*
 * Serializable settings object declaring no fields beyond its serial version.
 */
package de.brirotra.portal;

import java.io.Serializable;

/**
 * Which related data the server adds to portal objects.
 */
public class PortalSettings implements Serializable {

	private static final long serialVersionUID = 1L;
}
