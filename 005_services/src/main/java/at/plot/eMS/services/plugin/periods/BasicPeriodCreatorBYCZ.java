/*
 * Splits a project span into six-month periods the same way as the basic creator. The difference
 * is that every period's reporting date is the project end date. Each period ends the day before
 * the next begins. The last period's end is set to the project end. systemTime is ignored.
 */
package at.plot.eMS.services.plugin.periods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class BasicPeriodCreatorBYCZ implements ICreatePeriods {

    @Override
    public List<PeriodObject> create(Date projectStart, Date projectEnd, Date systemTime) {

        List<PeriodObject> ret = new ArrayList<>();

        GregorianCalendar s = (GregorianCalendar) GregorianCalendar.getInstance();
        s.setTime(projectStart);
        // a aliases s, so both advance together through the loop.
        GregorianCalendar a = s;

        GregorianCalendar e = (GregorianCalendar) GregorianCalendar.getInstance();
        e.setTime(projectEnd);

        while (a.compareTo(e) < 0) {
            PeriodObject p = new PeriodObject();
            p.setDuration(1);
            p.setStart(a.getTime());
            a.add(Calendar.MONTH, 6);
            a.add(Calendar.DATE, -1);
            p.setEnd(a.getTime());
            // Every period reports on the project end date, not on its own end.
            p.setReporting(e.getTime());
            ret.add(p);
            // Moves from the inclusive end to the next period's first day.
            a.add(Calendar.DATE, 1);
        }

        // make sure the last end date is the project end date:

        if (ret != null && ret.size() > 0) {
            // Only applies when at least one period was built, that is, when the start was before
            // the end.
            ret.get(ret.size() - 1).setEnd(projectEnd);
            ret.get(ret.size() - 1).setReporting(projectEnd);
        }

        return ret;
    }
}
