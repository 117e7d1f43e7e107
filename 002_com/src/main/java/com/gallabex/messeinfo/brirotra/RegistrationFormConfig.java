/*
 * Entity holding the settings of one event's online registration form: its id, the web id used in
 * the URL, the offered language codes, custom label texts as JSON, and boolean feature switches.
 * Only customLabels has a setter, so the other values can only be filled from outside this class's
 * methods.
 */
package com.gallabex.messeinfo.brirotra;

import com.gallabex.messeinfo.kernel.IEntity;

import java.util.List;

/**
 * Configuration of the online registration form of an event.
 */
public class RegistrationFormConfig implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * id of the form in its URL
	 */
	private String webId;

	/**
	 * Returned as stored, so callers get this very list and not a copy.
	 */
	private List<String> languageCodesList;

	/**
	 * custom texts of the labels as JSON, see LabelBeanHelper
	 */
	private String customLabels;

	/**
	 * Every boolean defaults to false, so each feature is off until set.
	 */
	private boolean onlineFormEnabled;

	private boolean noEmailDispatch;

	private boolean sendCancellationConfirmationMail;

	/**
	 * ask for a read receipt of the confirmation
	 */
	private boolean confirmationReading;

	private boolean bookingEnabled;

	private boolean companionBookingsEnabled;

	private boolean hotelEnabled;

	private boolean travelEnabled;

	private boolean pricesEnabled;


	public Long getId() {
		return id;
	}

	public String getWebId() {
		return webId;
	}

	public List<String> getLanguageCodesList() {
		return languageCodesList;
	}

	public String getCustomLabels() {
		return customLabels;
	}

	public void setCustomLabels(String customLabels) {
		this.customLabels = customLabels;
	}

	public boolean isOnlineFormEnabled() {
		return onlineFormEnabled;
	}

	public boolean isNoEmailDispatch() {
		return noEmailDispatch;
	}

	public boolean isSendCancellationConfirmationMail() {
		return sendCancellationConfirmationMail;
	}

	public boolean isConfirmationReading() {
		return confirmationReading;
	}

	public boolean isBookingEnabled() {
		return bookingEnabled;
	}

	public boolean isCompanionBookingsEnabled() {
		return companionBookingsEnabled;
	}

	public boolean isHotelEnabled() {
		return hotelEnabled;
	}

	public boolean isTravelEnabled() {
		return travelEnabled;
	}

	public boolean isPricesEnabled() {
		return pricesEnabled;
	}
}
