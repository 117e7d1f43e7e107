/*
 * Custom field for event participants that also carries its ParticipantCustomFieldGroup. The
 * group's location decides where the field is shown.
 */
package com.gallabex.messeinfo.participant;

import com.gallabex.messeinfo.contact.CustomField;

/**
 * A custom field of the participants of an event.
 */
public class ParticipantCustomField extends CustomField {

	private static final long serialVersionUID = 1L;

	private ParticipantCustomFieldGroup participantCustomFieldGroup;


	public ParticipantCustomFieldGroup getParticipantCustomFieldGroup() {
		return participantCustomFieldGroup;
	}
}
