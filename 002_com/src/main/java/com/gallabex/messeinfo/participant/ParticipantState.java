/*
 * Entity of a participant state, identified by a Long key. ParticipantVO names the known state
 * keys as STATE constants.
 */
package com.gallabex.messeinfo.participant;

import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A state of participants, e.g. prospect or registered (see ParticipantVO.STATE_*).
 */
public class ParticipantState implements IEntity<Long> {

	private static final long serialVersionUID = 1L;
}
