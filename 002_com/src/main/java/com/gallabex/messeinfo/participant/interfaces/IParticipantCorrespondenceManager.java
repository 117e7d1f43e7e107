/*
 * Adds two operations to the generic DAO for ParticipantCorrespondence, a lookup and a bulk
 * delete, both keyed by a participant id.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.messeinfo.participant.ParticipantCorrespondence;

import java.util.List;

public interface IParticipantCorrespondenceManager extends IGenericDAO<ParticipantCorrespondence> {

	List<ParticipantCorrespondence> findByParticipantId(Long participantId);

	void deleteByParticipantId(Long participantId);

}
