/*
 * Request flag that tells the server whether to attach each participant custom field's group when
 * it returns the fields.
 */
package com.gallabex.messeinfo.participant;

import java.io.Serializable;

/**
 * Which related data the server adds to participant custom fields.
 */
public class ParticipantCustomFieldSettings implements Serializable {

	private static final long serialVersionUID = 1L;


	public boolean withParticipantCustomFieldGroup;
}
