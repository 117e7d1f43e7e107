/*
 * Declares one evaluation that takes a lead, a lead policy, the leads of the same trade show and
 * the participant who created the lead, and returns a LeadResponse. It may throw
 * ErrorMessageException or the RMI RemoteException.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.participant.data.LeadPolicy;
import com.gallabex.messeinfo.participant.data.LeadResponse;
import com.gallabex.messeinfo.participant.data.LeadVO;
import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

import java.rmi.RemoteException;
import java.util.List;

public interface ILeadResponseEvaluator {

	public LeadResponse evaluateLeadResponse(LeadVO lead, LeadPolicy leadPolicy,
			List<LeadVO> leadVOsFromTradeShow, ParticipantVO leadCreator)
			throws ErrorMessageException, RemoteException;

}
