/*
 * Carries the answer of one membership check: whether access was authorized, the membership type
 * code, its start, end and expiry flag, plus member and work-address details. The private
 * constructor leaves the two static factories as the only way to create one. The factories fix the
 * authorization and membership fields, which have no setters. The member id and contact fields
 * start null and are filled afterwards through setters, so a result stays mutable after it is
 * built.
 */
package de.brirotra.external.yourmembership;

import com.gallabex.time.I18NDate;

import java.io.Serializable;

public class YourMembershipResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts true so buildAuthorized need not set it; only buildUnauthorized turns it false.
	 */
	private boolean authorized = true;

	private String membershipTypeCode;
	/**
	 * Defaults to false, which is also what an unauthorized result reports.
	 */
	private boolean membershipExpires;
	private I18NDate membershipStart;
	private I18NDate membershipEnd;

	/**
	 * Null until setMemberId is called; neither factory sets it.
	 */
	private Long memberId;

	/**
	 * This and the following contact and work-address fields are set only through their setters
	 * and may stay null.
	 */
	private String gender;
	private String firstName;
	private String lastName;
	private String email;
	private String emailAlt;
	private String employerName;
	private String workAddressLine1;
	private String workAddressPostalCode;
	private String workAddressCity;
	private String workAddressCountry;


	/**
	 * Leaves every membership and contact field at its default (null, or false for
	 * membershipExpires), so only isAuthorized carries meaning.
	 */
	public static YourMembershipResult buildUnauthorized() {
		YourMembershipResult response = new YourMembershipResult();

		response.authorized = false;

		return response;
	}

	/**
	 * authorized keeps its default true. The parameter membership lands in membershipTypeCode and
	 * membershipExpiration in membershipEnd; the values are stored without checks.
	 */
	public static YourMembershipResult buildAuthorized(String membership, boolean membershipExpires, I18NDate membershipStart, I18NDate membershipExpiration) {
		YourMembershipResult response = new YourMembershipResult();

		response.membershipTypeCode = membership;
		response.membershipExpires = membershipExpires;
		response.membershipStart = membershipStart;
		response.membershipEnd = membershipExpiration;

		return response;
	}


	private YourMembershipResult() {
	}


	// ------------------------------------------------------------------------
	// ---   Getter / Setter   ------------------------------------------------
	// ------------------------------------------------------------------------

	public boolean isAuthorized() {
		return authorized;
	}

	public String getMembershipTypeCode() {
		return membershipTypeCode;
	}

	public boolean isMembershipExpires() {
		return membershipExpires;
	}

	public I18NDate getMembershipStart() {
		return membershipStart;
	}

	public I18NDate getMembershipEnd() {
		return membershipEnd;
	}

	public Long getMemberId() {
		return memberId;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmailAlt() {
		return emailAlt;
	}

	public void setEmailAlt(String emailAlt) {
		this.emailAlt = emailAlt;
	}

	public String getEmployerName() {
		return employerName;
	}

	public void setEmployerName(String employerName) {
		this.employerName = employerName;
	}

	public String getWorkAddressLine1() {
		return workAddressLine1;
	}

	public void setWorkAddressLine1(String workAddressLine1) {
		this.workAddressLine1 = workAddressLine1;
	}

	public String getWorkAddressPostalCode() {
		return workAddressPostalCode;
	}

	public void setWorkAddressPostalCode(String workAddressPostalCode) {
		this.workAddressPostalCode = workAddressPostalCode;
	}

	public String getWorkAddressCity() {
		return workAddressCity;
	}

	public void setWorkAddressCity(String workAddressCity) {
		this.workAddressCity = workAddressCity;
	}

	public String getWorkAddressCountry() {
		return workAddressCountry;
	}

	public void setWorkAddressCountry(String workAddressCountry) {
		this.workAddressCountry = workAddressCountry;
	}


	// ------------------------------------------------------------------------
	// ---   toString   ------------------------------------------------------
	// ------------------------------------------------------------------------

	@Override
	public String toString() {
		// Prints only the authorization and membership fields; memberId and the name, email,
		// employer and address fields are left out.
		StringBuilder sb = new StringBuilder(512);
		sb.append("YourMembershipResult [");
		sb.append("authorized=").append(authorized);
		sb.append(", membershipTypeCode=").append(membershipTypeCode);
		sb.append(", membershipExpires=").append(membershipExpires);
		sb.append(", membershipStart=").append(membershipStart);
		sb.append(", membershipEnd=").append(membershipEnd);
		sb.append("]");
		return sb.toString();
	}
}
