package de.brirotra.portal;

import java.util.Collection;
import java.util.List;

/**
 * Portal type IDs are Strings, not Longs. The collection reader must not get duplicate IDs, and it
 * never returns null.
 */
public interface PortalTypeManager {

	/**
	 * Return the PortalType with the given id.
	 * 
	 * @param portalTypeId
	 * The id of the PortalType. If <code>null</code> then this method returns <code>null</code>.
	 */
	PortalType read(String portalTypeId);
	
	
	/**
	 * Return a List of PortalTypes with the given ids.
	 * 
	 * @param portalTypeIds
	 * A <code>Collection</code> of ids. Can be <code>null</code>.
	 * <b>Duplicates are not allowed in the collection!</b><br/>
	 * 
	 * @return
	 * A list of PortalTypes, basically in the same order as the ids in the collection.
	 * Can be empty but never <code>null</code>.
	 */
	List<PortalType> read(Collection<String> portalTypeIds);
	
	
	/**
	 * Return all available <code>PortalType</code>s.
	 * 
	 * @return
	 * A list of PortalTypes. Can be empty but never <code>null</code>.
	 */
	List<PortalType> readAll();
	
}
