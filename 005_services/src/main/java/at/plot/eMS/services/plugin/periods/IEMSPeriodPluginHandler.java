/*
 * Entry point that produces periods for a project from its start, end and system time.
 */
package at.plot.eMS.services.plugin.periods;

import java.util.Date;
import java.util.List;

public interface IEMSPeriodPluginHandler {

    public List<PeriodObject> create(Date projectStart, Date projectEnd, Date systemTime);
}
