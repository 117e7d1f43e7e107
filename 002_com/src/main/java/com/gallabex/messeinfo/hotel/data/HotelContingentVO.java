/*
 * Value object of a hotel contingent with a Long primary key from AbstractVO and a read-only name.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;

/**
 * Data of a contingent of rooms of a hotel for an event.
 */
public class HotelContingentVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	private String name;


	public String getName() {
		return name;
	}
}
