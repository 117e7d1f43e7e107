/*
 * Extends CustomField with the group the profile custom field belongs to; the getter returns null
 * when no group is set.
 */
package com.gallabex.messeinfo.profile;

import com.gallabex.messeinfo.contact.CustomField;

/**
 * A custom field of profiles.
 */
public class ProfileCustomField extends CustomField {

	private static final long serialVersionUID = 1L;

	private ProfileCustomFieldGroup profileCustomFieldGroup;


	public ProfileCustomFieldGroup getProfileCustomFieldGroup() {
		return profileCustomFieldGroup;
	}
}
