/*
 * Serializable holder declaring no fields beyond its serial version.
 */
package de.brirotra.portal;

import java.io.Serializable;

/**
 * Portal email template, as the server hands it out.
 */
public class PortalEmailTemplate implements Serializable {

	private static final long serialVersionUID = 1L;
}
