package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.participant.ParticipantCustomFieldValue;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Generic DAO for ParticipantCustomFieldValue, with lookups by participant and field, bulk deletes
 * and a history of values.
 */
public interface IParticipantCustomFieldValueManager extends IGenericDAO<ParticipantCustomFieldValue> {

	/**
	 * Takes the PK of the value itself; the two-argument overload takes participant and field PKs
	 * instead.
	 */
	ParticipantCustomFieldValue getParticipantCustomFieldValue(Long participantCustomFieldValuePK) throws Exception;

	/**
	 * @param participantPK
	 * @param customFieldPK
	 * @return Returns the ParticipantCustomFieldValue with given customFieldPK and participantPK or null if it does not exist
	 * @throws Exception
	 */
	ParticipantCustomFieldValue getParticipantCustomFieldValue(Long participantPK, Long customFieldPK) throws Exception;
	
	List<ParticipantCustomFieldValue> getParticipantCustomFieldValues(Collection<Long> participantCustomFieldValuePKs) throws Exception;

	List<ParticipantCustomFieldValue> getParticipantCustomFieldValuesByParticipant(Long participantPK);

	/**
	 * The asOfDate is passed along with the participant, so values as of that date can be picked.
	 */
	public ParticipantVO enrichWithCustomFieldValues(ParticipantVO participantVO, Date asOfDate) throws ErrorMessageException;

	public List<ParticipantCustomFieldValue> getParticipantCustomFieldValuesByCustomFieldPK(Long customFieldPK) throws ErrorMessageException;

	/**
	 * Takes several field PKs at once and answers with a single boolean.
	 */
	public boolean existParticipantCustomFieldValue(Collection<Long> customFieldPKs) throws ErrorMessageException;

	/**
	 * creates the given ParticipantCustomFieldValue, ensuring, that the customField and participant are set
	 * 
	 * @param pcfv The given ParticipantCustomFieldValue must not have it's PK set
	 * @param flushAfterCreate 	Whether to perform a flush after persist. This should only be done if the value is again used after persisting. 
	 * 							If we are not using the same object we can perform a refresh instead of a flush.
	 * @return The persisted pcfv. May be the same, or a new instance if flushAfterCreate, to update the object. The instance must be used afterwards.
	 * @throws ErrorMessageException
	 */
	ParticipantCustomFieldValue create(ParticipantCustomFieldValue pcfv, boolean flushAfterCreate) throws ErrorMessageException;

	public ParticipantCustomFieldValue update(ParticipantCustomFieldValue pcfv, boolean isFlushNeeded) throws ErrorMessageException;

	public void deleteByParticipant(Long participantPK) throws Exception;
	
	/**
	 * Declares no checked exception, unlike deleteByParticipant and deleteByEvent.
	 */
	public void deleteByCustomField(Long customFieldPK);
	
	public void deleteByEvent(Long eventPK) throws Exception;

	List<ParticipantCustomFieldValue> getHistory(Long participantCustomFieldValuePK) throws Exception ;
	
	List<ParticipantCustomFieldValue> getHistoryByParticipant(Long participantPK) throws Exception;

	/**
	 * Result maps participant PKs to their history lists, fetched in one call.
	 */
	Map<Long, List<ParticipantCustomFieldValue>> getHistoryByParticipants(Collection<Long> participantPKs) throws Exception;

	/**
	 * The final modifier on an interface parameter does not bind implementations.
	 */
	ParticipantCustomFieldValue createHistory(final ParticipantCustomFieldValue value) throws Exception;
		
	void deleteHistoryByEvent(Long eventPK) throws Exception;
}
