package de.brirotra.event;

import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The read and purge methods declare no checked exceptions. Only create, update, delete and
 * undelete do.
 */
public interface ParticipantTypeManager {

	public ParticipantType create(ParticipantType participantType) throws AuthorizationException, ErrorMessageException;

	public ParticipantType read(Long participantTypeID);
	public List<ParticipantType> read(Collection<Long> participantTypeIDs);

	public List<ParticipantType> readByEvent(Long eventID);
	public List<ParticipantType> readByEvent(Long eventID, String editingLocale);
	public List<ParticipantType> readAll();
	public List<ParticipantType> readAllWithDeleted();

	public ParticipantType update(ParticipantType participantType) throws AuthorizationException, ErrorMessageException;
	/**
	 * According to the purge description, deleting only marks ParticipantTypes as deleted.
	 * undelete reverses that, and purge removes them for good.
	 */
	public void delete(Long participantTypeID) throws AuthorizationException, ErrorMessageException;
	public void delete(Collection<Long> participantTypeIDs) throws AuthorizationException, ErrorMessageException;
	public void undelete(Long participantTypeID) throws AuthorizationException, ErrorMessageException;

	/**
	 * Definitively removes all "deleted" ParticipantTypes from the system.
	 */
	public void purge();
	/**
	 * Like purge, but limited to the ParticipantTypes of one event.
	 */
	public void purge(Long eventID);




	/**
	 * Gets a Map whose keys are Event IDs and whose values are the IDs of ParticipantTypes.
	 *
	 * @param eventPKs
	 * @return Map of Event IDs as keys and collections of ParticipantType-IDs
	 */
	public Map<Long, List<Long>> _readParticipantTypePKsByEventPKs(Collection<Long> eventPKs);




	/**
	 * Gets the IDs of the ParticipantTypes of an Event.
	 */
	public List<Long> _readParticipantTypePKsByEvent(Long eventPK);


}
