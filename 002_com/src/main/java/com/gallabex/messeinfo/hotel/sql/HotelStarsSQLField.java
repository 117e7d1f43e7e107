/*
 * Search field keyed hotelStars that reads the STARS column under the HotelLabel.Stars label; it
 * adds no logic of its own, so its select and where terms come entirely from StringIDSQLField.
 */
package com.gallabex.messeinfo.hotel.sql;

import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.StringIDSQLField;

import java.util.List;

/**
 * The stars of the hotel (column STARS), searched by their db key.
 */
public class HotelStarsSQLField extends StringIDSQLField {

	private static final long serialVersionUID = 1L;


	public HotelStarsSQLField(List<SQLFieldPath> pathList) {
		super("hotelStars", "STARS", true, true, HotelLabel.Stars, pathList);
	}
}
