package de.brirotra.portal.type.standard;

/**
 * Provider of the standard style of portals: its style templates are the resources beside this
 * class (standard.css with its parameters standard.properties).
 */
public class StandardStyleProvider {
}
