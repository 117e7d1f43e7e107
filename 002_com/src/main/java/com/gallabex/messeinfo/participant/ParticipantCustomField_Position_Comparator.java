/*
 * Sorts participant custom fields in ascending order of their position, through one shared
 * instance.
 */
package com.gallabex.messeinfo.participant;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders participant custom fields by their position.
 */
public class ParticipantCustomField_Position_Comparator implements Serializable, Comparator<ParticipantCustomField> {

	private static final long serialVersionUID = 1L;


	/**
	 * The comparator holds no state, so this single shared instance serves every caller.
	 */
	private static final ParticipantCustomField_Position_Comparator INSTANCE = new ParticipantCustomField_Position_Comparator();

	public static ParticipantCustomField_Position_Comparator getInstance() {
		return INSTANCE;
	}

	@Override
	public int compare(ParticipantCustomField o1, ParticipantCustomField o2) {
		// Integer.compare orders ascending without the overflow risk of subtracting positions; for
		// example, position 2 sorts before position 5.
		return Integer.compare(o1.getPosition(), o2.getPosition());
	}
}
