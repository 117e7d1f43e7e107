/*
 * Reads and writes the event key as a child element of the request's XML root. A parameter counts
 * as complete only when the base checks pass and an event key is present.
 */
package com.gallabex.messeinfo.participant.report.parameter;

import com.gallabex.report.parameter.BaseReportParameter;
import com.gallabex.xml.XMLContainer;

import java.io.Serializable;

/**
 * The event of a report request, stored in the XML of the request.
 */
public class EventReportParameter extends BaseReportParameter implements Serializable, IEventReportParameter {

	private static final long serialVersionUID = 1L;

	public static final String ATTRIBUTE_EVENT_PK = "eventPK";


	public EventReportParameter(XMLContainer xmlContainer) {
		super(xmlContainer);
	}

	@Override
	public Long getEventPK() {
		String value = getRootChildElementValue(ATTRIBUTE_EVENT_PK);
		// Missing or blank text gives null. Other text is trimmed and parsed, so " 42 " yields 42,
		// and non-numeric text throws NumberFormatException.
		return value == null || value.isBlank() ? null : Long.valueOf(value.trim());
	}

	@Override
	public void setEventPK(Long eventPK) {
		setRootChildElementValue(ATTRIBUTE_EVENT_PK, eventPK);
	}

	/**
	 * Complete when an event is given.
	 */
	@Override
	public boolean isComplete() {
		// The && short-circuits, so the event key is only parsed when the base checks pass.
		return super.isComplete() && getEventPK() != null;
	}
}
