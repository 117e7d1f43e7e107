package com.gallabex.messeinfo.hotel.interfaces;

/**
 * Use case in which calculateHotelBookingAmount computes a booking amount.
 */
public enum CalculateHotelBookingPriceContext {

	/**
	 * calculate price for new booking
	 */
	CREATE,

	/**
	 * calculate price for already cancelled booking that is to be undone
	 */
	UNDO_CANCEL,

	/**
	 * calculate price for already existing booking that is to be modified
	 */
	CHANGE

}
