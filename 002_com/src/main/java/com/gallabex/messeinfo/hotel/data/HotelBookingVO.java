/*
 * Booking data exposed through getters only. twinRoom and cancelled are primitives and default to
 * false. Arrival and departure are I18NDate references that may be null, and
 * HotelBookingVO_Arrival_Comparator sorts bookings with a null arrival last.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;
import com.gallabex.time.I18NDate;

import java.util.List;

/**
 * Data of a hotel booking.
 */
public class HotelBookingVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	private I18NDate arrival;

	private I18NDate departure;

	private ArrivalInfo arrivalInfo;

	private SmokerType smokerType;

	private boolean twinRoom;

	private boolean cancelled;

	/**
	 * wishes of the guest
	 */
	private String hotelInfo;

	private String hotelPaymentInfo;

	/**
	 * participants who stay in the room
	 */
	private List<Long> benefitRecipientPKs;


	public I18NDate getArrival() {
		return arrival;
	}

	public I18NDate getDeparture() {
		return departure;
	}

	public ArrivalInfo getArrivalInfo() {
		return arrivalInfo;
	}

	public SmokerType getSmokerType() {
		return smokerType;
	}

	public boolean isTwinRoom() {
		return twinRoom;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public String getHotelInfo() {
		return hotelInfo;
	}

	public String getHotelPaymentInfo() {
		return hotelPaymentInfo;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by a caller show in this
	 * booking; the list may be null.
	 */
	public List<Long> getBenefitRecipientPKs() {
		return benefitRecipientPKs;
	}
}
