/*
 * Wraps a ProgrammePointVO; getProgrammePointVO only exposes the inherited vo field under a typed
 * name.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.messeinfo.kernel.data.AbstractCVO;

/**
 * A programme point together with related data.
 */
public class ProgrammePointCVO extends AbstractCVO<Long, ProgrammePointVO> {

	private static final long serialVersionUID = 1L;


	public ProgrammePointVO getProgrammePointVO() {
		return vo;
	}
}
