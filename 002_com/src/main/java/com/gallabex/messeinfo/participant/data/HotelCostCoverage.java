/*
 * Mutable holder of a hotel cost coverage: the hotel offering and the number of nights. Both
 * values stay null until they are set.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * Hotel costs the organiser takes over for a participant: nights of one hotel offering.
 */
public class HotelCostCoverage implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long offeringId;

	/**
	 * Stored as an Integer, so null means no count was set, which is distinct from zero nights.
	 */
	private Integer numberOfNights;


	public Long getOfferingId() {
		return offeringId;
	}

	public void setOfferingId(Long offeringId) {
		this.offeringId = offeringId;
	}

	public Integer getNumberOfNights() {
		return numberOfNights;
	}

	public void setNumberOfNights(Integer numberOfNights) {
		this.numberOfNights = numberOfNights;
	}
}
