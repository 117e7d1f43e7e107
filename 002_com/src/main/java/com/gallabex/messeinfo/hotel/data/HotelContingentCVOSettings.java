/*
 * Flags choosing which related data is loaded with a hotel contingent; hotelCVOSettings carries
 * the nested choices for its hotel.
 */
package com.gallabex.messeinfo.hotel.data;

import java.io.Serializable;

/**
 * Which related data the server adds to a HotelContingentCVO.
 */
public class HotelContingentCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;


	public boolean withRoomDefinitionPKs;
	public boolean withRoomDefinitionVOs;
	public HotelCVOSettings hotelCVOSettings;
}
