/*
 * Flags that ask the server to include the second person, salutation settings, custom field
 * definitions or custom field values with a Profile.
 */
package com.gallabex.messeinfo.profile.interfaces;

import java.io.Serializable;

/**
 * Which related data the server adds to a Profile.
 */
public class ProfileSettings implements Serializable {

	private static final long serialVersionUID = 1L;


	public boolean withSecondPerson;
	public boolean withSalutationSettings;
	public boolean withCustomFields;
	public boolean withCustomFieldValues;
}
