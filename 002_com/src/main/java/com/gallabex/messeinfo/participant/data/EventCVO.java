/*
 * Event composite that forwards its language and custom field name lookups to the wrapped EventVO.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.messeinfo.kernel.data.AbstractCVO;

/**
 * An event together with related data.
 */
public class EventCVO extends AbstractCVO<Long, EventVO> {

	private static final long serialVersionUID = 1L;


	public String getLanguage() {
		// Throws NullPointerException if no EventVO has been set.
		return vo.getLanguage();
	}

	public String[] getCustomFieldNames() {
		return vo.getCustomFieldNames();
	}
}
