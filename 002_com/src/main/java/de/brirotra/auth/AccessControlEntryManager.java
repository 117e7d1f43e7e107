package de.brirotra.auth;

/**
 * Remote bean reached through LookupService. Its operations are served by the application server;
 * no client code of this library calls them.
 */
public interface AccessControlEntryManager {

}
