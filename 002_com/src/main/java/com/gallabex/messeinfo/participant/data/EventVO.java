/*
 * Event value object with a Long key. It holds the event's mnemonic, language, the key of its
 * organisation office country, the names of the participants' numbered custom fields, and the
 * programme price defaults. Only mnemonic and language have setters here.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.messeinfo.invoice.data.ProgPriceDefaultsVO;
import com.gallabex.messeinfo.kernel.data.AbstractVO;

/**
 * Data of an event.
 */
public class EventVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	private String mnemonic;

	/**
	 * language of the event
	 */
	private String language;

	/**
	 * Country key held as a String rather than as a Long.
	 */
	private String organisationOfficeCountryPK;

	/**
	 * names of the numbered custom fields of the participants
	 */
	private String[] customFieldNames;

	private ProgPriceDefaultsVO progPriceDefaultsVO;


	public String getMnemonic() {
		return mnemonic;
	}

	public void setMnemonic(String mnemonic) {
		this.mnemonic = mnemonic;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getOrganisationOfficeCountryPK() {
		return organisationOfficeCountryPK;
	}

	/**
	 * Returns the stored array itself rather than a copy, so callers share it with this object.
	 */
	public String[] getCustomFieldNames() {
		return customFieldNames;
	}

	public ProgPriceDefaultsVO getProgPriceDefaultsVO() {
		return progPriceDefaultsVO;
	}
}
