/*
 * Wraps a ProgrammeOfferingVO with its label, a multilingual description and the programme point
 * it belongs to; the fields are only read here.
 */
package com.gallabex.messeinfo.participant.data;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.data.AbstractCVO;

/**
 * A programme offering together with related data.
 */
public class ProgrammeOfferingCVO extends AbstractCVO<Long, ProgrammeOfferingVO> {

	private static final long serialVersionUID = 1L;

	private I18NPattern label;

	/**
	 * description of the offering
	 */
	private LanguageString offDesc;

	private ProgrammePointCVO programmePointCVO;


	public I18NPattern getLabel() {
		return label;
	}

	public LanguageString getOffDesc() {
		return offDesc;
	}

	public ProgrammePointCVO getProgrammePointCVO() {
		return programmePointCVO;
	}

	public String getOffDesc(String language) {
		// Picks the description for one language, and returns null instead of throwing when no
		// description is set.
		return offDesc == null ? null : offDesc.getString(language);
	}
}
