/*
 * Serializable holder declaring no fields beyond its serial version.
 */
package de.brirotra.portal;

import java.io.Serializable;

/**
 * Portal cache statistics, as the server hands it out.
 */
public class PortalCacheStatistics implements Serializable {

	private static final long serialVersionUID = 1L;
}
