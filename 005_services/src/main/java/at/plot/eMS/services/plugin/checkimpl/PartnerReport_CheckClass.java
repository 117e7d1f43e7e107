/*
 * Checks a partner progress report's start and end dates. A missing date adds an error and sets
 * ERROR. Equal dates add a warning and set WARNING. Otherwise the result is returned untouched.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IPaRepCheck;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

/**
 * This class is used to check if a partner progress report contains valid report dates.
 */
public class PartnerReport_CheckClass implements IPaRepCheck {

    @Override
    public CheckResultDTO check(PartnerprogressreportDTO ppr, CheckResultDTO result) {

        // The null test runs first, so the compareTo in the else-if only ever sees two non-null
        // dates.
        if (ppr.getDatStart() == null || ppr.getDatEnd() == null) {
            final ResultMessageDTO rmd = new ResultMessageDTO();
            rmd.setTitle("Error");
            rmd.setText("A report date is not defined");
            rmd.setSeverity(MessageSeverity.SEVERITY_ERROR);
            result.addMessage(rmd);
            result.setStateCheck(ResultState.ERROR);
        } else if (ppr.getDatStart().compareTo(ppr.getDatEnd()) == 0) {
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
