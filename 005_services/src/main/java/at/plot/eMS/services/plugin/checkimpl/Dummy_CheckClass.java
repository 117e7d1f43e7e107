/*
 * Compares the project start with the project end and records a warning when they are equal and an
 * error when the start is later. A start before the end adds nothing. Neither the project nor its
 * dates are checked for null before use.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IAppCheck2;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

/**
 * Dummy test implementation for test purposes
 *
 */
public class Dummy_CheckClass implements IAppCheck2 {

	@Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
        // Delegates with null i18n, language and programme; the output does not depend on them.
        return check(project, result, null, null, null);
    }

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programme) {

        // Create your own new checkmessage
        if (project.getStart().equals(project.getEnd())) {
            // Equal dates give a WARNING state and message; because of the else-if, the error test
            // below is not reached in that case.
            ResultMessageDTO message = new ResultMessageDTO();
            message.setTitle("Warning");
            message.setText("The project start equals the project end");
            message.setSeverity(MessageSeverity.SEVERITY_WARN);
            result.addMessage(message);
            result.setStateCheck(ResultState.WARNING);
        } else if (project.getStart().after(project.getEnd())) {
            // Reached only when the dates differ; a start after the end sets ERROR.
            ResultMessageDTO message = new ResultMessageDTO();
            message.setTitle("Error");
            message.setText("The project start is after the project end");
            message.setSeverity(MessageSeverity.SEVERITY_ERROR);
            result.addMessage(message);
            result.setStateCheck(ResultState.ERROR);
        }
    return result;
	}

}
