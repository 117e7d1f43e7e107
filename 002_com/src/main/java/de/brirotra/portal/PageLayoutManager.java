package de.brirotra.portal;

/**
 * Remote bean of the application server, reached through LookupService.
 */
public interface PageLayoutManager {
}
