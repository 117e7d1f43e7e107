package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IPrRepCheck;

/**
 * No-op check: the progress report is never read, so even a null report returns the result
 * unchanged.
 */
public class EmptyProgressReport_CheckClass implements IPrRepCheck {


    @Override
    public CheckResultDTO check(ProgressreportDTO progressReport, CheckResultDTO result) {
        // as this is an empty class you may do whatever you want here or just leave this empty

        // you must return the given param result, the param was given to add your results
        return result;
    }
}
