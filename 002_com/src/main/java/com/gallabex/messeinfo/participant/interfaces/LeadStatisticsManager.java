package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.lead.LeadStatisticsData;

import java.util.List;

/**
 * Day bounds are integer date ids. dateNowId only moves the upper bound down to today when today
 * lies between dateFromId and dateToId. Passing null for dateNowId always covers the range up to
 * dateToId.
 */
public interface LeadStatisticsManager {
	
	/**
	 * Returns a List containing for each Location and each day in the range given by
	 * <code>dateFromId</code> and <code>dateToId</code> the number of recorded
	 * Leads.
	 * 
	 * @param eventPK
	 * @param locationPK
	 * @param dateFromId covered intervall is <code>[dateFromId, dateNowId]</code>, if <code>dateNowId</code> is specified
	 *                   and the current day ist between <code>dateFromId</code> and <code>dateToId</code>
	 * @param dateToId   covered intervall is <code>[dateFromId, dateToId]</code> if <code>dateNowId</code> is not specified or 
	 *                   the current day ist outside of the intervall
	 * @param dateNowId  means: Now - dateNowId is specified and the current day ist between <code>dateFromId</code> and <code>dateToId</code>
	 * @return a List containing for each Location and each day in the range given by
	 * <code>dateFromId</code> and <code>dateToId</code> the number of recorded
	 * Leads.
	 */
	List<LeadStatisticsData> getLeadStatisticsData(
		Long eventPK,
		Long locationPK,
		Integer dateFromId,
		Integer dateToId,
		Integer dateNowId
	) throws ErrorMessageException;

}
