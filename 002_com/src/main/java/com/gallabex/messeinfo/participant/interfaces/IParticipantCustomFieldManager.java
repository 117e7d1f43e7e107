/*
 * Extends the generic DAO for ParticipantCustomField. Fields can be read by key, by group, by
 * event or by event and field name, enriched according to ParticipantCustomFieldSettings,
 * reordered, moved to another group, deleted per event, and copied to another event. Several
 * getters come in pairs, one without and one with a settings argument, and that argument is the
 * same settings type the enrich methods take.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.participant.ParticipantCustomField;
import com.gallabex.messeinfo.participant.ParticipantCustomFieldSettings;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.core.OrderPosition;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IParticipantCustomFieldManager extends IGenericDAO<ParticipantCustomField> {

	/**
	 * Returns void, so the caller gets no result back. Both enrich overloads declare the broad
	 * Exception.
	 */
	public void enrich(ParticipantCustomField customField, ParticipantCustomFieldSettings settings) throws Exception ;

	public void enrich(Collection<ParticipantCustomField> customFields, ParticipantCustomFieldSettings settings) throws Exception ;

	public ParticipantCustomField getParticipantCustomField(Long customFieldPK) throws ErrorMessageException;

	public ParticipantCustomField getParticipantCustomField(Long customFieldPK, ParticipantCustomFieldSettings settings) throws ErrorMessageException;
	
	public List<ParticipantCustomField> getParticipantCustomFields(Collection<Long> customFieldPKs) throws ErrorMessageException;

	public List<ParticipantCustomField> getParticipantCustomFields(Collection<Long> customFieldPKs, ParticipantCustomFieldSettings settings) throws ErrorMessageException;

	/**
	 * Declares AuthorizationException instead of the ErrorMessageException most other getters
	 * declare.
	 */
	public List<ParticipantCustomField> getParticipantCustomFieldsByGroupPK(Long groupPK) throws AuthorizationException;

	public List<ParticipantCustomField> getParticipantCustomFieldsByEventPK(Long eventPK) throws ErrorMessageException;

	/**
	 * Returns a single field for an event key and a field name, unlike the event lookups that
	 * return lists.
	 */
	public ParticipantCustomField getParticipantCustomFieldByEventPK(Long eventPK, String fieldName) throws AuthorizationException;

	public List<ParticipantCustomField> getParticipantCustomFieldsByEventPK(Long eventPK, ParticipantCustomFieldSettings settings) throws ErrorMessageException;

	/**
	 * Looks up many events in one call and returns a map from Long keys to lists of fields.
	 */
	public Map<Long, List<ParticipantCustomField>> getParticipantCustomFieldsByEvents(Collection<Long> eventPKs) throws AuthorizationException;

	/**
	 * Returns a list of fields rather than only the moved field, as move below also does.
	 */
	public List<ParticipantCustomField> moveToGroup(Long customFieldPK, Long targetGroupPK) throws ErrorMessageException;

	public List<ParticipantCustomField> move(Long customFieldPK, OrderPosition orderPosition, Long targetPK) throws ErrorMessageException;

	public void deleteByEvent(Long eventPK) throws AuthorizationException, Exception;

	public ParticipantCustomField copy(Long customFieldPK, Long targetEventPK) throws ErrorMessageException;

	public ParticipantCustomField copyFromProfileCustomField(Long customFieldPK, Long targetEventPK) throws ErrorMessageException;
}
