package de.brirotra.external.ispad.membership;

import com.gallabex.messeinfo.participant.data.ParticipantVO;
import com.gallabex.time.I18NDate;
import com.gallabex.util.exception.ErrorMessageException;

/**
 * This is the central point for accessing ISPAD membership functions.
 */
public interface IspadMembershipManager {

	// --------------------------------------------------------------------------------------------

	Long PARTICIPANT_TYPE_MEMBER = 101245384752521L;
	/**
	 * Participant type IDs come in member/non-member pairs for each fee group: plain, reduced fee
	 * and patient advocate. Change both halves of a pair together.
	 */
	Long PARTICIPANT_TYPE_NON_MEMBER = 101171877794528L;

	Long PARTICIPANT_TYPE_MEMBER_REDUCED_FEE = 101567368029205L;
	Long PARTICIPANT_TYPE_NON_MEMBER_REDUCED_FEE = 101245522068313L;

	Long PARTICIPANT_TYPE_MEMBER_PATIENT_ADVOCATE = 101245648631350L;
	Long PARTICIPANT_TYPE_NON_MEMBER_PATIENT_ADVOCATE = 201642668097762L;

	/*
	 * ISPAD Membership Types
	 *
	 * These are the memberships which are considered when checking membership.
	 * These correspond to participant types.
	 */
	public static final String[] MEMBERSHIP_TYPES = new String[] {
		"Emeritus",
		"Honorary members",
		"Physician",
	};

	/**
	 * Profession strings are not membership type strings: "Physician" is a type, while the
	 * professions are "Physician - General" and so on. "Other" here is not "Other Healthcare
	 * Professional", which is in the reduced list, so match whole values.
	 */
	public static final String[] PROFESSIONS_NO_REDUCED_FEE = new String[] {
		"Physician - General",
		"Physician - Adult Endocrinologist",
		"Physician - Pediatric Endocrinologist",
		"Physician - Pediatrician",
		"Physician - Other",
		"Other",
	};

	/*
	 * ISPAD Membership Types
	 *
	 * These are the memberships which are considered when checking membership.
	 * These correspond to participant types.
	 */
	public static final String[] MEMBERSHIP_TYPES_REDUCED_FEE = new String[] {
		"Dietitian",
		"Nurse",
		"Psychologist",
		"Other Healthcare Professional",
		"Student/Fellow/Trainee",
	};

	/**
	 * This list is wider than MEMBERSHIP_TYPES_REDUCED_FEE: Educator, Social Worker/Councelor and
	 * Research Scientist appear only here. Keep the strings exactly as the incoming values are
	 * written.
	 */
	public static final String[] PROFESSIONS_REDUCED_FEE = new String[] {
		"Dietitian",
		"Educator",
		"Nurse",
		"Psychologist",
		"Other Healthcare Professional",
		"Student/Fellow/Trainee",
		"Social Worker/Councelor",
		"Research Scientist",
	};

	/*
	 * ISPAD Membership Types
	 *
	 * These are the memberships which are considered when checking membership.
	 * These correspond to participant types.
	 */
	public static final String[] MEMBERSHIP_TYPES_PATIENT_ADVOCATE = new String[] {
		"Patient Advocate",
	};

	/*
	 * Name of custom field for "Profession" of participant.
	 */
	public static final String PROFESSION_CUSTOM_FIELD_NAME = "profession";

	/**
	 * Custom field value of "profession" denoting reduced fee membership
	 */
	public static final String PROFESSION_CUSTOM_FIELD_MARKER_REDUCED_FEE = "ReducedFee";

	/**
	 * Custom field value of "profession" denoting patient advocate membership
	 */
	public static final String PROFESSION_CUSTOM_FIELD_MARKER_PATIENT_ADVOCATE = "PatientAdvocate";

	// Membership status values
	public static final String MEMBERSHIP_STATUS_VALID_MEMBERSHIP = "ValidMembership";
	public static final String MEMBERSHIP_STATUS_APPLIED_FOR_MEMBERSHIP = "AppliedForMembership";

	/**
	 * These are short codes, while the REASON texts below are readable sentences that explain a
	 * rejection.
	 */
	public static final String ERROR_CODE_INVALID_MEMBERSHIP = "InvalidMembership";
	public static final String ERROR_CODE_INVALID_USER_CREDENTIALS = "InvalidUserCredentials";
	public static final String ERROR_CODE_CUSTOM_FIELD_PROFESSION_DOES_NOT_EXIST = "CustomFieldValueProfessionIsEmpty";

	/**
	 * Reasons for the date test: no end date, no minimum expiry date, or an end before that
	 * minimum.
	 */
	public static final String REASON_MEMBERSHIP_END_IS_NULL = "End of membership is empty.";
	public static final String REASON_EXPIRATION_IS_NULL = "Minimum membership expiry date is empty.";
	public static final String REASON_MEMBERSHIP_END_BEFORE_EXPIRATION = "End of membership is before minimum membership expiry date.";
	/**
	 * These two reasons concern membership type and status rather than dates.
	 */
	public static final String REASON_MEMBERSHIP_TYPE_NOT_VALID_FOR_MEMBERS = "Type of membership is not a valid for members.";
	public static final String REASON_MEMBERSHIP_NOT_ACTIVE_STATUS = "The membership status is not set to active.";

	// --------------------------------------------------------------------------------------------

	/**
	 * Check if participant is still a valid member.
	 *
	 * @param clientId
	 *    Client ID to connect to the membership API.
	 *
	 * @param clientSecret
	 *    Client secret to connect to the membership API.
	 *
	 * @throws ErrorMessageException
	 */
	public ParticipantVO checkMembership(
		String clientId,
		String clientSecret,
		I18NDate expirationDate,
		String membershipType,
		ParticipantVO participantVO
	)
	throws ErrorMessageException;

	/**
	 * Sets the participant type in participant VO.
	 *
	 * @param isMember specifies if participant is a member.
	 *
	 * @param participantVO ParticipantVO to be set as a member.
	 *
	 * @return participantVO ParticipantVO set as a member.
	 *
	 * @throws ErrorMessageException
	 */
	public ParticipantVO setParticipantType(boolean isMember, ParticipantVO participantVO)
	throws ErrorMessageException;

}
