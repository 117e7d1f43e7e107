/*
 * Adds the name, user-name and customer-number fields to the shared person fields. A private
 * constructor does all the puts, and the public constructors only decide whether the first name is
 * included. These puts run after AbstractPersonSearch's constructor, so the person fields follow
 * the shared ones. The e-mail fields are still added only through initEmailFields.
 */
package com.gallabex.messeinfo.contact.sql;

import com.gallabex.messeinfo.config.parameterset.ParticipantConfigParameterSet;
import com.gallabex.messeinfo.config.parameterset.ProfileConfigParameterSet;
import com.gallabex.messeinfo.contact.Person;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.profile.Profile;

/**
 * The fields of a natural person: names, user name and customer number, besides those of
 * AbstractPersonSearch.
 */
public class PersonSearch extends AbstractPersonSearch {

	private static final long serialVersionUID = 1L;

	public static SQLField FIRST_NAME = new StringSQLField("firstName", "FIRST_NAME", true, true, true, Person.FIRST_NAME, PATH_LIST_PERSON);
	public static SQLField MIDDLE_NAME = new StringSQLField("middleName", "MIDDLE_NAME", true, true, true, Person.MIDDLE_NAME, PATH_LIST_PERSON);
	public static SQLField LAST_NAME = new StringSQLField("lastName", "LAST_NAME", true, true, true, Person.LAST_NAME, PATH_LIST_PERSON);
	/**
	 * Reuses Profile.USER_NAME metadata even though the field sits on the person path.
	 */
	public static SQLField USER_NAME = new StringSQLField("userName", "USER_NAME", true, true, true, Profile.USER_NAME, PATH_LIST_PERSON);
	public static SQLField CUSTOMER_NO = new StringSQLField("customerNo", "CUSTOMER_NO", true, true, false, Person.CUSTOMER_NO, PATH_LIST_PERSON);


	public PersonSearch() {
		this(true);
	}


	/**
	 * With a participant configuration the first name is shown only when it is visible there;
	 * without one all fields are shown.
	 */
	public PersonSearch(ParticipantConfigParameterSet participantConfigParameterSet) {
		// A null configuration counts as visible; otherwise getFirstName().isVisible() decides.
		this(participantConfigParameterSet == null || participantConfigParameterSet.getFirstName().isVisible());
	}


	public PersonSearch(ProfileConfigParameterSet profileConfigParameterSet) {
		// Puts all fields, first name included, whatever the profile configuration holds.
		this(true);
	}


	private PersonSearch(boolean firstNameVisible) {
		// Only the first name depends on the flag; the other four fields are always put.
		if (firstNameVisible) {
			put(FIRST_NAME);
		}
		put(MIDDLE_NAME);
		put(LAST_NAME);
		put(USER_NAME);
		put(CUSTOMER_NO);
	}
}
