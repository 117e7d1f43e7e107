/*
 * A participant's value for one custom field. ParticipantVO keeps these values in a map keyed by
 * the custom field key.
 */
package com.gallabex.messeinfo.participant;

import com.gallabex.messeinfo.contact.CustomFieldValue;

/**
 * The value of a participant custom field of a participant.
 */
public class ParticipantCustomFieldValue extends CustomFieldValue {

	private static final long serialVersionUID = 1L;
}
