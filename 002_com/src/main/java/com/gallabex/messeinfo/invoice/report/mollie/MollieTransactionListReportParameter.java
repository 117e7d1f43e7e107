/*
 * Holds the Mollie transaction list report's inputs in an XML container: begin and end times at
 * minute precision, a flag that limits the list to errors, and an event key. The times and the
 * flag are root child elements. The event key is delegated to a contained EventReportParameter,
 * created on the container from getXMLContainer(). isComplete passes only when both the base check
 * and the event parameter's check pass.
 */
package com.gallabex.messeinfo.invoice.report.mollie;

import com.gallabex.messeinfo.participant.report.parameter.EventReportParameter;
import com.gallabex.messeinfo.participant.report.parameter.IEventReportParameter;
import com.gallabex.report.parameter.DefaultReportParameter;
import com.gallabex.time.I18NDateMinute;
import com.gallabex.time.I18NTemporal;
import com.gallabex.xml.XMLContainer;

/**
 * Report parameter for the Mollie transaction list report
 */
public class MollieTransactionListReportParameter extends DefaultReportParameter implements IEventReportParameter {

	private static final long serialVersionUID = 1L;

	public static final String DESCRIPTION_ID_BEGIN_TIME = "beginTime";
	public static final String DESCRIPTION_ID_END_TIME = "endTime";
	public static final String DESCRIPTION_ID_ONLY_ERRORS = "onlyErrors";

	public static final String ATTRIBUTE_BEGIN_TIME = DESCRIPTION_ID_BEGIN_TIME;
	public static final String ATTRIBUTE_END_TIME = DESCRIPTION_ID_END_TIME;
	public static final String ATTRIBUTE_ONLY_ERRORS = DESCRIPTION_ID_ONLY_ERRORS;

	// contained parameters

	protected EventReportParameter eventReportParameter = new EventReportParameter(getXMLContainer());


	public MollieTransactionListReportParameter(XMLContainer xmlRequest) {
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
	// Begin

	public I18NDateMinute getBeginTime() {
		// The value is read generically as an I18NTemporal and narrowed with I18NDateMinute.from.
		// A missing value stays null instead of being passed to from.
		I18NTemporal i18nTemporal = getRootChildElementValueAsI18NTemporal(ATTRIBUTE_BEGIN_TIME);
		if (i18nTemporal != null) {
			return I18NDateMinute.from(i18nTemporal);
		}
		return null;
	}


	public void setBeginTime(I18NDateMinute beginTime) {
		setRootChildElementValue(ATTRIBUTE_BEGIN_TIME, beginTime);
	}


	// ---------------------------------------------------------------------------------------------
	// End

	public I18NDateMinute getEndTime() {
		// Uses the same conversion as the begin time, so both bounds come back either as
		// I18NDateMinute or as null.
		I18NTemporal i18nTemporal = getRootChildElementValueAsI18NTemporal(ATTRIBUTE_END_TIME);
		if (i18nTemporal != null) {
			return I18NDateMinute.from(i18nTemporal);
		}
		return null;
	}


	public void setEndTime(I18NDateMinute endTime) {
		setRootChildElementValue(ATTRIBUTE_END_TIME, endTime);
	}


	// ---------------------------------------------------------------------------------------------
	// only errors

	public boolean isOnlyErrors() {
		Boolean b = getRootChildElementValueAsBoolean(ATTRIBUTE_ONLY_ERRORS);
		// Null and false both give false; only a stored true turns the error filter on.
		if (b != null && b) {
			return true;
		}
		return false;
	}


	public void setOnlyErrors(Boolean b) {
		setRootChildElementValue(ATTRIBUTE_ONLY_ERRORS, b);
	}


	@Override
	public boolean isComplete() {
		// An incomplete event part fails the whole parameter, whatever the base check returns.
		if (super.isComplete() && eventReportParameter.isComplete()) {
			return true;
		}
		return false;
	}

}
