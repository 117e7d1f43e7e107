/*
 * Provides the localized labels used for history entries, such as column titles and event names.
 * Each constant's name is the key into a fixed resource bundle, and the result is resolved through
 * the helper with this enum's class loader. toString returns getString(), so printing a constant
 * gives its translated text instead of its name.
 */
package de.brirotra.history;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.I18NStringHelper;

import java.util.Locale;

public enum HistoryLabel implements I18NString {

	EditArea,
	EditField,
	EditOldValue,
	EditNewValue,

	Event,
	Time,
	User,
	Description,
	ParticipantCreated,
	ParticipantEdited,
	ProgrammeBookingBooked,
	ProgrammeBookingEdited,
	ProgrammeBookingCancelled,
	ProgrammeBookingCancelFeeRefunded,
	HotelBookingBooked,
	HotelBookingArrivalEdited,
	HotelBookingDepartureEdited,
	HotelBookingOfferingEdited,
	HotelBookingInfoEdited,
	HotelBookingHotelInfosEdited,
	HotelBookingCancelled,
	HotelBookingCancelFeeRefunded,
	
	/**
	 * The lone semicolon ends the constant list after a trailing comma, so new constants can be
	 * added after the last one without editing it.
	 */
	;

	/**
	 * This is a fixed bundle name rather than the class name, so the properties must be stored
	 * under this exact base name.
	 */
	public static final String BUNDLE_NAME = "de.brirotra.history.history-label";

	private String getKey() {
		return name();
	}

	@Override
	public String getString() {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), this.getClass().getClassLoader());
	}

	@Override
	public String getString(Locale locale) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), locale, this.getClass().getClassLoader());
	}

	@Override
	public String getString(String language) {
		return I18NStringHelper.getString(BUNDLE_NAME, getKey(), language, this.getClass().getClassLoader());
	}

	@Override
	public String toString() {
		// Returns the translated label, so string concatenation and logging show the localized
		// text and not the constant name.
		return this.getString();
	}
}
