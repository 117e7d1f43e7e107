/*
 * Second link of the settings chain: it carries the participant type name flag and the settings
 * for the offering's programme point. The one-argument constructor sets only the latter, so the
 * flag stays false.
 */
package com.gallabex.messeinfo.participant.interfaces;

import java.io.Serializable;

/**
 * Which related data the server adds to a ProgrammeOfferingCVO.
 */
public class ProgrammeOfferingCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;


	public boolean withParticipantTypeName;
	public ProgrammePointCVOSettings programmePointCVOSettings;

	public ProgrammeOfferingCVOSettings() {
	}

	public ProgrammeOfferingCVOSettings(ProgrammePointCVOSettings programmePointCVOSettings) {
		this.programmePointCVOSettings = programmePointCVOSettings;
	}
}
