/*
 * Holds the open position list report's inputs: a sort order, stored as a root child element under
 * its short key, and an event key. The event key is delegated to an EventReportParameter that the
 * constructor builds on the same container.
 */
package com.gallabex.messeinfo.invoice.report.openPositionList;

import com.gallabex.messeinfo.participant.report.parameter.EventReportParameter;
import com.gallabex.messeinfo.participant.report.parameter.IEventReportParameter;
import com.gallabex.report.parameter.DefaultReportParameter;
import com.gallabex.xml.XMLContainer;

/**
 * Report parameter for the open position list report
 */
public class OpenPositionListReportParameter
extends DefaultReportParameter
implements IEventReportParameter {

	private static final long serialVersionUID = 1L;

	public static final String DESCRIPTION_ID_ORDER = "order";

	private static final String ELEMENT_ORDER = DESCRIPTION_ID_ORDER;


	// contained parameters

	@SuppressWarnings("serial")
	protected EventReportParameter eventReportParameter;


	public OpenPositionListReportParameter(XMLContainer xmlContainer) {
		super(xmlContainer);

		this.eventReportParameter = new EventReportParameter(xmlContainer);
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
	// Order

	public OpenPositionListOrder getOpenPositionListOrder() {
		OpenPositionListOrder oplOrder = null;

		// The element holds the enum's key, not its name. For example, "partName" maps to
		// PARTICIPANT_NAME, while "PARTICIPANT_NAME", any unknown text or a missing element gives
		// null.
		String oplOrderKey = getRootChildElementValue(ELEMENT_ORDER);

		if (oplOrderKey != null) {
			oplOrder = OpenPositionListOrder.valueOfKey(oplOrderKey);
		}

		return oplOrder;
	}


	public void setOpenPositionListOrder(OpenPositionListOrder oplOrder) {
		String oplOrderKey = null;
		if (oplOrder != null) {
			// getKey() is written so that getOpenPositionListOrder can map the value back; a null
			// order passes null through as the element value.
			oplOrderKey = oplOrder.getKey();
		}

		setRootChildElementValue(ELEMENT_ORDER, oplOrderKey);
	}

}
