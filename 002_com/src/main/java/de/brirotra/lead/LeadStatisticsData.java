/*
 * Serializable holder declaring no fields beyond its serial version.
 */
package de.brirotra.lead;

import java.io.Serializable;

/**
 * Lead statistics data, as the server hands it out.
 */
public class LeadStatisticsData implements Serializable {

	private static final long serialVersionUID = 1L;
}
