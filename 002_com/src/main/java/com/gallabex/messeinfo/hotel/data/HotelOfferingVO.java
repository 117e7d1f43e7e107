/*
 * Value object of a hotel offering, carrying only the Long primary key of AbstractVO.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;

/**
 * Data of an offering of a hotel contingent: a kind of room at a price.
 */
public class HotelOfferingVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;
}
