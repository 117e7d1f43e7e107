/*
 * Implements IMRCheck by ignoring every project, change request, programme, i18n and language
 * argument, so nulls there cause no failure here.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IMRCheck;

/**
 * Does nothing; returns the given result unchanged.
 *
 */
public class EmptyMR_CheckClass implements IMRCheck {

	@Override
	public CheckResultDTO check(ProjectDTO preProject, ProjectDTO actProject, ProjectDTO acceptedProject, ChangerequestDTO mr,
			CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programmeDTO) {
		// The caller's own object comes back, not a copy, so entries already in it stay as they
		// were; a null result comes back as null.
		return result;
	}

}
