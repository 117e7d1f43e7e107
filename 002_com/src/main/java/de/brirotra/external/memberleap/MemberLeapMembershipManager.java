/*
 * Declares a single membership check that takes an API base URL, credentials, a participant and a
 * raw column value, and returns a ParticipantVO.
 */
package de.brirotra.external.memberleap;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

public interface MemberLeapMembershipManager {

	String STATUS_ACTIVE_PAID = "active/paid";



	ParticipantVO checkMembership(
		// API configuration
		String baseUrl, String username, String password,
		// member data
		ParticipantVO member,
		String wsNameColumnRaw
	) throws ErrorMessageException;
}
