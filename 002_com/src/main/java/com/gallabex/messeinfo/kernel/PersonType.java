/*
 * Encodes the kind of a person-like record in the last two decimal digits of its primary key. Each
 * constant holds that offset, and getPersonTypeByPK decodes it.
 */
package com.gallabex.messeinfo.kernel;

public enum PersonType {
	PARTICIPANT (0),
	PERSON (1),
	ORGANISATION (2),
	EVENT_ORGANISATION (3),
	HOTEL (4),
	PROFILE (9);

	private Long pkOffset;

	private PersonType(long pkOffset) {
		this.pkOffset = pkOffset;
	}

	public Long getPKOffset() {
		return pkOffset;
	}

	public static PersonType getPersonTypeByPK(Long pk) {
		if (pk == null) {
			throw new IllegalArgumentException("Parameter 'pk' must not be null.");
		}

		// Example: pk 5309 gives 9, which is PROFILE, while offsets 5 to 8 throw.
		int typeOffset = (int) (pk % 100l);
		switch (typeOffset) {
		case 0:
			return PARTICIPANT;
		case 1:
			return PERSON;
		case 2:
			return ORGANISATION;
		case 3:
			return EVENT_ORGANISATION;
		case 4:
			return HOTEL;
		case 9:
			return PROFILE;
		default:
			throw new IllegalArgumentException("Parameter 'pk' has unknown typeOffset: " + typeOffset + ".");
		}

	}
}
