/*
 * Adds a getter and a setter for the event key to the general report parameter contract.
 */
package com.gallabex.messeinfo.participant.report.parameter;

import com.gallabex.report.parameter.IReportParameter;

/**
 * A report parameter that names an event.
 */
public interface IEventReportParameter extends IReportParameter {


	public Long getEventPK();

	public void setEventPK(Long eventPK);
}
