/*
 * Holds one period's dates and length, each set on its own. Nothing checks that start comes before
 * end, that the report date follows the period, or that duration matches the span between start
 * and end.
 */
package at.plot.eMS.services.plugin.periods;

import java.io.Serializable;
import java.util.Date;

/**
 * A reporting period proposed by a period plug-in: its first and last day, the date its report is due and its length in months.
 */
public class PeriodObject implements Serializable {

    private static final long serialVersionUID = -1947146172011550459L;

    private Date start;
    private Date end;
    private Date reporting;
    /**
     * A primitive, so an unset duration reads 0, not null.
     */
    private int duration;

    public Date getStart() {
        return start;
    }

    /**
     * Stores the Date reference itself; since Date is mutable, a caller changing that Date later
     * changes this period as well.
     */
    public void setStart(final Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(final Date end) {
        this.end = end;
    }

    public Date getReporting() {
        return reporting;
    }

    public void setReporting(final Date reporting) {
        this.reporting = reporting;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }
}
