package com.gallabex.messeinfo.kernel.interfaces;

import java.io.Serializable;

/**
 * Flags telling which kinds of data are available for an import. The serialVersionUID is fixed, so
 * a stream that lacks a newly added flag still deserializes, with that flag false.
 */
public class ImportMetadata implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean eventAvailable;
	private boolean countryAvailable;
	private boolean languageAvailable;
	private boolean currencyAvailable;
	private boolean paymentSystemSetupAvailable;
	private boolean accountancyAvailable;
	private boolean programmePointTypeAvailable;
	private boolean articleGroupAvailable;
	private boolean participantStateAvailable;
	private boolean participantTypeAvailable;
	private boolean hotelAvailable;
	private boolean userAvailable;

	private boolean reportAvailable;
	private boolean eventIndependentPortalAvailable;

	/**
	 * init sets the same state the Java defaults would. Going through it keeps construction and
	 * reset identical.
	 */
	public ImportMetadata() {
		init();
	}


	/**
	 * Resets every flag to false so that an instance can be reused. A new flag must be cleared
	 * here as well, or a reused instance keeps its previous value.
	 */
	public void init() {
		eventAvailable = false;
		countryAvailable = false;
		languageAvailable = false;
		currencyAvailable = false;
		paymentSystemSetupAvailable = false;
		accountancyAvailable = false;
		programmePointTypeAvailable = false;
		articleGroupAvailable = false;
		participantStateAvailable = false;
		participantTypeAvailable = false;
		hotelAvailable = false;
		userAvailable = false;
		reportAvailable = false;
		eventIndependentPortalAvailable = false;
	}

	/**
	 * @return the eventAvailable
	 */
	public boolean isEventAvailable() {
		return eventAvailable;
	}

	/**
	 * @param eventAvailable the eventAvailable to set
	 */
	public void setEventAvailable(boolean eventAvailable) {
		this.eventAvailable = eventAvailable;
	}

	/**
	 * @return the countryAvailable
	 */
	public boolean isCountryAvailable() {
		return countryAvailable;
	}

	/**
	 * @param countryAvailable the countryAvailable to set
	 */
	public void setCountryAvailable(boolean countryAvailable) {
		this.countryAvailable = countryAvailable;
	}

	/**
	 * @return the languageAvailable
	 */
	public boolean isLanguageAvailable() {
		return languageAvailable;
	}

	/**
	 * @param languageAvailable the languageAvailable to set
	 */
	public void setLanguageAvailable(boolean languageAvailable) {
		this.languageAvailable = languageAvailable;
	}

	/**
	 * @return the currencyAvailable
	 */
	public boolean isCurrencyAvailable() {
		return currencyAvailable;
	}

	/**
	 * @param currencyAvailable the currencyAvailable to set
	 */
	public void setCurrencyAvailable(boolean currencyAvailable) {
		this.currencyAvailable = currencyAvailable;
	}

	/**
	 * @return the paymentSystemSetupAvailable
	 */
	public boolean isPaymentSystemSetupAvailable() {
		return paymentSystemSetupAvailable;
	}

	/**
	 * @param paymentSystemSetupAvailable the paymentSystemSetupAvailable to set
	 */
	public void setPaymentSystemSetupAvailable(boolean paymentSystemSetupAvailable) {
		this.paymentSystemSetupAvailable = paymentSystemSetupAvailable;
	}

	/**
	 * @return the accountancyAvailable
	 */
	public boolean isAccountancyAvailable() {
		return accountancyAvailable;
	}

	/**
	 * @param accountancyAvailable the accountancyAvailable to set
	 */
	public void setAccountancyAvailable(boolean accountancyAvailable) {
		this.accountancyAvailable = accountancyAvailable;
	}

	/**
	 * @return the programmePointTypeAvailable
	 */
	public boolean isProgrammePointTypeAvailable() {
		return programmePointTypeAvailable;
	}

	/**
	 * @param programmePointTypeAvailable the programmePointTypeAvailable to set
	 */
	public void setProgrammePointTypeAvailable(boolean programmePointTypeAvailable) {
		this.programmePointTypeAvailable = programmePointTypeAvailable;
	}

	/**
	 * @return the articleGroupAvailable
	 */
	public boolean isArticleGroupAvailable() {
		return articleGroupAvailable;
	}

	/**
	 * @param articleGroupAvailable the articleGroupAvailable to set
	 */
	public void setArticleGroupAvailable(boolean articleGroupAvailable) {
		this.articleGroupAvailable = articleGroupAvailable;
	}

	/**
	 * @return the participantStateAvailable
	 */
	public boolean isParticipantStateAvailable() {
		return participantStateAvailable;
	}

	/**
	 * @param participantStateAvailable the participantStateAvailable to set
	 */
	public void setParticipantStateAvailable(boolean participantStateAvailable) {
		this.participantStateAvailable = participantStateAvailable;
	}

	/**
	 * @return the participantTypeAvailable
	 */
	public boolean isParticipantTypeAvailable() {
		return participantTypeAvailable;
	}

	/**
	 * @param participantTypeAvailable the participantTypeAvailable to set
	 */
	public void setParticipantTypeAvailable(boolean participantTypeAvailable) {
		this.participantTypeAvailable = participantTypeAvailable;
	}

	/**
	 * @return the hotelAvailable
	 */
	public boolean isHotelAvailable() {
		return hotelAvailable;
	}

	/**
	 * @param hotelAvailable the hotelAvailable to set
	 */
	public void setHotelAvailable(boolean hotelAvailable) {
		this.hotelAvailable = hotelAvailable;
	}

	/**
	 * @return the userAvailable
	 */
	public boolean isUserAvailable() {
		return userAvailable;
	}

	/**
	 * @param userAvailable the userAvailable to set
	 */
	public void setUserAvailable(boolean userAvailable) {
		this.userAvailable = userAvailable;
	}


	public boolean isReportAvailable() {
		return reportAvailable;
	}


	public void setReportAvailable(boolean reportAvailable) {
		this.reportAvailable = reportAvailable;
	}


	public boolean isEventIndependentPortalAvailable() {
		return eventIndependentPortalAvailable;
	}


	public void setEventIndependentPortalAvailable(boolean eventIndependentPortalAvailable) {
		this.eventIndependentPortalAvailable = eventIndependentPortalAvailable;
	}



}
