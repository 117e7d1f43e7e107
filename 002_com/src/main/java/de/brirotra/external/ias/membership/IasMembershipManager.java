package de.brirotra.external.ias.membership;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * Membership manager for IAS.
 */
public interface IasMembershipManager {

	// ---------------------------- Environment Config Properties ----------------------------

	/**
	 * Property key for the IAS subsystem ID.
	 */
	public static final String SUBSYSTEM_PROPERTY_KEY = "ias.subsystemID";

	/**
	 * Property key for the IAS keyword used in calculation of MAC (message authentication code).
	 */
	public static final String HASH_KEYWORD_PROPERTY_KEY = "ias.hashKeyword";


	/**
	 * Property key for the IAS api to access the billing data
	 */
	public static final String API_URL_PROPERTY_KEY = "ias.api.url";

	// --------------------------------------------------------------------------------------------

	/**
	 * 	Validates the checksum calculated with the unencrypted concatenated data string by
	 * calculating the checksum for data again and comparing it with the given checksum string.
	 *
	 * @param param
	 * 		unencrypted concatenated data string
	 * @param checksum
	 * 		checksum to be compared with
	 * @return true if validation passes
	 * @throws ErrorMessageException on calculation error
	 */
	public boolean verifyChecksum(String param, String checksum) throws ErrorMessageException;

	/**
	 * 	Initializes participant record with stored personal information of participant with given
	 * IAS ID.
	 *
	 * @param participantClientPK
	 * 		client PK of the participant
	 * @param participantIasId
	 * 		IAS ID of the participant
	 * @return initialized participant VO
	 * @throws ErrorMessageException on error
 	 */
	public ParticipantVO initParticipant(Long participantClientPK, String participantIasId) throws ErrorMessageException;

}
