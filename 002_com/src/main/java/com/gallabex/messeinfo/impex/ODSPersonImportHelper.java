/*
 * Maps the cells of an imported spreadsheet row onto person data: it registers the person-specific
 * column names and then, column by column, writes cell values into either a PersonVO or a Person
 * entity. Each set call first lets the superclass try the column and handles it here only when the
 * superclass declines. The two set variants cover the same columns with near-identical branches,
 * so a column added to one normally has to be added to the other and to initColumnNameSet.
 * Match-name columns are not written to person fields; they are parked in the target's key-value
 * store under their own keys for a later step. A static helper resolves a custom field's list
 * entry from imported text.
 */
package com.gallabex.messeinfo.impex;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.contact.AbstractPerson;
import com.gallabex.messeinfo.contact.CustomField;
import com.gallabex.messeinfo.contact.CustomFieldListValue;
import com.gallabex.messeinfo.contact.Person;
import com.gallabex.messeinfo.contact.data.AbstractPersonVO;
import com.gallabex.messeinfo.contact.data.DoubleOptInStatus;
import com.gallabex.messeinfo.contact.data.PersonVO;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.report.od.IncompatibleCellTypeException;
import com.gallabex.report.od.TableCell;
import com.gallabex.report.od.TableRow;
import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.common.Gender;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Stays abstract and extends the generic person import helper; the superclass owns the column-name
 * set, the language and the country lookup used here.
 */
public abstract class ODSPersonImportHelper extends ODSAbstractPersonImportHelper {

	/**
	 * Column key for the login user name; it is registered as a column, but neither set method
	 * below has a branch for it.
	 */
	public static final String USER_NAME = "userName";

	public static final String PASSWORD_PLAIN_TEXT = "passwordPlainText";


	// Enhancements of entities and VOs with fields needed for Excel import
	// to fill fields, which are not aimed to end up in the database
	public static final String FIELD_SALUTATION = "salutation";
	/**
	 * Column keys for values that are read from the sheet but never become person fields, such as
	 * the alternative salutation and nationality columns and the match-name columns.
	 */
	public static final String FIELD_NATIONALITY = "nationality";
	/**
	 * Used both as a column name and as the key under which the trimmed cell text is put into the
	 * VO or entity, so the later reader must use the same constant.
	 */
	public static final String FIELD_MATCH_FIRST_NAME = "matchFirstName";
	public static final String FIELD_MATCH_LAST_NAME = "matchLastName";


	/**
	 * Both arguments are handed to the superclass unchanged; this class keeps no state of its own.
	 */
	public ODSPersonImportHelper(String filename, String language) {
		super(filename, language);
	}


	/**
	 * method may be overwritten by subclasses.
	 */
	@Override
	protected void initColumnNameSet() {
		// The superclass columns are registered first, so subclasses that override this method
		// should also call super to keep both the base and the person columns.
		super.initColumnNameSet();

		// Login-Daten
		addColumnName(USER_NAME);
		addColumnName(PASSWORD_PLAIN_TEXT);

		// Personendaten
		addColumnName(Person.ID.getProperty());

		addColumnName(Person.GENDER.getProperty());
		addColumnName(Person.DEGREE.getProperty());
		addColumnName(Person.NOBILITY.getProperty());
		addColumnName(Person.NOBILITY_PREFIX.getProperty());

		addColumnName(Person.ADMIN_TITLE.getProperty());

		addColumnName(Person.FIRST_NAME.getProperty());
		// The match column sits next to the real first-name column; both may appear in one sheet
		// and are stored separately.
		addColumnName(FIELD_MATCH_FIRST_NAME);
		addColumnName(Person.MIDDLE_NAME.getProperty());

		addColumnName(Person.LAST_NAME.getProperty());
		addColumnName(FIELD_MATCH_LAST_NAME);

		addColumnName(Person.MANDATE.getProperty());
		addColumnName(Person.FUNCTION.getProperty());

		addColumnName(Person.SALUTATION.getProperty());
		// Two column names feed the same salutation field; see the shared branch in set.
		addColumnName(FIELD_SALUTATION);

		addColumnName(Person.INVITATION_CARD.getProperty());

		addColumnName(Person.DATE_OF_BIRTH.getProperty());
		addColumnName(Person.PLACE_OF_BIRTH.getProperty());
		addColumnName(Person.NATIONALITY.getProperty());
		// Like salutation, nationality is accepted under the person property name and under
		// FIELD_NATIONALITY, and both end in the same nationality PK.
		addColumnName(FIELD_NATIONALITY);

		addColumnName(Person.CUSTOMER_NO.getProperty());
		addColumnName(Person.CME_NO.getProperty());
		addColumnName(Person.PASSPORT_ID.getProperty());

		addColumnName(Person.PRIVACY_ACCEPTED.getProperty());
		addColumnName(Person.PROMOTION.getProperty());
		addColumnName(Person.PROGRAMME_CONDITIONS_ACCEPTED.getProperty());
		addColumnName(Person.PROGRAMME_CANCEL_CONDITIONS_ACCEPTED.getProperty());
		addColumnName(Person.HOTEL_CONDITIONS_ACCEPTED.getProperty());
		addColumnName(Person.HOTEL_CANCEL_CONDITIONS_ACCEPTED.getProperty());

		addColumnName(Person.FACEBOOK_ID.getProperty());
		addColumnName(Person.TWITTER_ID.getProperty());
		addColumnName(Person.LINKED_IN_ID.getProperty());
	}


	/**
	 * Sets the value of the cell to the person field of the column, if the superclass
	 * didn't handle the column. Returns whether the column was handled.
	 */
	@Override
	protected boolean set(
		AbstractPersonVO abstractPersonVO,
		int columnIdx,
		String columnName,
		TableRow tableRow,
		final TableCell tableCell)
	throws ErrorMessageException {
		// The superclass gets the first chance at every column; whatever it handles is never
		// touched by the branches below.
		boolean success = super.set(
			abstractPersonVO,
			columnIdx,
			columnName,
			tableRow,
			tableCell);

		// A null cell or column name is not an error: the method just returns the superclass
		// result, which is false when nothing handled the column.
		if ( ! success && tableCell != null && columnName != null) {
			// Optimistically marked handled; only the final else resets it, so any matching
			// branch, even one that ends up storing nothing, counts as handled.
			success = true;

			try {
				// The cast is only reached for columns the superclass declined, and a VO that is
				// not a PersonVO would raise a ClassCastException, which the catch below does not
				// handle.
				PersonVO personVO = (PersonVO) abstractPersonVO;
				if ( Person.GENDER.getProperty().equals(columnName) ) {
					String genderWord = tableCell.getValueAsString();
					Gender gender = Gender.toGender(genderWord);
					// An unrecognised gender text rejects the cell with an InvalidValuesException
					// instead of leaving the gender unset.
					if (gender == null) {

						throw new InvalidValuesException("Unbekanntes Geschlecht: '" + genderWord + "'");
					}

					personVO.setGender( gender );
				}
				else if ( Person.DEGREE.getProperty().equals(columnName) ) {
					personVO.setDegree( tableCell.getValueAsString() );
				}
				else if ( Person.NOBILITY.getProperty().equals(columnName) ) {
					personVO.setNobility( tableCell.getValueAsString() );
				}
				else if ( Person.ADMIN_TITLE.getProperty().equals(columnName) ) {
					personVO.setAdminTitle( tableCell.getValueAsString() );
				}
				else if ( Person.FIRST_NAME.getProperty().equals(columnName) ) {
					personVO.setFirstName( tableCell.getValueAsString() );
				}
				else if ( FIELD_MATCH_FIRST_NAME.equals(columnName) ) {
					// This value is not a person field,
					// so store it in the VO and process it later.
					String matchFirstName = tableCell.getValueAsString();

					// Blank or whitespace-only match names are dropped, so the key is absent
					// rather than holding an empty string; for example a cell of three spaces
					// stores nothing.
					matchFirstName = StringHelper.trim(matchFirstName, true, true);
					if ( StringHelper.isNotEmpty(matchFirstName) ) {
						abstractPersonVO.put(FIELD_MATCH_FIRST_NAME, matchFirstName);
					}
				}
				else if ( Person.MIDDLE_NAME.getProperty().equals(columnName) ) {
					personVO.setMiddleName( tableCell.getValueAsString() );
				}
				else if ( Person.NOBILITY_PREFIX.getProperty().equals(columnName) ) {
					personVO.setNobilityPrefix( tableCell.getValueAsString() );
				}
				else if ( Person.LAST_NAME.getProperty().equals(columnName) ) {
					personVO.setLastName( tableCell.getValueAsString() );
				}
				else if ( FIELD_MATCH_LAST_NAME.equals(columnName) ) {
					// This value is not a person field,
					// so store it in the VO and process it later.
					String matchLastName = tableCell.getValueAsString();

					matchLastName = StringHelper.trim(matchLastName, true, true);
					if ( StringHelper.isNotEmpty(matchLastName) ) {
						abstractPersonVO.put(FIELD_MATCH_LAST_NAME, matchLastName);
					}
				}
				else if ( Person.MANDATE.getProperty().equals(columnName) ) {
					personVO.setMandate( tableCell.getValueAsString() );
				}
				else if ( Person.FUNCTION.getProperty().equals(columnName) ) {
					personVO.setFunction( tableCell.getValueAsString() );
				}
				else if ( Person.SALUTATION.getProperty().equals(columnName) || FIELD_SALUTATION.equals(columnName) ) {
					String s = tableCell.getValueAsString();

					// An empty cell leaves any salutation already set untouched; if both
					// salutation columns are filled, whichever is processed last wins.
					if ( StringHelper.isNotEmpty(s) ) {
						LanguageString salutation = new LanguageString(getLanguage(), s);
						personVO.setIndividualSalutation( salutation );
					}
				}
				else if ( Person.INVITATION_CARD.getProperty().equals(columnName) ) {
					String s = tableCell.getValueAsString();
					if ( StringHelper.isNotEmpty(s) ) {

						LanguageString individualInvitationCard = new LanguageString(getLanguage(), s);
						personVO.setIndividualInvitationCard( individualInvitationCard );
					}
				}
				else if ( Person.DATE_OF_BIRTH.getProperty().equals(columnName) ) {
					// The cell is read as a date and converted to the internationalised date type
					// the VO expects.
					personVO.setDateOfBirth( TypeHelper.toI18NDate( tableCell.getValueAsDate() ) );
				}
				else if ( Person.PLACE_OF_BIRTH.getProperty().equals(columnName) ) {
					personVO.setPlaceOfBirth( tableCell.getValueAsString() );
				}
				else if ( Person.NATIONALITY.getProperty().equals(columnName) || FIELD_NATIONALITY.equals(columnName) ) {
					// The value is not stored itself, but used to look up
					// the PK of the country, which is set as nationality
					String name = tableCell.getValueAsString();
					// The cell holds a country name, which the inherited import helper turns into
					// a country PK; whatever the lookup returns is stored, with no empty-cell
					// check here.
					String pk = importHelper.getCountryPK(name);
					personVO.setNationalityPK(pk);
				}
				else if ( Person.CUSTOMER_NO.getProperty().equals(columnName) ) {
					personVO.setCustomerNo( tableCell.getValueAsString() );
				}
				else if ( Person.CME_NO.getProperty().equals(columnName) ) {
					personVO.setCmeNo( tableCell.getValueAsString() );
				}
				else if ( Person.PASSPORT_ID.getProperty().equals(columnName) ) {
					personVO.setPassportID( tableCell.getValueAsString() );
				}
				else if ( Person.PRIVACY_ACCEPTED.getProperty().equals(columnName) ) {
					personVO.setPrivacyAccepted( tableCell.getValueAsBoolean() );
				}
				else if ( Person.PROMOTION.getProperty().equals(columnName) ) {
					// The cell text must be a name accepted by DoubleOptInStatus.valueOf; any
					// other text makes that call fail rather than leaving promotion unset.
					personVO.setPromotion( DoubleOptInStatus.valueOf(tableCell.getValueAsString()) );
				}
				else if ( Person.PROGRAMME_CONDITIONS_ACCEPTED.getProperty().equals(columnName) ) {
					personVO.setProgrammeConditionsAccepted( tableCell.getValueAsBoolean() );
				}
				else if ( Person.PROGRAMME_CANCEL_CONDITIONS_ACCEPTED.getProperty().equals(columnName) ) {
					personVO.setProgrammeCancelConditionsAccepted( tableCell.getValueAsBoolean() );
				}
				else if ( Person.HOTEL_CONDITIONS_ACCEPTED.getProperty().equals(columnName) ) {
					personVO.setHotelConditionsAccepted( tableCell.getValueAsBoolean() );
				}
				else if ( Person.HOTEL_CANCEL_CONDITIONS_ACCEPTED.getProperty().equals(columnName) ) {
					personVO.setHotelCancelConditionsAccepted( tableCell.getValueAsBoolean() );
				}
				else if ( Person.FACEBOOK_ID.getProperty().equals(columnName) ) {
					personVO.setFacebookID( tableCell.getValueAsString() );
				}
				else if ( Person.TWITTER_ID.getProperty().equals(columnName) ) {
					personVO.setTwitterID( tableCell.getValueAsString() );
				}
				else if ( Person.LINKED_IN_ID.getProperty().equals(columnName) ) {
					personVO.setLinkedInID( tableCell.getValueAsString() );
				}
				else {
					// Reached only for columns neither the superclass nor this class knows, so
					// callers can detect unmapped columns.
					success = false;
				}

			}
			catch (RemoteException | IncompatibleCellTypeException e) {
				success = false;
				// RemoteException and IncompatibleCellTypeException from the calls above are
				// wrapped so callers deal with a single checked exception type.
				throw new ErrorMessageException(e);
			}
		}
		return success;
	}


	/**
	 * Entity counterpart of the VO method above: same column dispatch and same superclass-first
	 * rule, but the values are written directly to a Person.
	 */
	@Override
	protected boolean set(
		AbstractPerson abstractPerson,
		int columnIdx,
		String columnName,
		TableRow tableRow,
		final TableCell tableCell)
	throws ErrorMessageException {
		boolean success = super.set(
			abstractPerson,
			columnIdx,
			columnName,
			tableRow,
			tableCell);

		if ( ! success && tableCell != null && columnName != null) {
			success = true;

			try {
				// As in the VO variant, a target that is not a Person causes an uncaught
				// ClassCastException once the superclass has declined the column.
				Person person = (Person) abstractPerson;
				if ( Person.GENDER.getProperty().equals(columnName) ) {
					String genderWord = tableCell.getValueAsString();
					Gender gender = Gender.toGender(genderWord);
					if (gender == null) {

						throw new InvalidValuesException("Unbekanntes Geschlecht: '" + genderWord + "'");
					}

					person.setGender( gender );
				}
				else if ( Person.DEGREE.getProperty().equals(columnName) ) {
					person.setDegree( tableCell.getValueAsString() );
				}
				else if ( Person.NOBILITY.getProperty().equals(columnName) ) {
					person.setNobility( tableCell.getValueAsString() );
				}
				else if ( Person.ADMIN_TITLE.getProperty().equals(columnName) ) {
					person.setAdminTitle( tableCell.getValueAsString() );
				}
				else if ( Person.FIRST_NAME.getProperty().equals(columnName) ) {
					person.setFirstName( tableCell.getValueAsString() );
				}
				else if ( FIELD_MATCH_FIRST_NAME.equals(columnName) ) {
					// This value is not a person field,
					// so store it in the Entity and process it later.
					String matchFirstName = tableCell.getValueAsString();
					// Trimmed and stored only when non-empty, under the same key the VO variant
					// uses, so later processing reads both targets the same way.
					matchFirstName = StringHelper.trim(matchFirstName, true, true);
					if ( StringHelper.isNotEmpty(matchFirstName) ) {
						abstractPerson.put(FIELD_MATCH_FIRST_NAME, matchFirstName);
					}
				}
				else if ( Person.MIDDLE_NAME.getProperty().equals(columnName) ) {
					person.setMiddleName( tableCell.getValueAsString() );
				}
				else if ( Person.NOBILITY_PREFIX.getProperty().equals(columnName) ) {
					person.setNobilityPrefix( tableCell.getValueAsString() );
				}
				else if ( Person.LAST_NAME.getProperty().equals(columnName) ) {
					person.setLastName( tableCell.getValueAsString() );
				}
				else if ( FIELD_MATCH_LAST_NAME.equals(columnName) ) {
					// This value is not a person field,
					// so store it in the Entity and process it later.
					String matchLastName = tableCell.getValueAsString();
					matchLastName = StringHelper.trim(matchLastName, true, true);
					if ( StringHelper.isNotEmpty(matchLastName) ) {
						abstractPerson.put(FIELD_MATCH_LAST_NAME, matchLastName);
					}
				}
				else if ( Person.MANDATE.getProperty().equals(columnName) ) {
					person.setMandate( tableCell.getValueAsString() );
				}
				else if ( Person.FUNCTION.getProperty().equals(columnName) ) {
					person.setFunction( tableCell.getValueAsString() );
				}
				else if ( Person.SALUTATION.getProperty().equals(columnName) || FIELD_SALUTATION.equals(columnName) ) {
					String s = tableCell.getValueAsString();
					// Unlike the VO variant, there is no empty check here, so an empty salutation
					// cell still creates a LanguageString and overwrites the individual
					// salutation.
					LanguageString salutation = new LanguageString(getLanguage(), s);
					person.setIndividualSalutation( salutation );
				}
				else if ( Person.INVITATION_CARD.getProperty().equals(columnName) ) {
					String s = tableCell.getValueAsString();
					if ( StringHelper.isNotEmpty(s) ) {
						LanguageString	individualInvitationCard =  new LanguageString(getLanguage(), s);
						person.setIndividualInvitationCard( individualInvitationCard );
					}
				}
				else if ( Person.DATE_OF_BIRTH.getProperty().equals(columnName) ) {
					person.setDateOfBirth( TypeHelper.toI18NDate( tableCell.getValueAsDate() ) );
				}
				else if ( Person.PLACE_OF_BIRTH.getProperty().equals(columnName) ) {
					person.setPlaceOfBirth( tableCell.getValueAsString() );
				}
				else if ( Person.NATIONALITY.getProperty().equals(columnName) || FIELD_NATIONALITY.equals(columnName) ) {
					// The value is not stored itself, but used to look up
					// the PK of the country, which is set as nationality
					String name = tableCell.getValueAsString();
					// The country name is resolved to a PK through the inherited helper exactly as
					// in the VO variant.
					String pk = importHelper.getCountryPK(name);
					person.setNationalityPK(pk);
				}
				else if ( Person.CUSTOMER_NO.getProperty().equals(columnName) ) {
					person.setCustomerNo( tableCell.getValueAsString() );
				}
				else if ( Person.CME_NO.getProperty().equals(columnName) ) {
					person.setCmeNo( tableCell.getValueAsString() );
				}
				else if ( Person.PASSPORT_ID.getProperty().equals(columnName) ) {
					person.setPassportID( tableCell.getValueAsString() );
				}
				else if ( Person.PRIVACY_ACCEPTED.getProperty().equals(columnName) ) {
					person.setPrivacyAccepted( tableCell.getValueAsBoolean() );
				}
				else if ( Person.PROMOTION.getProperty().equals(columnName) ) {
					person.setPromotion( DoubleOptInStatus.valueOf(tableCell.getValueAsString()) );
				}
				else if ( Person.PROGRAMME_CONDITIONS_ACCEPTED.getProperty().equals(columnName) ) {
					person.setProgrammeConditionsAccepted( tableCell.getValueAsBoolean() );
				}
				else if ( Person.PROGRAMME_CANCEL_CONDITIONS_ACCEPTED.getProperty().equals(columnName) ) {
					person.setProgrammeCancelConditionsAccepted( tableCell.getValueAsBoolean() );
				}
				else if ( Person.HOTEL_CONDITIONS_ACCEPTED.getProperty().equals(columnName) ) {
					person.setHotelConditionsAccepted( tableCell.getValueAsBoolean() );
				}
				else if ( Person.HOTEL_CANCEL_CONDITIONS_ACCEPTED.getProperty().equals(columnName) ) {
					person.setHotelCancelConditionsAccepted( tableCell.getValueAsBoolean() );
				}
				else if ( Person.FACEBOOK_ID.getProperty().equals(columnName) ) {
					person.setFacebookID( tableCell.getValueAsString() );
				}
				else if ( Person.TWITTER_ID.getProperty().equals(columnName) ) {
					person.setTwitterID( tableCell.getValueAsString() );
				}
				else if ( Person.LINKED_IN_ID.getProperty().equals(columnName) ) {
					person.setLinkedInID( tableCell.getValueAsString() );
				}
				else {
					// Unknown column: signals to the caller that neither this class nor the
					// superclass mapped it.
					success = false;
				}
			}
			catch (RemoteException | IncompatibleCellTypeException e) {
				// Wraps the same two exception types as the VO variant, leaving success unchanged
				// since the method exits by throwing.
				throw new ErrorMessageException(e);
			}
		}
		return success;
	}


	/**
	 * Tries to find a {@link CustomFieldListValue} for the given {@link CustomField}
	 * whose value equals the given <code>value</code>, or else whose label is equivalent
	 * to it by comparing the <code>value</code> with the trimmed values of the multilingual labels.
	 *
	 * @return the matching {@link CustomFieldListValue}.
	 * If either <code>value</code> is empty or no matching {@link CustomFieldListValue} is found, <code>null</code> gets returned.
	 */
	public static CustomFieldListValue findCustomFieldListValue(CustomField customField, String value) {
		// A null field is rejected at once, while a null or empty value simply yields null below.
		Objects.requireNonNull(customField);


		CustomFieldListValue result;
		// The value is matched as given, never trimmed, and both comparisons are case-sensitive.
		if ( StringHelper.isNotEmpty(value) ) {
			List<? extends CustomFieldListValue> customFieldListValues = customField.getCustomFieldListValues();

			// A field without list values falls straight through to the null result.
			if ( CollectionsHelper.notEmpty(customFieldListValues) ) {

				// First try to find the CustomFieldListValue by comparing
				// the value given to import with the index (Treffer)
				// of the CustomFieldListValue
				for (CustomFieldListValue customFieldListValue : customFieldListValues) {
					// First pass: the stored value of each entry has priority over every label, so
					// a value that matches one entry's stored value and another entry's label
					// resolves to the first entry.
					String index = customFieldListValue.getValue();

					// value is known to be non-null here, so a list entry with a null stored value
					// just fails to match.
					if ( value.equals(index) ) {
						result = customFieldListValue;
						return result;
					}
				}

				// Next try to find the CustomFieldListValue
				// by comparing the given value with the text values in the labels
				for (CustomFieldListValue customFieldListValue : customFieldListValues) {

					LanguageString languageString = customFieldListValue.getLabel();
					// Second pass, reached only when no stored value matched: every language text
					// of each label is checked, and the first entry in list order with a matching
					// text wins.
					for (String text : languageString.strings()) {

						// Compare with the trimmed text of each language
						if (text != null) {
							// Only the label side is trimmed; a label " Ja " matches the value
							// "Ja", but a value " Ja" matches neither "Ja" nor " Ja ".
							if ( text.trim().equals(value) ) {
								result = customFieldListValue;
								return result;
							}
						}
					}
				}
			}
		}

		// Reached for an empty value, a field without list values, or when neither pass found a
		// match.
		return null;
	}

}
