/*
 * Contingent view whose data sits in the inherited vo field, which getHotelContingentVO returns as
 * the same reference. hotelName and hcName carry the related hotel and contingent names.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.messeinfo.kernel.data.AbstractCVO;

/**
 * A hotel contingent together with related data.
 */
public class HotelContingentCVO extends AbstractCVO<Long, HotelContingentVO> {

	private static final long serialVersionUID = 1L;

	private String hotelName;

	/**
	 * name of the contingent
	 */
	private String hcName;


	public String getHotelName() {
		return hotelName;
	}

	public String getHcName() {
		return hcName;
	}

	public HotelContingentVO getHotelContingentVO() {
		return vo;
	}
}
