/*
 * Serializable type with no fields besides its serial version.
 */
package de.brirotra.common;

import java.io.Serializable;

/**
 * Settings which data of photos the server returns.
 */
public class PhotoSettings implements Serializable {

	private static final long serialVersionUID = 1L;
}
