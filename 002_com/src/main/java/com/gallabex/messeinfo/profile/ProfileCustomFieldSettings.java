/*
 * A serializable flag holder that travels with requests for profile custom fields.
 */
package com.gallabex.messeinfo.profile;

import java.io.Serializable;

/**
 * Which related data the server adds to profile custom fields.
 */
public class ProfileCustomFieldSettings implements Serializable {

	private static final long serialVersionUID = 1L;


	/**
	 * When true, each profile custom field's group is to be included.
	 */
	public boolean withProfileCustomFieldGroup;
}
