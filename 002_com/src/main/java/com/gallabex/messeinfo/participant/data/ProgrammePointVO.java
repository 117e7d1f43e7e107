/*
 * Holds a programme point's multilingual name and its registration flag, and ProgrammeBookingCVO
 * reads its id through getProgrammePointId. Both fields are read-only here.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.data.AbstractVO;

/**
 * Data of a programme point of an event.
 */
public class ProgrammePointVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	private LanguageString name;

	/**
	 * true for the programme point that stands for the registration
	 */
	private boolean registration;


	public LanguageString getName() {
		return name;
	}

	public boolean isRegistration() {
		return registration;
	}
}
