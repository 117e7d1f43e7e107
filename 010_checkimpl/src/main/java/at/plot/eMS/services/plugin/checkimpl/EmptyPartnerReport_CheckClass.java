/*
 * Implements a partner progress report check that inspects nothing and returns the given result
 * unchanged.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IPaRepCheck;

public class EmptyPartnerReport_CheckClass implements IPaRepCheck {
    @Override
    public CheckResultDTO check(PartnerprogressreportDTO partnerProgressReport, CheckResultDTO checkResultDTO) {
        // The report is never read, and a null result comes back as null.
        return checkResultDTO;
    }
}
