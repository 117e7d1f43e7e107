/*
 * Contract for a project check that adds to the shared result and returns it.
 */
package at.plot.eMS.services.plugin.check;

import at.plot.eMS.commons.dto.basic.ProjectDTO;

public interface IAppCheck {

	CheckResultDTO check(ProjectDTO project, CheckResultDTO result);

}
