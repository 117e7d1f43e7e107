/*
 * An entity with a Long ID, per IEntity, that carries the group's multilingual name.
 */
package com.gallabex.messeinfo.profile;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A group of profile custom fields.
 */
public class ProfileCustomFieldGroup implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private LanguageString name;


	public LanguageString getName() {
		return name;
	}
}
