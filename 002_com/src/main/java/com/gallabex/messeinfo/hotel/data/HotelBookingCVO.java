/*
 * Read-only view of a hotel booking. The booking itself lives in the inherited vo field, and the
 * other fields hold related data: hotel name, room definition, offering, gross amount, and the
 * lodging, breakfast and two additional prices. The arrival, departure, hotel info and
 * cancellation getters read through vo, so vo must be set before they are called or they throw
 * NullPointerException.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.messeinfo.invoice.data.PriceVO;
import com.gallabex.messeinfo.kernel.data.AbstractCVO;
import com.gallabex.time.I18NDate;
import com.gallabex.util.CurrencyAmount;

/**
 * A hotel booking together with related data.
 */
public class HotelBookingCVO extends AbstractCVO<Long, HotelBookingVO> {

	private static final long serialVersionUID = 1L;

	private String hotelName;

	private RoomDefinitionVO roomDefinitionVO;

	private HotelOfferingCVO hotelOfferingCVO;

	private CurrencyAmount currencyAmountGross;

	private PriceVO lodgePriceVO;

	/**
	 * breakfast
	 */
	private PriceVO bfPriceVO;

	private PriceVO add1PriceVO;

	private PriceVO add2PriceVO;


	public String getHotelName() {
		return hotelName;
	}

	public RoomDefinitionVO getRoomDefinitionVO() {
		return roomDefinitionVO;
	}

	public HotelOfferingCVO getHotelOfferingCVO() {
		return hotelOfferingCVO;
	}

	public CurrencyAmount getCurrencyAmountGross() {
		return currencyAmountGross;
	}

	public PriceVO getLodgePriceVO() {
		return lodgePriceVO;
	}

	public PriceVO getBfPriceVO() {
		return bfPriceVO;
	}

	public PriceVO getAdd1PriceVO() {
		return add1PriceVO;
	}

	public PriceVO getAdd2PriceVO() {
		return add2PriceVO;
	}

	/**
	 * Returns the inherited vo reference itself, so the comparators and the callers see the same
	 * object.
	 */
	public HotelBookingVO getHotelBookingVO() {
		return vo;
	}

	public I18NDate getArrival() {
		return vo.getArrival();
	}

	public I18NDate getDeparture() {
		return vo.getDeparture();
	}

	public String getHotelInfo() {
		return vo.getHotelInfo();
	}

	/**
	 * Spelled isCanceled here, but it returns the booking's isCancelled value.
	 */
	public boolean isCanceled() {
		return vo.isCancelled();
	}
}
