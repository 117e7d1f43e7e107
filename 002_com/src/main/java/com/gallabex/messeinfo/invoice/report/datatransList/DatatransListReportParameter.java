/*
 * Holds the Datatrans list report's inputs in an XML container: a begin and end time, a flag that
 * limits output to problem entries, and an event primary key. The times and the flag are read and
 * written as child elements of the root under fixed names. The event key goes to a contained
 * EventReportParameter, which is built on the container from getXMLContainer(). isComplete passes
 * only when both the base check and the contained check pass.
 */
package com.gallabex.messeinfo.invoice.report.datatransList;

import com.gallabex.messeinfo.participant.report.parameter.EventReportParameter;
import com.gallabex.messeinfo.participant.report.parameter.IEventReportParameter;
import com.gallabex.report.parameter.DefaultReportParameter;
import com.gallabex.xml.XMLContainer;

import java.util.Date;

/**
 * Report parameter for the Datatrans list report
 */
public class DatatransListReportParameter extends DefaultReportParameter implements IEventReportParameter {

	private static final long serialVersionUID = 1L;

	public static final String DESCRIPTION_ID_BEGIN_TIME = "beginTime";
	public static final String DESCRIPTION_ID_END_TIME = "endTime";
	public static final String DESCRIPTION_ID_ONLY_PROBLEMS = "onlyProblems";

	/**
	 * Each element name is the same string as the matching description ID, so changing a
	 * description constant also changes the XML element that requests must carry.
	 */
	public static final String ATTRIBUTE_BEGIN_TIME = DESCRIPTION_ID_BEGIN_TIME;
	public static final String ATTRIBUTE_END_TIME = DESCRIPTION_ID_END_TIME;
	public static final String ATTRIBUTE_ONLY_PROBLEMS = DESCRIPTION_ID_ONLY_PROBLEMS;

	// contained parameters

	protected EventReportParameter eventReportParameter = new EventReportParameter(getXMLContainer());


	public DatatransListReportParameter(XMLContainer xmlRequest) {
		super(xmlRequest);
	}


	// ---------------------------------------------------------------------------------------------
	// Event PK

	@Override
	public Long getEventPK() {
		return eventReportParameter.getEventPK();
	}


	@Override
	public void setEventPK(Long eventPK) {
		eventReportParameter.setEventPK(eventPK);
	}


	// ---------------------------------------------------------------------------------------------
	// Begin Time

	public Date getBeginTime() {
		Date d = getRootChildElementValueAsDate(ATTRIBUTE_BEGIN_TIME);
		return d;
	}


	public void setBeginTime(Date beginTime) {
		setRootChildElementValue(ATTRIBUTE_BEGIN_TIME, beginTime);
	}


	// ---------------------------------------------------------------------------------------------
	// End Time

	public Date getEndTime() {
		Date d = getRootChildElementValueAsDate(ATTRIBUTE_END_TIME);
		return d;
	}


	public void setEndTime(Date endTime) {
		setRootChildElementValue(ATTRIBUTE_END_TIME, endTime);
	}


	// ---------------------------------------------------------------------------------------------
	// only problems

	public boolean isOnlyProblems() {
		Boolean b = getRootChildElementValueAsBoolean(ATTRIBUTE_ONLY_PROBLEMS);
		// A missing element (null) and a stored false both give false, so callers get a primitive
		// without a null check.
		if (b != null && b) {
			return true;
		}
		return false;
	}


	public void setOnlyProblems(Boolean b) {
		setRootChildElementValue(ATTRIBUTE_ONLY_PROBLEMS, b);
	}


	@Override
	public boolean isComplete() {
		// An incomplete event part makes the whole parameter incomplete, even when the base check
		// succeeds.
		if (super.isComplete() && eventReportParameter.isComplete()) {
			return true;
		}
		return false;
	}

}
