package de.brirotra.common.photo;

/**
 * Remote bean of the application server, reached through LookupService.
 */
public interface PhotoManager {
}
