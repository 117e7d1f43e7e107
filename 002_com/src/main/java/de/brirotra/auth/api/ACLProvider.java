/*
 * Exposes a list of access control entries through one getter.
 */
package de.brirotra.auth.api;

import de.brirotra.auth.AccessControlEntry;

import java.util.List;

public interface ACLProvider {

	List<AccessControlEntry> getACL();

}
