/*
 * Entity of one letter or e-mail exchanged with a participant, identified through IEntity by a
 * Long key.
 */
package com.gallabex.messeinfo.participant;

import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A letter or e-mail exchanged with a participant.
 */
public class ParticipantCorrespondence implements IEntity<Long> {

	private static final long serialVersionUID = 1L;
}
