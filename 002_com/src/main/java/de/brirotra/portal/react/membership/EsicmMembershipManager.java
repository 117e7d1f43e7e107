/*
 * Declares one membership check that takes a participant value object, returns one, and may throw
 * ErrorMessageException.
 */
package de.brirotra.portal.react.membership;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

public interface EsicmMembershipManager {

	ParticipantVO checkMembership(ParticipantVO participantVO) throws ErrorMessageException;

}
