/*
 * Preferred payment type part of the participant configuration, with separate flags for programme
 * and hotel bookings. Both start visible.
 */
package com.gallabex.messeinfo.config.parameterset;

import com.gallabex.messeinfo.config.parameter.ConfigParameter;

/**
 * Configuration of the preferred payment types of participants.
 */
public class PreferredPaymentTypeConfigParameterSet extends ConfigParameter {

	private static final long serialVersionUID = 1L;

	private ConfigParameter programmeBooking = new ConfigParameter();

	private ConfigParameter hotelBooking = new ConfigParameter();


	public ConfigParameter getProgrammeBooking() {
		return programmeBooking;
	}

	public ConfigParameter getHotelBooking() {
		return hotelBooking;
	}
}
