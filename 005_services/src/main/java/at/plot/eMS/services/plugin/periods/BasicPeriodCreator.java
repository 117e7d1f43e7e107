/*
 * Splits a project span into consecutive six-month periods. Each period ends the day before the
 * next one starts. The last period's end and reporting dates are set to the project end. Each
 * reporting date is its period's end. The systemTime argument is not read.
 */
package at.plot.eMS.services.plugin.periods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class BasicPeriodCreator implements ICreatePeriods {

    @Override
    public List<PeriodObject> create(Date projectStart, Date projectEnd, Date systemTime) {

        List<PeriodObject> ret = new ArrayList<>();

        GregorianCalendar s = (GregorianCalendar) GregorianCalendar.getInstance();
        s.setTime(projectStart);
        // a is the same object as s, not a copy, so advancing a moves s too.
        GregorianCalendar a = s;

        GregorianCalendar e = (GregorianCalendar) GregorianCalendar.getInstance();
        e.setTime(projectEnd);

        // The loop runs while the next period start is before the project end. A project starting
        // on the 1st of month M gets periods ending on the last day of M+5, M+11, and so on.
        while (a.compareTo(e) < 0) {
            PeriodObject p = new PeriodObject();
            p.setDuration(1);
            p.setStart(a.getTime());
            a.add(Calendar.MONTH, 6);
            a.add(Calendar.DATE, -1);
            p.setEnd(a.getTime());
            p.setReporting(a.getTime());
            ret.add(p);
            a.add(Calendar.DATE, 1);
        }

        // make sure the last end date is the project end date:

        if (ret != null && ret.size() > 0) {
            // A start on or after the end yields an empty list, so no adjustment is made.
            ret.get(ret.size() - 1).setEnd(projectEnd);
            ret.get(ret.size() - 1).setReporting(projectEnd);
        }

        return ret;
    }
}
