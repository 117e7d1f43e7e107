/*
 * Chooses what is loaded with each invoice position: nested booking settings, null by default, and
 * two flags, false by default, for invoice data. InvoiceCVOSettings.buildForGrouping fills both
 * booking settings. toString prints the four fields one per line.
 */
package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.messeinfo.hotel.data.HotelBookingCVOSettings;
import com.gallabex.messeinfo.participant.interfaces.ProgrammeBookingCVOSettings;

import java.io.Serializable;

public class InvoicePositionCVOSettings implements Serializable {
    private static final long serialVersionUID = 1L;
    
    
    
    public ProgrammeBookingCVOSettings programmeBookingCVOSettings = null;
    public HotelBookingCVOSettings hotelBookingCVOSettings = null;
    public boolean withInvoiceVOs = false;
    public boolean withRelatedInvoiceVO = false;


	//===============================================================================================================
	// OVERRIDDEN METHODS

	@Override
	public String toString() {
		// Nested settings print through their own toString, or as "null" when unset.
		String result =
				"programmeBookingCVOSettings = " + programmeBookingCVOSettings +
						"\nhotelBookingCVOSettings = " + hotelBookingCVOSettings +
						"\nwithInvoiceVOs = " + withInvoiceVOs +
						"\nwithRelatedInvoiceVO = " + withRelatedInvoiceVO;

		return result;
	}
}
