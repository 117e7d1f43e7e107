/*
 * Holds a natural person's data on top of AbstractPerson: name parts, titles, birth data,
 * identifiers, consent flags and social media ids. Each property has a FieldMetadata constant that
 * names it by class, field name and type, and the accessors store and return values unchanged.
 * getName is the only derived value, joining first and last name.
 */
package com.gallabex.messeinfo.contact;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.contact.data.DoubleOptInStatus;
import com.gallabex.time.I18NDate;

import de.brirotra.common.Gender;
import de.brirotra.core.validation.FieldMetadata;

/**
 * A natural person.
 */
public class Person extends AbstractPerson {

	private static final long serialVersionUID = 1L;

	/**
	 * Each constant's text must match a property name exactly, since only that text ties it to the
	 * field; the constant names themselves do not always match, as with SALUTATION,
	 * INVITATION_CARD, NATIONALITY and PORTAL.
	 */
	public static final FieldMetadata GENDER = new FieldMetadata(Person.class, "gender", Gender.class);

	public static final FieldMetadata DEGREE = new FieldMetadata(Person.class, "degree", String.class);

	public static final FieldMetadata NOBILITY = new FieldMetadata(Person.class, "nobility", String.class);

	public static final FieldMetadata NOBILITY_PREFIX = new FieldMetadata(Person.class, "nobilityPrefix", String.class);

	public static final FieldMetadata ADMIN_TITLE = new FieldMetadata(Person.class, "adminTitle", String.class);

	/**
	 * Text fields take any value; nothing here checks length or characters, or whether first and
	 * last name are set.
	 */
	public static final FieldMetadata FIRST_NAME = new FieldMetadata(Person.class, "firstName", String.class);

	public static final FieldMetadata MIDDLE_NAME = new FieldMetadata(Person.class, "middleName", String.class);

	public static final FieldMetadata LAST_NAME = new FieldMetadata(Person.class, "lastName", String.class);

	public static final FieldMetadata MANDATE = new FieldMetadata(Person.class, "mandate", String.class);

	public static final FieldMetadata FUNCTION = new FieldMetadata(Person.class, "function", String.class);

	/**
	 * Typed LanguageString rather than String, so code reading the field through this constant
	 * must expect that type.
	 */
	public static final FieldMetadata SALUTATION = new FieldMetadata(Person.class, "individualSalutation", LanguageString.class);

	/**
	 * Names individualInvitationCard, also a LanguageString; like SALUTATION, the constant drops
	 * the individual prefix.
	 */
	public static final FieldMetadata INVITATION_CARD = new FieldMetadata(Person.class, "individualInvitationCard", LanguageString.class);

	/**
	 * Typed I18NDate, not java.util.Date or LocalDate.
	 */
	public static final FieldMetadata DATE_OF_BIRTH = new FieldMetadata(Person.class, "dateOfBirth", I18NDate.class);

	public static final FieldMetadata PLACE_OF_BIRTH = new FieldMetadata(Person.class, "placeOfBirth", String.class);

	/**
	 * Names nationalityPK, a key held as text rather than a country name; the constant name drops
	 * the PK suffix.
	 */
	public static final FieldMetadata NATIONALITY = new FieldMetadata(Person.class, "nationalityPK", String.class);

	/**
	 * Identifiers such as customerNo, cmeNo and passportID are stored as text, so leading zeros
	 * are kept.
	 */
	public static final FieldMetadata CUSTOMER_NO = new FieldMetadata(Person.class, "customerNo", String.class);

	public static final FieldMetadata CME_NO = new FieldMetadata(Person.class, "cmeNo", String.class);

	public static final FieldMetadata PASSPORT_ID = new FieldMetadata(Person.class, "passportID", String.class);

	/**
	 * The consent constants are typed Boolean, so null is a possible value beside true and false.
	 */
	public static final FieldMetadata PRIVACY_ACCEPTED = new FieldMetadata(Person.class, "privacyAccepted", Boolean.class);

	/**
	 * Typed DoubleOptInStatus rather than Boolean, unlike the other consent entries.
	 */
	public static final FieldMetadata PROMOTION = new FieldMetadata(Person.class, "promotion", DoubleOptInStatus.class);

	public static final FieldMetadata PROGRAMME_CONDITIONS_ACCEPTED = new FieldMetadata(Person.class, "programmeConditionsAccepted", Boolean.class);

	public static final FieldMetadata PROGRAMME_CANCEL_CONDITIONS_ACCEPTED = new FieldMetadata(Person.class, "programmeCancelConditionsAccepted", Boolean.class);

	public static final FieldMetadata HOTEL_CONDITIONS_ACCEPTED = new FieldMetadata(Person.class, "hotelConditionsAccepted", Boolean.class);

	public static final FieldMetadata HOTEL_CANCEL_CONDITIONS_ACCEPTED = new FieldMetadata(Person.class, "hotelCancelConditionsAccepted", Boolean.class);

	/**
	 * Social media ids are plain text, one field per network; SocialMediaType lists the same three
	 * networks.
	 */
	public static final FieldMetadata FACEBOOK_ID = new FieldMetadata(Person.class, "facebookID", String.class);

	public static final FieldMetadata TWITTER_ID = new FieldMetadata(Person.class, "twitterID", String.class);

	public static final FieldMetadata LINKED_IN_ID = new FieldMetadata(Person.class, "linkedInID", String.class);

	/**
	 * Names portalPK, a Long key; the constant name drops the PK suffix.
	 */
	public static final FieldMetadata PORTAL = new FieldMetadata(Person.class, "portalPK", Long.class);

	/**
	 * Typed Communication, so this entry stands for a whole nested object, not a single text
	 * field; the same holds for BANK and CREDIT_CARD.
	 */
	public static final FieldMetadata COMMUNICATION = new FieldMetadata(Person.class, "communication", Communication.class);

	public static final FieldMetadata BANK = new FieldMetadata(Person.class, "bank", Bank.class);

	public static final FieldMetadata CREDIT_CARD = new FieldMetadata(Person.class, "creditCard", CreditCard.class);

	public static final FieldMetadata ID = new FieldMetadata(Person.class, "id", Long.class);

	private Gender gender;

	/**
	 * Titles and name affixes sit in separate fields; nothing here orders or joins them into an
	 * address line.
	 */
	private String degree;

	private String nobility;

	private String nobilityPrefix;

	private String adminTitle;

	/**
	 * First and last name are the only name parts getName uses; middle name, degree, nobility and
	 * titles are left out.
	 */
	private String firstName;

	private String middleName;

	private String lastName;

	private String mandate;

	private String function;

	private LanguageString individualSalutation;

	private LanguageString individualInvitationCard;

	private I18NDate dateOfBirth;

	private String placeOfBirth;

	private String nationalityPK;

	private String customerNo;

	private String cmeNo;

	private String passportID;

	/**
	 * Boolean wrappers: unboxing a null value into a boolean throws NullPointerException, so
	 * callers must check for null first.
	 */
	private Boolean privacyAccepted;

	private DoubleOptInStatus promotion;

	/**
	 * The four programme and hotel flags are independent; accepting one sets none of the others.
	 */
	private Boolean programmeConditionsAccepted;

	private Boolean programmeCancelConditionsAccepted;

	private Boolean hotelConditionsAccepted;

	private Boolean hotelCancelConditionsAccepted;

	private String facebookID;

	private String twitterID;

	private String linkedInID;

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

	/**
	 * The promotion status is replaced as a whole; no change from one state to another is checked
	 * here.
	 */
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

	/**
	 * Only the portal's key is kept; setting it neither loads nor checks the portal.
	 */
	public void setPortalPK(Long portalPK) {
		this.portalPK = portalPK;
	}

	/**
	 * @return first and last name
	 */
	public String getName() {
		// Example: first "A" and last "B" give "A B"; only first "A" gives "A" once trimmed; both
		// null give "".
		StringBuilder sb = new StringBuilder();
		if (firstName != null) {
			sb.append(firstName).append(' ');
		}
		if (lastName != null) {
			sb.append(lastName);
		}
		// Trim removes the space added after the first name when no last name follows, and any
		// spaces at the outer ends of the values.
		return sb.toString().trim();
	}
}
