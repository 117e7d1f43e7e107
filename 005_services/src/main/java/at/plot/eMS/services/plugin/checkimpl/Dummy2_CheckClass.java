/*
 * Checks that the project title is not empty, and records an error message if it is. Any exception
 * raised while reading the project or its title is caught and turned into a fatal message instead
 * of being thrown.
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
public class Dummy2_CheckClass implements IAppCheck2 {

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
        // Delegates with null i18n, language and programme; the message text is fixed English
        // regardless.
        return check(project, result, null, null, null);
    }

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programme) {

        // The title is read inside the try block, so a null project or null title goes to the
        // catch branch rather than escaping to the caller.
        try {
            if (project.getTitle().isEmpty()) {
                ResultMessageDTO message = new ResultMessageDTO();
                message.setTitle("Error");
                message.setText("The project title needs to be entered");
                message.setSeverity(MessageSeverity.SEVERITY_ERROR);
                result.addMessage(message);
                result.setStateCheck(ResultState.ERROR);
            }
        } catch (Exception e) {
            // The state is set to ERROR and the exception message becomes both the title and the
            // text, with fatal severity, so the failure shows up in the same result list.
            result.setStateCheck(ResultState.ERROR);
            ResultMessageDTO message = new ResultMessageDTO();
            message.setTitle(e.getMessage());
            message.setText(e.getMessage());
            message.setSeverity(MessageSeverity.SEVERITY_FATAL);
            result.addMessage(message);
        }
    return result;
	}

}
