package de.brirotra.external.ecfs.membership;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * This is the central point for accessing ECFS membership functions.
 *
 */
public interface EcfsMembershipManager {

	/**
	 * Values for membership type.
	 * "Number" for number search.
	 * "Email" for email search.
	 */
	static final String MEMBERSHIP_TYPE_EMAIL = "Email";
	/**
	 * Names the lookup kind, matching the two check methods: by email and by number.
	 */
	static final String MEMBERSHIP_TYPE_NUMBER = "Number";


	/** Names of the custom fields of the membership response */

	/**
	 * Name of custom field in membership response where complete response is saved.
	 */
	static final String CUSTOM_FIELD_NAME_WEB_SERVICE_RESPONSE = "WebServiceResponse";

	/**
	 * Name of custom field in membership response for area of interest 1.
	 */
	static final String CUSTOM_FIELD_NAME_AREA_OF_INTEREST_1 = "AreaOfInterest1";

	/**
	 * Name of custom field in membership response for area of interest 2.
	 */
	static final String CUSTOM_FIELD_NAME_AREA_OF_INTEREST_2 = "AreaOfInterest2";


	/** Constants for comparing with the ECFS membership data */

	/** Value for Web Service ID: "1" for member, "0" for non-member. */
	static final String WEB_SERVICE_TRUE = "1";
	/**
	 * Membership comes back as the strings "1" and "0", not as a boolean. Compare against these
	 * constants rather than parsing a number or a boolean.
	 */
	static final String WEB_SERVICE_FALSE = "0";

	// --------------------------------------------------------------------------------------------

	/**
	 * Check the membership of the participant at the ECFS Membership by Email webservice.
	 */
	public ParticipantVO checkMembershipByEmail(ParticipantVO participant, String memberNumber)
	throws ErrorMessageException;

	/**
	 * Check the membership of the participant at the ECFS Membership by Number webservice.
	 */
	public ParticipantVO checkMembershipByNumber(ParticipantVO participant, String fieldValue)
	throws ErrorMessageException;

	/**
	 * Pushes the participant with ID participantId to the ECFS webservice.
	 */
	public void pushParticipant(Long participantId)
	throws ErrorMessageException;



}
