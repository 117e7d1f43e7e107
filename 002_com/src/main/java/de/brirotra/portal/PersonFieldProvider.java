/*
 * Builds, once when the class loads, one ordered and shared catalog of form field descriptors for
 * a person's profile, contact, bank, card, communication and four address blocks. The static
 * initializer presizes a list, hands it to each add helper in turn, and then publishes it as
 * PERSON_FIELDS. Each helper appends Field objects configured by chained calls: the bound property
 * or nested property path, a field id, the FieldType choices, an optional label and an HTML
 * autofill token. The address helper runs four times with a number that goes into ids, property
 * paths, labels and autofill sections. The gender field pairs five labels with five per-language
 * CSV values by position.
 */
package de.brirotra.portal;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.contact.Address;
import com.gallabex.messeinfo.contact.Bank;
import com.gallabex.messeinfo.contact.Communication;
import com.gallabex.messeinfo.contact.ContactLabel;
import com.gallabex.messeinfo.contact.CreditCard;
import com.gallabex.messeinfo.contact.Person;
import com.gallabex.messeinfo.contact.data.DoubleOptInStatus;
import com.gallabex.messeinfo.profile.Profile;
import com.gallabex.messeinfo.profile.ProfileLabel;
import com.gallabex.util.CollectionsHelper;

import de.brirotra.common.Gender;
import de.brirotra.core.validation.FieldMetadata;
import de.brirotra.portal.component.Field;
import de.brirotra.portal.component.FieldComponent;
import de.brirotra.portal.component.FieldType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PersonFieldProvider {

	/**
	 * Language keys used both for Gender.getString and as the keys of the LanguageString built for
	 * the gender values.
	 */
	public final static String ENGLISH = "en";
	public final static String GERMAN = "de";

	/**
	 * Shared FieldType lists that several fields reference, so editing one constant changes every
	 * field that uses it.
	 */
	public final static List<FieldType> SINGLE_LINE_TEXT_LIST = Collections.singletonList(FieldType.SINGLE_LINE_TEXT);
	public final static List<FieldType> TEXT_LIST = CollectionsHelper.createUnmodifiableList(
			FieldType.SINGLE_LINE_TEXT,
			FieldType.MULTI_LINE_TEXT
	);
	public final static List<FieldType> CHECK_LIST = CollectionsHelper.createUnmodifiableList(
			FieldType.CHECK,
			FieldType.CHECKBOX
	);
	/**
	 * dateOfBirth does not use this constant; it builds its own list with DATE_TEXT first.
	 */
	public final static List<FieldType> DATE_LIST = CollectionsHelper.createUnmodifiableList(
			FieldType.DATE_CALENDAR,
			FieldType.DATE_TEXT
	);
	public final static List<FieldType> COUNTRY_LIST = CollectionsHelper.createUnmodifiableList(
			FieldType.COUNTRY
	);
	public final static List<FieldType> EMAIL_LIST = CollectionsHelper.createUnmodifiableList(
            FieldType.EMAIL
    );
	public final static List<FieldType> CUSTOM_FIELD_LIST = CollectionsHelper.createUnmodifiableList(
			FieldType.CUSTOM_FIELD
	);

	/**
	 * Assigned exactly once in the static block, in display order; the unmodifiable wrapper blocks
	 * add and remove, but the Field objects inside are the same instances for every reader.
	 */
	public final static List<Field> PERSON_FIELDS;

	static {

		// Create a list of estimated size.
		// It has about 100 fields, so 128 is a good initial capacity.
		List<Field> list = new ArrayList<>(128);

		// Add fields in the order they should appear
		addAuthFields(list);
		// The call order here fixes the list order: auth, password, person, bank, card,
		// communication, then addresses. Reordering these calls reorders PERSON_FIELDS.
		addPasswordFields(list);
		addPersonFields(list);
		addBankFields(list);
		addCreditCardFields(list);
		addCommunicationlist(list);
		// Each address call appends nine fields, so the four calls add 36. With 2 + 3 + 26 + 6 + 4
		// + 16 + 36 the list ends at 93 entries, within the 128 capacity.
		addAddressFields(list, 1);
		addAddressFields(list, 2);
		addAddressFields(list, 3);
		addAddressFields(list, 4);

		// Make the list of person fields unmodifiable
		PERSON_FIELDS = Collections.unmodifiableList(list);
	}


	/**
	 * Adds the two Profile-bound login fields, user name first and password second.
	 */
	private static void addAuthFields(List<Field> list) {
		list.add(new Field(Profile.USER_NAME)
				.fieldId("userName")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.defaultAutocomplete("username")
				);

		// The "new-password" autofill token lets browsers offer a new password instead of filling
		// in a saved one.
		list.add(new Field(Profile.PASSWORD)
				.fieldId("password")
				.fieldTypes(FieldType.PASSWORD)
				.defaultAutocomplete("new-password")
				);
	}


	/**
	 * Unlike the bound fields, these use the no-argument constructor and set type, property name
	 * and label explicitly. Each property is the same string as its field id.
	 */
	private static void addPasswordFields(List<Field> list) {
		list.add(new Field()
				.fieldId("currentPassword")
				.type( String.class )
				.property("currentPassword")
				.fieldTypes(FieldType.PASSWORD)
				.labels(ProfileLabel.CurrentPassword)
				);

		list.add(new Field()
				.fieldId("newPassword")
				.type( String.class )
				.property("newPassword")
				.fieldTypes(FieldType.PASSWORD)
				.labels(ProfileLabel.NewPassword)
				);

		list.add(new Field()
				.fieldId("repeatedPassword")
				.type( String.class )
				.property("repeatedPassword")
				.fieldTypes(FieldType.PASSWORD)
				.labels(ProfileLabel.RepeatedPassword)
				);
	}

	/**
	 * Returns a gender field offered as combo or radio. The five labels line up by index with the
	 * five CSV values from buildDefaultFixedValuesForGender: unknown, male, female, diverse,
	 * organization. Adding or moving a label needs the matching CSV field in the same position for
	 * both languages.
	 */
	private static Field buildGenderField() {
		Field genderField = new Field(Person.GENDER)
				.fieldId("gender")
				.fieldTypes(FieldType.COMBO, FieldType.RADIO);

		List<I18NString> fixedValuesLabelList = CollectionsHelper.createArrayList(
				PortalI18N.FieldComponentFixedValueLabel_Gender_Unknown,
				PortalI18N.FieldComponentFixedValueLabel_Gender_Male,
				PortalI18N.FieldComponentFixedValueLabel_Gender_Female,
				PortalI18N.FieldComponentFixedValueLabel_Gender_Diverse,
				PortalI18N.FieldComponentFixedValueLabel_Gender_Organization
			);
		genderField.setFixedValuesLabelList(fixedValuesLabelList);
		genderField.setFixedValues(buildDefaultFixedValuesForGender());

		// "sex" is the HTML autofill token for gender identity.
		genderField.setDefaultAutocomplete("sex");

		return genderField;
	}

	/**
	 * Builds one CSV line per language, each with exactly five fields: an empty value, the MALE,
	 * FEMALE and DIVERSE strings for that language, and another empty value. Index 0 and index 4
	 * therefore both map to an empty stored value. Public, so other code can rebuild these
	 * defaults without constructing the whole field.
	 */
	public static LanguageString buildDefaultFixedValuesForGender() {
		String fixedValues_en =	FieldComponent.buildCsvLineBuilder()
    			.addField("") // empty, so no selection is pre-selected
    			.addField( Gender.MALE.getString(ENGLISH)    )
    			.addField( Gender.FEMALE.getString(ENGLISH)  )
    			.addField( Gender.DIVERSE.getString(ENGLISH) )
    			// Organization has an empty value
    			.addField("")
    			.build();

		String fixedValues_de =	FieldComponent.buildCsvLineBuilder()
    			.addField("") // empty, so no selection is pre-selected
    			.addField( Gender.MALE.getString(GERMAN)    )
    			.addField( Gender.FEMALE.getString(GERMAN)  )
    			.addField( Gender.DIVERSE.getString(GERMAN) )
    			// Organization has an empty value
    			.addField("")
    			.build();

    	// Only the English and German keys are filled; any other language gets no entry here.
    	LanguageString fixedValues = new LanguageString();
    	fixedValues.put(ENGLISH, fixedValues_en);
    	fixedValues.put(GERMAN,  fixedValues_de);
    	return fixedValues;
	}

	/**
	 * Appends 26 fields in display order, starting with the gender field and ending with the four
	 * condition-acceptance checks.
	 */
	private static void addPersonFields(List<Field> list) {
		list.add(buildGenderField());

		// Degree is the only name-part field that also allows combo and radio, so it can come from
		// a fixed list.
		list.add(new Field(Person.DEGREE)
				.fieldId("degree")
				.fieldTypes(
						FieldType.SINGLE_LINE_TEXT,
						FieldType.COMBO,
						FieldType.RADIO
						)
				.defaultAutocomplete("honorific-prefix")
				);

		list.add(new Field(Person.NOBILITY)
				.fieldId("nobility")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.ADMIN_TITLE)
				.fieldId("adminTitle")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.FIRST_NAME)
				.fieldId("firstName")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.defaultAutocomplete("given-name")
				);

		list.add(new Field(Person.MIDDLE_NAME)
				.fieldId("middleName")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.defaultAutocomplete("additional-name")
				);

		list.add(new Field(Person.NOBILITY_PREFIX)
				.fieldId("nobilityPrefix")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.LAST_NAME)
				.fieldId("lastName")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.defaultAutocomplete("family-name")
				);

		list.add(new Field(Person.MANDATE)
				.fieldId("mandate")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		// Function allows a combo as well as free text; its autofill token is the job-title token.
		list.add(new Field(Person.FUNCTION)
				.fieldId("function")
				.fieldTypes(
						FieldType.SINGLE_LINE_TEXT,
						FieldType.COMBO
						)
				.defaultAutocomplete("organization-title")
				);

		list.add(new Field(Person.DATE_OF_BIRTH)
				.fieldId("dateOfBirth")
				.fieldTypes(CollectionsHelper.createUnmodifiableList(
					FieldType.DATE_TEXT,
					FieldType.DATE_CALENDAR
				))
				.defaultAutocomplete("bday")
				);

		list.add(new Field(Person.PLACE_OF_BIRTH)
				.fieldId("placeOfBirth")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		// Uses the country chooser type list; the id carries a PK suffix while the binding is
		// Person.NATIONALITY.
		list.add(new Field(Person.NATIONALITY)
				.fieldId("nationalityPK")
				.fieldTypes(COUNTRY_LIST)
				);

		// Uses the dedicated LANGUAGE field type passed directly rather than through a shared
		// list.
		list.add(new Field(Person.LANGUAGE_CODE)
				.fieldId("language")
				.fieldTypes(FieldType.LANGUAGE)
				.defaultAutocomplete("language")
				);

		list.add(new Field(Person.TAX_ID)
				.fieldId("taxId")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.VAT_ID)
				.fieldId("vatId")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.VAT_REGISTERED_COMPANY)
				.fieldId("vatRegisteredCompany")
				.fieldTypes(CHECK_LIST)
				);

		list.add(new Field(Person.CUSTOMER_NO)
				.fieldId("customerNo")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		// Uses the dedicated CME_NUMBER field type rather than plain text.
		list.add(new Field(Person.CME_NO)
				.fieldId("cmeNo")
				.fieldTypes(FieldType.CME_NUMBER)
				);

		list.add(new Field(Person.PASSPORT_ID)
				.fieldId("passportID")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		// This and the following acceptance fields share CHECK_LIST, so each can be shown as a
		// check or a checkbox.
		list.add(new Field(Person.PRIVACY_ACCEPTED)
				.fieldId("privacyAccepted")
				.fieldTypes(CHECK_LIST)
				);

		// The only person field that sets an explicit value type, DoubleOptInStatus, while still
		// offering the check-style field types.
		list.add(new Field(Person.PROMOTION)
				.fieldId("promotion")
				.type( DoubleOptInStatus.class )
				.fieldTypes(CHECK_LIST)
				);

		list.add(new Field(Person.PROGRAMME_CONDITIONS_ACCEPTED)
				.fieldId("programmeConditionsAccepted")
				.fieldTypes(CHECK_LIST)
				);

		list.add(new Field(Person.PROGRAMME_CANCEL_CONDITIONS_ACCEPTED)
				.fieldId("programmeCancelConditionsAccepted")
				.fieldTypes(CHECK_LIST)
				);

		list.add(new Field(Person.HOTEL_CONDITIONS_ACCEPTED)
				.fieldId("hotelConditionsAccepted")
				.fieldTypes(CHECK_LIST)
				);

		list.add(new Field(Person.HOTEL_CANCEL_CONDITIONS_ACCEPTED)
				.fieldId("hotelCancelConditionsAccepted")
				.fieldTypes(CHECK_LIST)
				);
	}


	/**
	 * The two-argument constructor binds a nested property: the Bank object under Person.BANK,
	 * then one of its members.
	 */
	private static void addBankFields(List<Field> list) {
		list.add(new Field(Person.BANK, Bank.BANK_OWNER)
				.fieldId("bankOwner")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.BANK, Bank.BANK_NAME)
				.fieldId("bankName")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);
		// Only bank field with a label override, using the short label for the identifier code.
		list.add(new Field(Person.BANK, Bank.BANK_IDENTIFIER_CODE)
				.fieldId("bankIdentifierCode")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.labels(ContactLabel.bankIdentifierCode_short)
				);

		list.add(new Field(Person.BANK, Bank.BANK_ACCOUNT_NUMBER)
				.fieldId("bankAccountNumber")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.BANK, Bank.IBAN)
				.fieldId("iban")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.BANK, Bank.BIC)
				.fieldId("bic")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

	}

	/**
	 * Card fields bind through Person.CREDIT_CARD the same way the bank fields bind through
	 * Person.BANK.
	 */
	private static void addCreditCardFields(List<Field> list) {
		list.add(new Field(Person.CREDIT_CARD, CreditCard.NUMBER)
				.fieldId("ccNumber")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.CREDIT_CARD, CreditCard.CHECK_SUM)
				.fieldId("ccCheckSum")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.CREDIT_CARD, CreditCard.OWNER)
				.fieldId("ccOwner")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		// Expiration uses its own CREDIT_CARD_EXPIRATION type instead of plain text.
		list.add(new Field(Person.CREDIT_CARD, CreditCard.EXPIRATION)
				.fieldId("ccExpiration")
				.fieldTypes(FieldType.CREDIT_CARD_EXPIRATION)
				);
	}


	/**
	 * Appends 16 communication fields. Phones and mobiles share the "tel" autofill token, and
	 * faxes get none.
	 */
	private static void addCommunicationlist(List<Field> list) {
		list.add(new Field(Person.COMMUNICATION, Communication.PHONE1)
				.fieldId("phone1")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.defaultAutocomplete("tel")
				);

		list.add(new Field(Person.COMMUNICATION, Communication.PHONE2)
				.fieldId("phone2")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.defaultAutocomplete("tel")
				);

		list.add(new Field(Person.COMMUNICATION, Communication.PHONE3)
				.fieldId("phone3")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.defaultAutocomplete("tel")
				);

		list.add(new Field(Person.COMMUNICATION, Communication.MOBILE1)
				.fieldId("mobile1")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.defaultAutocomplete("tel")
				);

		list.add(new Field(Person.COMMUNICATION, Communication.MOBILE2)
				.fieldId("mobile2")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.defaultAutocomplete("tel")
				);

		list.add(new Field(Person.COMMUNICATION, Communication.MOBILE3)
				.fieldId("mobile3")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.defaultAutocomplete("tel")
				);

		list.add(new Field(Person.COMMUNICATION, Communication.FAX1)
				.fieldId("fax1")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.COMMUNICATION, Communication.FAX2)
				.fieldId("fax2")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.COMMUNICATION, Communication.FAX3)
				.fieldId("fax3")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				);

		list.add(new Field(Person.COMMUNICATION, Communication.EMAIL1)
				.fieldId("email1")
				.fieldTypes(EMAIL_LIST)
				.defaultAutocomplete("email")
				);

		// Each emailN is followed directly by an unbound repeatedEmailN field, built like the
		// password confirmation fields with explicit type, property and label.
		list.add(new Field()
				.fieldId("repeatedEmail1")
				.type( String.class )
				.property("repeatedEmail1")
				.fieldTypes( EMAIL_LIST )
				.labels(ContactLabel.repeatedEmail1)
				.defaultAutocomplete("email")
				);

		list.add(new Field(Person.COMMUNICATION, Communication.EMAIL2)
				.fieldId("email2")
				.fieldTypes(EMAIL_LIST)
				.defaultAutocomplete("email")
				);

		list.add(new Field()
				.fieldId("repeatedEmail2")
				.type( String.class )
				.property("repeatedEmail2")
				.fieldTypes( EMAIL_LIST )
				.labels(ContactLabel.repeatedEmail2)
				.defaultAutocomplete("email")
				);

		list.add(new Field(Person.COMMUNICATION, Communication.EMAIL3)
				.fieldId("email3")
				.fieldTypes(EMAIL_LIST)
				.defaultAutocomplete("email")
				);

		list.add(new Field()
				.fieldId("repeatedEmail3")
				.type( String.class )
				.property("repeatedEmail3")
				.fieldTypes( EMAIL_LIST )
				.labels(ContactLabel.repeatedEmail3)
				.defaultAutocomplete("email")
				);

		// "url" autofill token for the web address.
		list.add(new Field(Person.COMMUNICATION, Communication.WWW)
				.fieldId("www")
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.defaultAutocomplete("url")
				);

	}


	/**
	 * Appends nine fields for the numbered address. The id comes from ParticipantFieldIdProvider,
	 * the property path is "address" + number + "." + the Address property, and the label is the
	 * Address label followed by a space and the number. Example: with addressNumber 2, the city
	 * field is bound to "address2." plus the CITY property, labelled city plus " 2", and gets
	 * autofill "address-level2 billing".
	 */
	private static void addAddressFields(List<Field> list, int addressNumber) {
		/* Autocomplete token for the address type:
		 * address 1 is the shipping address, address 2 the billing address.
		 */
		String addressTypeToken = "";
		// The leading space in the token joins it onto the base token, as in "organization
		// shipping". Addresses 3 and 4 keep the empty token and get bare tokens such as
		// "postal-code".
		if (addressNumber == 1) {
			addressTypeToken = " shipping";
		}
		else if (addressNumber == 2) {
			addressTypeToken = " billing";
		}

		// Organization, department, addressee and street use TEXT_LIST, so each may also be shown
		// multi-line.
		list.add(new Field(Address.ORGANISATION)
				.fieldId(ParticipantFieldIdProvider.ORGANISATION(addressNumber))
				.property("address" + addressNumber + "." + Address.ORGANISATION.getProperty())
				.fieldTypes(TEXT_LIST)
				.labels(new I18NPattern(Address.ORGANISATION).append(" ").append(addressNumber))
				.defaultAutocomplete("organization" + addressTypeToken)
				);

		// Department and addressee get no autofill token.
		list.add(new Field(Address.DEPARTMENT)
				.fieldId(ParticipantFieldIdProvider.DEPARTMENT(addressNumber))
				.property("address" + addressNumber + "." + Address.DEPARTMENT.getProperty())
				.fieldTypes(TEXT_LIST)
				.labels(new I18NPattern(Address.DEPARTMENT).append(" ").append(addressNumber))
				);

		list.add(new Field(Address.ADDRESSEE)
				.fieldId(ParticipantFieldIdProvider.ADDRESSEE(addressNumber))
				.property("address" + addressNumber + "." + Address.ADDRESSEE.getProperty())
				.fieldTypes(TEXT_LIST)
				.labels(new I18NPattern(Address.ADDRESSEE).append(" ").append(addressNumber))
				);

		list.add(new Field(Address.FUNCTION)
				.fieldId(ParticipantFieldIdProvider.FUNCTION(addressNumber))
				.property("address" + addressNumber + "." + Address.FUNCTION.getProperty())
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.labels(new I18NPattern(Address.FUNCTION).append(" ").append(addressNumber))
				.defaultAutocomplete("organization-title" + addressTypeToken)
				);

		list.add(new Field(Address.STREET)
				.fieldId(ParticipantFieldIdProvider.STREET(addressNumber))
				.property("address" + addressNumber + "." + Address.STREET.getProperty())
				.fieldTypes(TEXT_LIST)
				.labels(new I18NPattern(Address.STREET).append(" ").append(addressNumber))
				.defaultAutocomplete("street-address" + addressTypeToken)
				);

		list.add(new Field(Address.ZIP)
				.fieldId(ParticipantFieldIdProvider.ZIP(addressNumber))
				.property("address" + addressNumber + "." + Address.ZIP.getProperty())
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.labels(new I18NPattern(Address.ZIP).append(" ").append(addressNumber))
				.defaultAutocomplete("postal-code" + addressTypeToken)
				);

		// City maps to "address-level2" and state to "address-level1", following the HTML autofill
		// address levels.
		list.add(new Field(Address.CITY)
				.fieldId(ParticipantFieldIdProvider.CITY(addressNumber))
				.property("address" + addressNumber + "." + Address.CITY.getProperty())
				.fieldTypes(SINGLE_LINE_TEXT_LIST)
				.labels(new I18NPattern(Address.CITY).append(" ").append(addressNumber))
				.defaultAutocomplete("address-level2" + addressTypeToken)
				);

		// State is the only address field that also allows a combo.
		list.add(new Field(Address.STATE)
				.fieldId(ParticipantFieldIdProvider.STATE(addressNumber))
				.property("address" + addressNumber + "." + Address.STATE.getProperty())
				.fieldTypes(
						FieldType.SINGLE_LINE_TEXT,
						FieldType.COMBO
						)
				.labels(new I18NPattern(Address.STATE).append(" ").append(addressNumber))
				.defaultAutocomplete("address-level1" + addressTypeToken)
				);

		// Country uses the country chooser type, as nationality does.
		list.add(new Field(Address.COUNTRY)
				.fieldId(ParticipantFieldIdProvider.COUNTRY(addressNumber))
				.property("address" + addressNumber + "." + Address.COUNTRY.getProperty())
				.fieldTypes(COUNTRY_LIST)
				.labels(new I18NPattern(Address.COUNTRY).append(" ").append(addressNumber))
				.defaultAutocomplete("country" + addressTypeToken)
				);

	}

}
