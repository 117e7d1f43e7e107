/*
 * Extends the generic DAO for ParticipantCustomFieldGroup. Groups can be read by key or by event,
 * optionally narrowed to a ParticipantCustomFieldGroupLocation. Groups can also be reordered,
 * moved to another location, deleted for a whole event, and copied into another event. Reordering
 * and moving return a list of groups rather than only the group that moved.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.participant.ParticipantCustomFieldGroup;
import com.gallabex.messeinfo.participant.ParticipantCustomFieldGroupLocation;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.core.OrderPosition;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IParticipantCustomFieldGroupManager extends IGenericDAO<ParticipantCustomFieldGroup> {


	public ParticipantCustomFieldGroup getParticipantCustomFieldGroup(Long groupPK) throws ErrorMessageException;

	public List<ParticipantCustomFieldGroup> getParticipantCustomFieldGroups(Collection<Long> groupPKs) throws ErrorMessageException;

	public List<ParticipantCustomFieldGroup> getParticipantCustomFieldGroupsByEventPK(Long eventPK) throws ErrorMessageException;

	/**
	 * Takes the same event key as the overload above, plus a location argument.
	 */
	public List<ParticipantCustomFieldGroup> getParticipantCustomFieldGroupsByEventPK(Long eventPK, ParticipantCustomFieldGroupLocation location) throws ErrorMessageException;

	/**
	 * Return all ParticipantCustomFieldGroups of the specified Events mapped to their Event PKs
	 */
	public Map<Long, List<ParticipantCustomFieldGroup>> getParticipantCustomFieldGroupsByEventPKs(Collection<Long> eventPKs) throws ErrorMessageException;

	public List<ParticipantCustomFieldGroup> moveToLocation(Long groupPK, ParticipantCustomFieldGroupLocation location) throws ErrorMessageException;

	/**
	 * Places the group at an OrderPosition relative to the group with key targetPK, and returns a
	 * list of groups.
	 */
	public List<ParticipantCustomFieldGroup> move(Long groupPK, OrderPosition orderPosition, Long targetPK) throws ErrorMessageException;

	/**
	 * Declares the broad Exception besides ErrorMessageException, so callers must handle any
	 * checked exception.
	 */
	public void deleteByEvent(Long eventPK) throws ErrorMessageException, Exception;

	public ParticipantCustomFieldGroup copy(Long groupPK, Long targetEventPK, ParticipantCustomFieldGroupLocation targetLocation) throws ErrorMessageException;

	/**
	 * Takes the same arguments as copy and likewise returns a ParticipantCustomFieldGroup, but it
	 * is a separate entry point.
	 */
	public ParticipantCustomFieldGroup copyFromProfileCustomFieldGroup(Long groupPK, Long targetEventPK, ParticipantCustomFieldGroupLocation targetLocation) throws ErrorMessageException;

}
