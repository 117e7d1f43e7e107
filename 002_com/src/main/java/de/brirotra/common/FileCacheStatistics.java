/*
 * Serializable type with no fields besides its serial version.
 */
package de.brirotra.common;

import java.io.Serializable;

/**
 * Statistics of the file cache of the server.
 */
public class FileCacheStatistics implements Serializable {

	private static final long serialVersionUID = 1L;
}
