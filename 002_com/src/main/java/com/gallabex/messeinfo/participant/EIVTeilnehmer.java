/*
 * Entity of a participant stored by importing an external event registration, identified through
 * IEntity by a Long key.
 */
package com.gallabex.messeinfo.participant;

import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A participant as stored by the import of an external event registration.
 */
public class EIVTeilnehmer implements IEntity<Long> {

	private static final long serialVersionUID = 1L;
}
