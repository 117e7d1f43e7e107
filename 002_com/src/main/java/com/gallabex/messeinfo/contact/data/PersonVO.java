/*
 * Holds a natural person's data on top of AbstractPersonVO: name parts and titles, birth data,
 * identifiers, consent flags, social-media IDs and a portal key. The fields are plain bean
 * properties with no checks. The only logic is getName, which joins first and last name, and
 * getLanguage, which returns the inherited language code.
 */
package com.gallabex.messeinfo.contact.data;

import com.gallabex.i18n.LanguageString;
import com.gallabex.time.I18NDate;

import de.brirotra.common.Gender;

/**
 * A natural person.
 */
public class PersonVO extends AbstractPersonVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Library Gender enum; null when not set.
	 */
	private Gender gender;

	/**
	 * Degree, nobility, nobility prefix and admin title are separate strings that getName leaves
	 * out, so any display that needs them must join them itself.
	 */
	private String degree;

	private String nobility;

	private String nobilityPrefix;

	private String adminTitle;

	private String firstName;

	/**
	 * Also left out of getName; PersonSearch searches it as the MIDDLE_NAME column.
	 */
	private String middleName;

	private String lastName;

	private String mandate;

	private String function;

	/**
	 * Held per language as a LanguageString, not as a single String.
	 */
	private LanguageString individualSalutation;

	private LanguageString individualInvitationCard;

	/**
	 * Uses I18NDate rather than java.util.Date.
	 */
	private I18NDate dateOfBirth;

	private String placeOfBirth;

	/**
	 * A string key of the nationality, not its name.
	 */
	private String nationalityPK;

	/**
	 * PersonSearch searches and shows this as the CUSTOMER_NO column.
	 */
	private String customerNo;

	private String cmeNo;

	private String passportID;

	/**
	 * Boxed, so null stays distinct from false; unboxing a null value into a boolean throws
	 * NullPointerException.
	 */
	private Boolean privacyAccepted;

	/**
	 * Holds one of NONE, REQUESTED or CONFIRMED, or null, instead of a yes/no flag.
	 */
	private DoubleOptInStatus promotion;

	/**
	 * The four condition flags are independent: setting one never changes another.
	 */
	private Boolean programmeConditionsAccepted;

	private Boolean programmeCancelConditionsAccepted;

	private Boolean hotelConditionsAccepted;

	private Boolean hotelCancelConditionsAccepted;

	private String facebookID;

	private String twitterID;

	private String linkedInID;

	/**
	 * Boxed, so it is null until set.
	 */
	private Long portalPK;


	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getNobility() {
		return nobility;
	}

	public void setNobility(String nobility) {
		this.nobility = nobility;
	}

	public String getNobilityPrefix() {
		return nobilityPrefix;
	}

	public void setNobilityPrefix(String nobilityPrefix) {
		this.nobilityPrefix = nobilityPrefix;
	}

	public String getAdminTitle() {
		return adminTitle;
	}

	public void setAdminTitle(String adminTitle) {
		this.adminTitle = adminTitle;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMandate() {
		return mandate;
	}

	public void setMandate(String mandate) {
		this.mandate = mandate;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public LanguageString getIndividualSalutation() {
		return individualSalutation;
	}

	public void setIndividualSalutation(LanguageString individualSalutation) {
		this.individualSalutation = individualSalutation;
	}

	public LanguageString getIndividualInvitationCard() {
		return individualInvitationCard;
	}

	public void setIndividualInvitationCard(LanguageString individualInvitationCard) {
		this.individualInvitationCard = individualInvitationCard;
	}

	public I18NDate getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(I18NDate dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getPlaceOfBirth() {
		return placeOfBirth;
	}

	public void setPlaceOfBirth(String placeOfBirth) {
		this.placeOfBirth = placeOfBirth;
	}

	public String getNationalityPK() {
		return nationalityPK;
	}

	public void setNationalityPK(String nationalityPK) {
		this.nationalityPK = nationalityPK;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getCmeNo() {
		return cmeNo;
	}

	public void setCmeNo(String cmeNo) {
		this.cmeNo = cmeNo;
	}

	public String getPassportID() {
		return passportID;
	}

	public void setPassportID(String passportID) {
		this.passportID = passportID;
	}

	public Boolean getPrivacyAccepted() {
		return privacyAccepted;
	}

	public void setPrivacyAccepted(Boolean privacyAccepted) {
		this.privacyAccepted = privacyAccepted;
	}

	public DoubleOptInStatus getPromotion() {
		return promotion;
	}

	public void setPromotion(DoubleOptInStatus promotion) {
		this.promotion = promotion;
	}

	public Boolean getProgrammeConditionsAccepted() {
		return programmeConditionsAccepted;
	}

	public void setProgrammeConditionsAccepted(Boolean programmeConditionsAccepted) {
		this.programmeConditionsAccepted = programmeConditionsAccepted;
	}

	public Boolean getProgrammeCancelConditionsAccepted() {
		return programmeCancelConditionsAccepted;
	}

	public void setProgrammeCancelConditionsAccepted(Boolean programmeCancelConditionsAccepted) {
		this.programmeCancelConditionsAccepted = programmeCancelConditionsAccepted;
	}

	public Boolean getHotelConditionsAccepted() {
		return hotelConditionsAccepted;
	}

	public void setHotelConditionsAccepted(Boolean hotelConditionsAccepted) {
		this.hotelConditionsAccepted = hotelConditionsAccepted;
	}

	public Boolean getHotelCancelConditionsAccepted() {
		return hotelCancelConditionsAccepted;
	}

	public void setHotelCancelConditionsAccepted(Boolean hotelCancelConditionsAccepted) {
		this.hotelCancelConditionsAccepted = hotelCancelConditionsAccepted;
	}

	public String getFacebookID() {
		return facebookID;
	}

	public void setFacebookID(String facebookID) {
		this.facebookID = facebookID;
	}

	public String getTwitterID() {
		return twitterID;
	}

	public void setTwitterID(String twitterID) {
		this.twitterID = twitterID;
	}

	public String getLinkedInID() {
		return linkedInID;
	}

	public void setLinkedInID(String linkedInID) {
		this.linkedInID = linkedInID;
	}

	public Long getPortalPK() {
		return portalPK;
	}

	public void setPortalPK(Long portalPK) {
		this.portalPK = portalPK;
	}

	/**
	 * @return first and last name
	 */
	public String getName() {
		// Each null part is skipped, and trim drops the trailing space left when only the first
		// name is set. First "X" and last "Y" give "X Y"; first "X" with a null last name gives "X
		// " and then "X"; both null give "".
		StringBuilder sb = new StringBuilder();
		if (firstName != null) {
			sb.append(firstName).append(' ');
		}
		if (lastName != null) {
			sb.append(lastName);
		}
		return sb.toString().trim();
	}

	/**
	 * @return the code of the language of the person
	 */
	public String getLanguage() {
		// Delegates to the inherited getLanguageCode, so both methods always return the same
		// value.
		return getLanguageCode();
	}
}
