/*
 * Public flags the caller sets directly. The booleans default to false and the nested settings to
 * null, so a fresh instance asks for no related data at all.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.messeinfo.participant.data.ParticipantCVOSettings;

import java.io.Serializable;

/**
 * Which related data the server adds to a HotelBookingCVO.
 */
public class HotelBookingCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;


	public boolean withHotelName;
	public boolean withRoomDefinition;
	public boolean withOpenAmount;
	public HotelOfferingCVOSettings hotelOfferingCVOSettings;
	public ParticipantCVOSettings recipientCVOSettings;

	public HotelBookingCVOSettings() {
	}

	/**
	 * Sets only the offering settings; every flag stays false and recipientCVOSettings stays null.
	 */
	public HotelBookingCVOSettings(HotelOfferingCVOSettings hotelOfferingCVOSettings) {
		this.hotelOfferingCVOSettings = hotelOfferingCVOSettings;
	}
}
