/*
 * A profile subclass of CustomFieldValue that adds no fields or behavior.
 */
package com.gallabex.messeinfo.profile;

import com.gallabex.messeinfo.contact.CustomFieldValue;

/**
 * The value of a profile custom field of a profile.
 */
public class ProfileCustomFieldValue extends CustomFieldValue {

	private static final long serialVersionUID = 1L;
}
