/*
 * Identified by a Long key through AbstractVO; it declares no further fields of its own.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;

/**
 * Data of an offering of a programme point: what is booked, at which price.
 */
public class ProgrammeOfferingVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;
}
