/*
 * Maps primary keys to booking kinds by their last two decimal digits. Each constant holds its
 * offset, and getBookingTypeByPK reverses the mapping.
 */
package com.gallabex.messeinfo.kernel;

public enum BookingType {

	PROGRAMME_BOOKING (1),
    HOTEL_BOOKING (2);


	private Long pkOffset;


	private BookingType(long pkOffset) {
		this.pkOffset = pkOffset;
	}

	public Long getPKOffset() {
		return pkOffset;
	}

	public static BookingType getBookingTypeByPK(Long pk) {
		if (pk == null) {
			throw new IllegalArgumentException("Parameter 'Long' must not be null.");
		}

		// Example: pk 4702 gives 2, which is HOTEL_BOOKING. A negative pk gives a negative
		// remainder and throws.
		int typeOffset = (int) (pk % 100l);
		switch (typeOffset) {
		case 1:
			return PROGRAMME_BOOKING;
		case 2:
			return HOTEL_BOOKING;
		default:
			throw new IllegalArgumentException("Parameter 'Long' has unknown typeOffset: " + typeOffset + ".");
		}

	}


}
