/*
 * Gives each hotel label a localized text, using the constant's name as the key in the hotel-label
 * bundle, loaded through this enum's class loader. HotelProperty, RoomProperty, ArrivalInfo and
 * HotelBookingPaymentCondition read the same bundle, so keys must stay unique across all five
 * enums. Renaming a constant silently changes its key; the text is then looked up under the new
 * name, which the bundle must contain.
 */
package com.gallabex.messeinfo.hotel;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

/**
 * Labels of the hotel module.
 */
public enum HotelLabel implements I18NString {

	AdditionalHotelGuests,
	HasAppliedHotelCostCoverage,
	HasAppliedHotelCostCoverageForHotel,
	HasAppliedHotelCostCoverageForHotelContingent,
	HasAppliedHotelCostCoverageForHotelOffering,
	HasAppliedHotelCostCoverageWithNumberOfNights,
	HasAvailableHotelCostCoverage,
	HasAvailableHotelCostCoverageForHotel,
	HasAvailableHotelCostCoverageForHotelContingent,
	HasAvailableHotelCostCoverageForHotelOffering,
	HasAvailableHotelCostCoverageWithNumberOfNights,
	HasCancelledHotelBookingForHotelContingentWithFee,
	HasCancelledHotelBookingForHotelContingentWithoutFee,
	HasCancelledHotelBookingForHotelWithFee,
	HasCancelledHotelBookingForHotelWithoutFee,
	HasCancelledHotelBookingWithFee,
	HasCancelledHotelBookingWithoutFee,
	HasDoubleRoom,
	HasHotelBooking,
	HasHotelBookingForHotel,
	HasHotelBookingForHotelContingent,
	HasHotelInfo,
	HasSingleRoom,
	/**
	 * Inside this enum, Hotel names this constant and its key "Hotel", not the Hotel entity class
	 * of the same package.
	 */
	Hotel,
	HotelArrivalDate_earliest,
	HotelBookingInfos,
	HotelBookingNewTime,
	HotelBooking_TwinRoom,
	/**
	 * The listed order is not alphabetical; it fixes ordinal() and the order of values(), so
	 * inserting constants shifts the ordinals of those after them.
	 */
	Stars,
	HotelBookings,
	HotelContingentSearch_OptionalHotelBookingName,
	HotelContingentSearch_OptionalHotelBookingNote,
	HotelContingents,
	HotelDepartureDate_latest,
	HotelOffering,
	RoomDefinitions,
	SmokerInfo;

	/**
	 * Name of the resource bundle with the texts of the constants (key: the constant name).
	 */
	public static final String BUNDLE_NAME = "com.gallabex.messeinfo.hotel.hotel-label";



	private String getKey() {
		return name();
	}

	@Override
	public String getString() {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), getClass().getClassLoader());
	}

	@Override
	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, getClass().getClassLoader());
	}

	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, getClass().getClassLoader());
	}
}
