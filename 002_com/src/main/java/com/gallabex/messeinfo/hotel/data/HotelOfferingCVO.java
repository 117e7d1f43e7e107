/*
 * Composite of a hotel offering: the HotelOfferingVO held by AbstractCVO, plus a multilingual
 * description and the contingent's own composite when the request settings asked for it.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.data.AbstractCVO;

/**
 * A hotel offering together with related data.
 */
public class HotelOfferingCVO extends AbstractCVO<Long, HotelOfferingVO> {

	private static final long serialVersionUID = 1L;

	private LanguageString description;

	private HotelContingentCVO hotelContingentCVO;


	public LanguageString getDescription() {
		return description;
	}

	public HotelContingentCVO getHotelContingentCVO() {
		return hotelContingentCVO;
	}
}
