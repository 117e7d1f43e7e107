/*
 * Flags a project whose acronym begins with "1357" by adding an info-level message to the given
 * result, then returns that same result.
 */
package net.dralato.ems.v01;

import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IAppCheck;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;

public class InteractValidationTest1 implements IAppCheck {

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {

        // The null test runs first, so a project without an acronym is skipped; "1357AB" matches,
        // "A1357" does not.
        if (project.getAcronym() != null && project.getAcronym().startsWith("1357")) {
            ResultMessageDTO rmdto = new ResultMessageDTO("Acronym wrong", "Your Acronym should is not supposed to start with '1357'", MessageSeverity.SEVERITY_INFO);
            result.addMessage(rmdto);
        }

        // Returns the object it received, with at most one message added.
        return result;
    }
}
