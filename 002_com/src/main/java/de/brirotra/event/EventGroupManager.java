/*
 * Declares create, read, update and delete operations for EventGroup records, for a single ID or a
 * collection of IDs. Reads may raise only AuthorizationException, while create, update and delete
 * may also raise ErrorMessageException.
 */
package de.brirotra.event;

import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.util.Collection;
import java.util.List;

public interface EventGroupManager {

	public EventGroup create(EventGroup eventGroup)
	throws AuthorizationException, ErrorMessageException;

	public EventGroup read(Long eventGroupID)
	throws AuthorizationException;

	public List<EventGroup> read(Collection<Long> eventGroupIDs)
	throws AuthorizationException;

	public List<EventGroup> readAll()
	throws AuthorizationException;

	public EventGroup update(EventGroup eventGroup)
	throws AuthorizationException, ErrorMessageException;

	public void delete(Long eventGroupID)
	throws AuthorizationException, ErrorMessageException;

	public void delete(Collection<Long> eventGroupIDs)
	throws AuthorizationException, ErrorMessageException;

}
