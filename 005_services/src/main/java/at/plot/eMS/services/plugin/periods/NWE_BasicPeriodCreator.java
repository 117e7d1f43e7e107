/*
 * Splits a project into calendar-year periods. The first period runs from the project start to 31
 * December of that year. Each following period covers a full year from 1 January. The last period
 * is cut at the project end. Every period's reporting date equals its end and its duration is 1.
 * systemTime is ignored.
 */
package at.plot.eMS.services.plugin.periods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class NWE_BasicPeriodCreator implements ICreatePeriods {

	/**
	 * create a list of PeriodObject aligning with Jan1 - Dec 31 of any year
	 */
	@Override
	public List<PeriodObject> create(Date projectStart, Date projectEnd, Date systemTime) {

		List<PeriodObject> periods = new ArrayList<>();

		Calendar start = GregorianCalendar.getInstance();
		start.setTime(projectStart);

		Calendar end = GregorianCalendar.getInstance();
		end.setTime(projectEnd);

		// The year end copies start's time of day, because only the month, day and year fields are
		// changed.
		Calendar periodEnd = endOfFirstYear(start);
		Calendar periodStart = GregorianCalendar.getInstance();

		// A project ending before that year end gets one period from the project start to the
		// project end.
		if (end.before(periodEnd)) {
			PeriodObject period = createPeriodObject(projectStart, projectEnd, projectEnd, 1);
			periods.add(period);
			return periods;
		} else {
			PeriodObject period = createPeriodObject(projectStart, periodEnd.getTime(), periodEnd.getTime(), 1);
			periods.add(period);
			periodEnd.add(Calendar.DAY_OF_MONTH, 1);
			periodStart.setTime(periodEnd.getTime());
			// Each pass moves forward one year. The loop stops once a year end passes the project
			// end.
			while (true) {
				periodEnd.setTime(periodStart.getTime());
				// Adding a year and subtracting a day turns 1 January into 31 December of the same
				// year.
				periodEnd.add(Calendar.YEAR, 1);
				periodEnd.add(Calendar.DAY_OF_MONTH, -1);
				if (end.before(periodEnd)) {
					/*
					 * if periodStart is exactly on projectEnd then skip (do not generate a zero day
					 * period) but, we have found a period that goes beyond projectEnd, so make
					 * periodEnd = projectEnd and add that final period
					 */
					if (periodStart.before(end)) {
						period = createPeriodObject(periodStart.getTime(), projectEnd, projectEnd, 1);
						periods.add(period);
					}
					break;
				}
				period = createPeriodObject(periodStart.getTime(), periodEnd.getTime(), periodEnd.getTime(), 1);
				periods.add(period);
				// Day after the inclusive end becomes the next period's start.
				periodEnd.add(Calendar.DAY_OF_MONTH, 1);
				periodStart.setTime(periodEnd.getTime());
			}
		}
		return periods;
	}

	/**
	 * Returns 31 December of start's year, at the same time of day as start.
	 */
	private Calendar endOfFirstYear(Calendar start) {
		Calendar endOfFirstYear = GregorianCalendar.getInstance();
		endOfFirstYear.setTime(start.getTime());
		endOfFirstYear.set(Calendar.MONTH, Calendar.DECEMBER);
		endOfFirstYear.set(Calendar.DAY_OF_MONTH, 31);
		endOfFirstYear.set(Calendar.YEAR, start.get(Calendar.YEAR));
		return endOfFirstYear;
	}

	private PeriodObject createPeriodObject(Date start, Date end, Date reporting, int duration) {
		PeriodObject period = new PeriodObject();
		period.setEnd(end);
		period.setStart(start);
		period.setDuration(duration);
		period.setReporting(reporting);
		return period;
	}
}
