package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.participant.ParticipantState;

import java.util.Collection;
import java.util.List;

/**
 * Generic DAO for ParticipantState; every method declares plain Exception, so callers must handle
 * or rethrow it.
 */
public interface IParticipantStateManager extends IGenericDAO<ParticipantState> {

	/**
	 * get the participant state instance of the given PK
	 */
	public ParticipantState getParticipantState(Long participantState_PK) throws Exception;

	/**
	 * get all ParticipantState instances with one of the specified PKs
	 */
	public List<ParticipantState> getParticipantStates(Collection<Long> participantState_PKs) throws Exception;

	/**
	 * get all participant states
	 *
	 * @return participant states
	 */
	public List<ParticipantState> getParticipantStates() throws Exception;

	/**
	 * update/store the given ParticipantState instance
	 */
	public ParticipantState updateParticipantState(ParticipantState state) throws Exception;

	/**
	 * delete the ParticipantState instance with the given PK
	 */
	public void deleteParticipantState(Long participantState_PK) throws Exception;

}
