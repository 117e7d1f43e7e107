/*
 * Entity that groups participant custom fields under a multilingual name and a display location,
 * identified through IEntity by a Long key.
 */
package com.gallabex.messeinfo.participant;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A group of participant custom fields of an event.
 */
public class ParticipantCustomFieldGroup implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the group name in several languages; a text is read per language through
	 * LanguageString.
	 */
	private LanguageString name;

	private ParticipantCustomFieldGroupLocation location;


	public LanguageString getName() {
		return name;
	}

	public ParticipantCustomFieldGroupLocation getLocation() {
		return location;
	}
}
