/*
 * Progress-report check that validates nothing: check returns the given result object unchanged,
 * adding no messages and leaving its state as received.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IPrRepCheck;

/**
 * implements the IPrRepCheck-Interface
 *
 */
public class EmptyProgressReport_CheckClass implements IPrRepCheck {
    @Override
    public CheckResultDTO check(ProgressreportDTO progressReport, CheckResultDTO result) {
        return result;
    }
}
