/*
 * Stores a booking's count and work group key, and ProgrammeBookingCVO.getCount reads the count
 * from here. Of the two, only the count has a setter.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;

/**
 * Data of a booking of a programme offering.
 */
public class ProgrammeBookingVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	private int count;

	private Long workGroupPK;


	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Long getWorkGroupPK() {
		return workGroupPK;
	}
}
