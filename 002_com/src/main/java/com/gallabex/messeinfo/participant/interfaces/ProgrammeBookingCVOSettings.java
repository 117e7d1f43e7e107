/*
 * Nests the settings for the booking's offering, which in turn nest those for its programme point,
 * so one object describes the whole chain.
 */
package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.participant.data.ParticipantCVOSettings;

import java.io.Serializable;

/**
 * Which related data the server adds to a ProgrammeBookingCVO.
 */
public class ProgrammeBookingCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;


	public boolean withOpenAmount;
	public ProgrammeOfferingCVOSettings programmeOfferingCVOSettings;
	public ParticipantCVOSettings recipientCVOSettings;

	public ProgrammeBookingCVOSettings() {
	}

	/**
	 * Sets only the offering settings; withOpenAmount stays false and recipientCVOSettings stays
	 * null.
	 */
	public ProgrammeBookingCVOSettings(ProgrammeOfferingCVOSettings programmeOfferingCVOSettings) {
		this.programmeOfferingCVOSettings = programmeOfferingCVOSettings;
	}
}
