/*
 * Contract for a strategy that turns a project's start, end and system time into periods.
 */
package at.plot.eMS.services.plugin.periods;

import java.util.Date;
import java.util.List;

public interface ICreatePeriods {

    public List<PeriodObject> create(Date projectStart, Date projectEnd, Date systemTime);
}
