/*
 * Sorts profile custom fields in ascending order of getPosition through one shared instance; equal
 * positions compare as equal.
 */
package com.gallabex.messeinfo.profile;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders profile custom fields by their position.
 */
public class ProfileCustomField_Position_Comparator implements Serializable, Comparator<ProfileCustomField> {

	private static final long serialVersionUID = 1L;


	private static final ProfileCustomField_Position_Comparator INSTANCE = new ProfileCustomField_Position_Comparator();

	public static ProfileCustomField_Position_Comparator getInstance() {
		return INSTANCE;
	}

	@Override
	public int compare(ProfileCustomField o1, ProfileCustomField o2) {
		// Integer.compare gives the order without the overflow risk of subtracting the positions.
		return Integer.compare(o1.getPosition(), o2.getPosition());
	}
}
