/*
 * Holds the outcome of a Ready membership lookup as a value with no setters, created only through
 * two static factories. buildUnauthorized leaves every field null and sets only the authorized
 * flag to false. buildAuthorized stores each argument, maps the raw membership class-type ID to a
 * readable type name and copies the validity end into the renewal date. Whether the member is
 * active is derived on each call by comparing the stored status with the manager interface's
 * active constant.
 */
package de.brirotra.external.readyrmembership;

import com.gallabex.time.I18NDate;

import java.io.Serializable;

public class ReadyMembershipResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These names match the literals that membershipClassTypeToString returns. TYPE_NAME_UNKNOWN
	 * is the result for any non-null class type not listed below.
	 */
	public static final String TYPE_NAME_DIETITIAN = "Dietitian";
	public static final String TYPE_NAME_EMERITUS = "Emeritus";
	public static final String TYPE_NAME_HONORARY_MEMBERS = "Honorary";
	public static final String TYPE_NAME_NURSE = "Nurse";
	public static final String TYPE_NAME_OTHER_HEALTHCARE_PROFESSIONAL = "Other Healthcare Professional";
	public static final String TYPE_NAME_PATIENT_ADVOCATE = "Patient Advocate";
	public static final String TYPE_NAME_PHYSICIAN = "Physician";
	public static final String TYPE_NAME_PSYCHOLOGIST = "Psychologist";
	public static final String TYPE_NAME_STUDENT_FELLOW_TRAINEE = "Student/Fellow/Trainee";
	public static final String TYPE_NAME_UNKNOWN = "Unknown";


	// productionClassType
	public static final String CLASS_TYPE_DIETITIAN = "D3294A80-3496-460A-86103CD72DBD9B14";
	public static final String CLASS_TYPE_EMERITUS = "4FB9BDB3-F893-48A9-8EDFCF56B61E92AD";
	public static final String CLASS_TYPE_HONORARY_MEMBERS = "148F3755-3D57-43E8-A97C8B08ADCAA371";
	public static final String CLASS_TYPE_NURSE = "5FD5576F-30C0-4D76-B089DE50C6426BB8";
	public static final String CLASS_TYPE_OTHER_HEALTHCARE_PROFESSIONAL = "6BB5BFF4-EFCA-4286-A79F7EDC5F28ACDE";
	public static final String CLASS_TYPE_PATIENT_ADVOCATE = "DC7AD75C-B35C-4BC2-A0AEA302EB458FAB";
	public static final String CLASS_TYPE_PHYSICIAN = "2F3B5828-42BF-450C-A911BEBB4F006CDA";
	/**
	 * Has no development counterpart and maps to the same "Physician" name as the plain physician
	 * IDs.
	 */
	public static final String CLASS_TYPE_PHYSICIAN_TEAM = "4C33EF62-4415-42F2-99C24FC925A326D4";
	public static final String CLASS_TYPE_PSYCHOLOGIST = "C57EE751-9EC2-4403-AB029AD90EDE865C";
	public static final String CLASS_TYPE_STUDENT_FELLOW_TRAINEE = "492220FF-C254-4EEB-B6EF5CCDFF229504";
	// developmentClassType
	public static final String CLASS_TYPE_DIETITIAN_TEST = "276CABF5-4DC3-402F-B0ED7393CE24CA92";
	public static final String CLASS_TYPE_EMERITUS_TEST = "681173BD-1CF8-4325-9636E4728A7AD04F";
	public static final String CLASS_TYPE_HONORARY_MEMBERS_TEST = "B58D6350-5D64-4C44-A26EEC2049B3FC96";
	public static final String CLASS_TYPE_NURSE_TEST = "7DCB10BE-40AE-4749-B3C7FD5376B20D7A";
	public static final String CLASS_TYPE_OTHER_HEALTHCARE_PROFESSIONAL_TEST = "09112CF9-93F0-41A2-AE06A001F7048F35";
	public static final String CLASS_TYPE_PATIENT_ADVOCATE_TEST = "CE34E5A9-4D2A-45D8-A791A7CA3C57876E";
	public static final String CLASS_TYPE_PHYSICIAN_TEST = "4E03D740-4B8F-4DDF-83277997F094F1E5";
	public static final String CLASS_TYPE_PSYCHOLOGIST_TEST = "A00182BC-1079-4AF6-AE3E9C26B78C3C92";
	public static final String CLASS_TYPE_STUDENT_FELLOW_TRAINEE_TEST = "85CB463A-CEE6-449A-80B1232749D6D4DF";


	/**
	 * False only for results created by {@link #buildUnauthorized()}.
	 */
	private boolean authorizedMember = true;

	/**
	 * The type of a membership. Is only set for authorized results.
	 */
	private String membershipType;

	private String memberEmailAddress;

	private String membershipNumber;

	private String membershipStatus;

	private I18NDate membershipValidStart;

	private I18NDate membershipValidEnd;

	/**
	 * Just an alias for {@link #membershipValidEnd}.
	 */
	private I18NDate membershipRenewalDate;

	/**
	 * Stored exactly as passed to buildAuthorized and exposed by getUsedInput, but not printed by
	 * toString.
	 */
	private String usedInput;


	/**
	 * Every field except authorizedMember stays null, so isActiveMember returns false and
	 * getMembershipType returns null for such results.
	 */
	public static ReadyMembershipResult buildUnauthorized() {
		ReadyMembershipResult response = new ReadyMembershipResult();
		response.authorizedMember = false;
		return response;
	}

	/**
	 * Stores every argument as given, without validation, and transforms only membershipClassType.
	 * For example, a null class type gives a null membershipType, while an unlisted non-null ID
	 * gives "Unknown".
	 */
	public static ReadyMembershipResult buildAuthorized(
		String membershipClassType,
		String memberEmailAddress,
		String membershipNumber,
		String membershipStatus,
		I18NDate membershipValidStart,
		I18NDate membershipValidEnd,
		String usedInput
	) {
		ReadyMembershipResult response = new ReadyMembershipResult();

		response.membershipType = membershipClassTypeToString(membershipClassType);

		response.memberEmailAddress = memberEmailAddress;
		response.membershipNumber = membershipNumber;
		response.membershipStatus = membershipStatus;
		response.membershipValidStart = membershipValidStart;
		response.membershipValidEnd = membershipValidEnd;

		// the renewal date is always the same as the validity end date
		response.membershipRenewalDate = membershipValidEnd;

		response.usedInput = usedInput;

		return response;
	}

	/**
	 * Don't call this custom constructor directly, use {@link #buildAuthorized} or {@link #buildUnauthorized()}
	 * instead, so all fields are set properly.
	 */
	private ReadyMembershipResult() {
	}

	/**
	 * Reports only which factory built the result. An authorized result can still be inactive,
	 * which isActiveMember decides.
	 */
	public boolean isAuthorizedMember() {
		return authorizedMember;
	}

	/**
	 * True only when the status exactly equals "active", case-sensitively. A null status, as in
	 * unauthorized results, gives false because equals is called on the constant. An authorized
	 * result with status "Active" would count as inactive.
	 */
	public boolean isActiveMember() {
		boolean active = false;

		if (ReadyMembershipManager.SUBSCRIPTION_STATUS_ACTIVE.equals(membershipStatus)) {
			active = true;
		}

		return active;
	}

	public String getMembershipType() {
		return membershipType;
	}

	public String getMemberEmailAddress() {
		return memberEmailAddress;
	}

	public String getMembershipNumber() {
		return membershipNumber;
	}

	public String getMembershipStatus() {
		return membershipStatus;
	}

	public I18NDate getMembershipValidStart() {
		return membershipValidStart;
	}

	public I18NDate getMembershipValidEnd() {
		return membershipValidEnd;
	}

	public I18NDate getMembershipRenewalDate() {
		return membershipRenewalDate;
	}

	public String getUsedInput() {
		return usedInput;
	}

	/**
	 * A switch on a String throws on null, hence the null guard, which makes a null ID return
	 * null. Each production ID shares one case with its development counterpart, so both map to
	 * the same name. For example, CLASS_TYPE_NURSE_TEST falls through to the Nurse branch and
	 * yields "Nurse".
	 */
	private static String membershipClassTypeToString(String membershipType) {
		String membershipTypeStr = null;

		if (membershipType != null) {
			switch (membershipType) {
			case ReadyMembershipResult.CLASS_TYPE_DIETITIAN:
			case ReadyMembershipResult.CLASS_TYPE_DIETITIAN_TEST: {
				membershipTypeStr = "Dietitian";
				break;
			}
			case ReadyMembershipResult.CLASS_TYPE_EMERITUS:
			case ReadyMembershipResult.CLASS_TYPE_EMERITUS_TEST: {
				membershipTypeStr = "Emeritus";
				break;
			}
			case ReadyMembershipResult.CLASS_TYPE_HONORARY_MEMBERS:
			case ReadyMembershipResult.CLASS_TYPE_HONORARY_MEMBERS_TEST: {
				membershipTypeStr = "Honorary";
				break;
			}
			case ReadyMembershipResult.CLASS_TYPE_NURSE:
			case ReadyMembershipResult.CLASS_TYPE_NURSE_TEST: {
				membershipTypeStr = "Nurse";
				break;
			}
			case ReadyMembershipResult.CLASS_TYPE_OTHER_HEALTHCARE_PROFESSIONAL:
			case ReadyMembershipResult.CLASS_TYPE_OTHER_HEALTHCARE_PROFESSIONAL_TEST: {
				membershipTypeStr = "Other Healthcare Professional";
				break;
			}
			case ReadyMembershipResult.CLASS_TYPE_PATIENT_ADVOCATE:
			case ReadyMembershipResult.CLASS_TYPE_PATIENT_ADVOCATE_TEST: {
				membershipTypeStr = "Patient Advocate";
				break;
			}
			case ReadyMembershipResult.CLASS_TYPE_PHYSICIAN:
			case ReadyMembershipResult.CLASS_TYPE_PHYSICIAN_TEST:
			case ReadyMembershipResult.CLASS_TYPE_PHYSICIAN_TEAM: {
				membershipTypeStr = "Physician";
				break;
			}
			case ReadyMembershipResult.CLASS_TYPE_PSYCHOLOGIST:
			case ReadyMembershipResult.CLASS_TYPE_PSYCHOLOGIST_TEST: {
				membershipTypeStr = "Psychologist";
				break;
			}
			case ReadyMembershipResult.CLASS_TYPE_STUDENT_FELLOW_TRAINEE:
			case ReadyMembershipResult.CLASS_TYPE_STUDENT_FELLOW_TRAINEE_TEST: {
				membershipTypeStr = "Student/Fellow/Trainee";
				break;
			}
			// Any non-null ID that matches none of the cases above is reported as "Unknown" rather
			// than null.
			default:
				membershipTypeStr = TYPE_NAME_UNKNOWN;
			}
		}

		return membershipTypeStr;
	}

	@Override
	public String toString() {
		// The initial capacity of 16 * 32 = 512 characters is only a sizing hint, and the builder
		// grows if the text is longer.
		StringBuilder builder = new StringBuilder(16 * 32);

		builder.append("ReadyMembershipResult [");
		// The authorized flag is printed under the label verifiedMember, which differs from the
		// field and getter names.
		builder.append("verifiedMember=");
		builder.append(authorizedMember);
		builder.append(", membershipType=");
		builder.append(membershipType);
		builder.append(", memberEmailAddress=");
		builder.append(memberEmailAddress);
		builder.append(", membershipNumber=");
		builder.append(membershipNumber);
		builder.append(", membershipStatus=");
		builder.append(membershipStatus);

		builder.append(", membershipValidStart=");
		builder.append(membershipValidStart);
		builder.append(", membershipValidEnd=");
		builder.append(membershipValidEnd);
		builder.append(", membershipRenewalDate=");
		builder.append(membershipRenewalDate);

		builder.append("]");

		return builder.toString();
	}

}
