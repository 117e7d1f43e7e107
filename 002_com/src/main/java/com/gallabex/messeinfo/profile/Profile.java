/*
 * Extends Person with login data: user name, status, a code, the profile custom field definitions
 * and a map of custom field values. The FieldMetadata constants describe userName, password and
 * profileStatus, each with its Java type.
 */
package com.gallabex.messeinfo.profile;

import com.gallabex.messeinfo.contact.Person;

import de.brirotra.core.validation.FieldMetadata;

import java.util.List;
import java.util.Map;

/**
 * The profile of a person: a login of a person that is independent of events.
 */
public class Profile extends Person {

	private static final long serialVersionUID = 1L;

	public static final FieldMetadata USER_NAME = new FieldMetadata(Profile.class, "userName", String.class);

	public static final FieldMetadata PASSWORD = new FieldMetadata(Profile.class, "password", String.class);

	public static final FieldMetadata PROFILE_STATUS = new FieldMetadata(Profile.class, "profileStatus", ProfileStatus.class);

	private String userName;

	private ProfileStatus profileStatus;

	/**
	 * code by which the profile is reached without password
	 */
	private String vigenereCode;

	private List<ProfileCustomField> profileCustomFields;

	/**
	 * Keyed by the custom field's Long ID. It may be null, which getCustomFieldValue treats as
	 * having no values.
	 */
	private Map<Long, ProfileCustomFieldValue> customFieldValues;


	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ProfileStatus getProfileStatus() {
		return profileStatus;
	}

	public void setProfileStatus(ProfileStatus profileStatus) {
		this.profileStatus = profileStatus;
	}

	public String getVigenereCode() {
		return vigenereCode;
	}

	public void setVigenereCode(String vigenereCode) {
		this.vigenereCode = vigenereCode;
	}

	public List<ProfileCustomField> getProfileCustomFields() {
		return profileCustomFields;
	}

	public Map<Long, ProfileCustomFieldValue> getCustomFieldValues() {
		return customFieldValues;
	}

	/**
	 * @return the organisation of the main address, null if there is none
	 */
	public String getOrganisation() {
		// A null main address yields null instead of an exception.
		return getMainAddress() == null ? null : getMainAddress().getOrganisation();
	}

	public ProfileCustomFieldValue getCustomFieldValue(Long customFieldPK) {
		// Returns null both when the map is null and when it has no entry for the ID.
		return customFieldValues == null ? null : customFieldValues.get(customFieldPK);
	}
}
