/*
 * Value object of a room kind: a Long key from AbstractVO and a multilingual name, with its table
 * name exposed as a constant for code that builds references to these rows.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.data.AbstractVO;

/**
 * Data of a kind of room of a hotel.
 */
public class RoomDefinitionVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * table of the room definitions, e.g. the reference table of their photos
	 */
	public static final String TABLE_NAME = "ROOM_DEFINITION";

	private LanguageString name;


	public LanguageString getName() {
		return name;
	}
}
