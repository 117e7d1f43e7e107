/*
 * Contract for a check run by checkMR; it gets the three project arguments, the change request,
 * translator, language and programme.
 */
package at.plot.eMS.services.plugin.check;

import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.interfaces.II18n;

public interface IMRCheck {

	CheckResultDTO check(ProjectDTO preProject, ProjectDTO actProject, ProjectDTO acceptedProject,
			ChangerequestDTO mr, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programme);

}
