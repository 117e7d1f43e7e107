package de.brirotra.external.neurosciences.membership;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * Membership check against the API of "Société des Neurosciences".
 */
public interface NeurosciencesMembershipManager {

	/**
	 * Unicode escapes keep the accented provider name intact whatever encoding the source file is
	 * read with.
	 */
	String API_PROVIDER_NAME = "Soci\u00e9t\u00e9 des Neurosciences";
	/**
	 * All property keys below are built from this prefix, so changing it renames every one of
	 * them.
	 */
	String PROPERTY_PREFIX = "neurosciences.membership.";
	String URL_PROPERTY_KEY = PROPERTY_PREFIX + "url";
	String PRIVATE_KEY_PROPERTY_KEY = PROPERTY_PREFIX + "privateKey";



	/**
	 * Check if the member with the given membershipNumber and participant data is an active/valid member.
	 *
	 * @param membershipNumber
	 *            Membership Number as stored in the participant data
	 * @param participant
	 *            Participant with data to validate
	 *
	 * @return the Participant
	 * @throws ErrorMessageException
	 *             if membership is not active/valid, the ErrorMessage explains the reason
	 */
	ParticipantVO checkMembership(
		String membershipNumber,
		ParticipantVO participant
	) throws ErrorMessageException;

}
