/*
 * Wraps a BadgeVO in the composite value object base class so that related data can travel with
 * the badge.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.messeinfo.kernel.data.AbstractCVO;

/**
 * A badge together with related data.
 */
public class BadgeCVO extends AbstractCVO<Long, BadgeVO> {

	private static final long serialVersionUID = 1L;


	public BadgeCVO() {
	}

	public BadgeCVO(BadgeVO badgeVO) {
		this.vo = badgeVO;
	}
}
