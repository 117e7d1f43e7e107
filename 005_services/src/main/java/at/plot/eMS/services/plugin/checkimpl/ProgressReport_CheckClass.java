/*
 * Checks a progress report's start and end dates. A missing date gives an error and the ERROR
 * state. Identical dates give a warning and the WARNING state. Otherwise the result is returned as
 * given.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IPrRepCheck;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

/**
 * This class is used to check if a progress report contains valid report dates.
 */
public class ProgressReport_CheckClass implements IPrRepCheck {

    @Override
    public CheckResultDTO check(ProgressreportDTO pr, CheckResultDTO result) {

        // Either date being null is handled first, so the compareTo below never receives null.
        if (pr.getDatStart() == null || pr.getDatEnd() == null) {
            final ResultMessageDTO rmd = new ResultMessageDTO();
            rmd.setTitle("Error");
            rmd.setText("A report date is not defined");
            rmd.setSeverity(MessageSeverity.SEVERITY_ERROR);
            result.addMessage(rmd);
            result.setStateCheck(ResultState.ERROR);
        } else if (pr.getDatStart().compareTo(pr.getDatEnd()) == 0) {
            final ResultMessageDTO rmd = new ResultMessageDTO();
            rmd.setTitle("Warning");
            rmd.setText("The start- and end-date are the same");
            rmd.setSeverity(MessageSeverity.SEVERITY_WARN);
            result.addMessage(rmd);
            result.setStateCheck(ResultState.WARNING);
        }

        return result;
    }
}
