/*
 * Final-report check that returns the passed-in result untouched, so it never adds a message or
 * changes the state.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.FinalreportDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IFinalReportCheck;

public class EmptyFinalReport_CheckClass implements IFinalReportCheck {
    @Override
    public CheckResultDTO check(FinalreportDTO fReport, CheckResultDTO result, II18n i18n, String language) {
        return result;
    }
}
