/*
 * Request settings for loading a hotel offering: whether to add its room definition and, through
 * the nested contingent settings, what to load for its contingent.
 */
package com.gallabex.messeinfo.hotel.data;

import java.io.Serializable;

/**
 * Which related data the server adds to a HotelOfferingCVO.
 */
public class HotelOfferingCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;


	public boolean withRoomDefinitionVO;
	public HotelContingentCVOSettings hotelContingentCVOSettings;

	public HotelOfferingCVOSettings() {
	}

	/**
	 * Sets only the contingent settings, so withRoomDefinitionVO stays false.
	 */
	public HotelOfferingCVOSettings(HotelContingentCVOSettings hotelContingentCVOSettings) {
		this.hotelContingentCVOSettings = hotelContingentCVOSettings;
	}
}
