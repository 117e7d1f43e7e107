/*
 * Bundles the flags and nested settings a caller fills in to choose which related data is loaded
 * with an invoice. Every field is public and mutable; flags start false and nested settings start
 * null, so a fresh instance asks for no extra data. buildForGrouping returns a preset chain that
 * reaches from invoice positions down to programme points and hotel contingents. toString lists
 * every field on its own line.
 */
package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.messeinfo.hotel.data.HotelBookingCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelContingentCVOSettings;
import com.gallabex.messeinfo.hotel.data.HotelOfferingCVOSettings;
import com.gallabex.messeinfo.participant.data.ParticipantCVOSettings;
import com.gallabex.messeinfo.participant.interfaces.ProgrammeBookingCVOSettings;
import com.gallabex.messeinfo.participant.interfaces.ProgrammeOfferingCVOSettings;
import com.gallabex.messeinfo.participant.interfaces.ProgrammePointCVOSettings;

import java.io.Serializable;

/**
 * Settings controlling which related data is loaded together with an invoice.
 */
public class InvoiceCVOSettings implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;


	public boolean withInvoicePositions = false;
	public boolean withInvoiceNoRange = false;
	public boolean withRecipientInfo = false;
	public boolean withTemplateFile = false;
	public boolean withReminderTemplateFile = false;
	public boolean withEventInfo = false;
	public boolean withAllInvoices = false;
	public boolean withAllPayments = false;
	public boolean withCurrencyConverter = false;
	public ProgrammeBookingCVOSettings programmeBookingCVOSettings = null;
	public HotelBookingCVOSettings hotelBookingCVOSettings = null;
	/**
	 * Nested settings for the invoice positions; buildForGrouping sets this together with
	 * withInvoicePositions.
	 */
	public InvoicePositionCVOSettings invoicePositionCVOSettings = null;


	public InvoiceCVOSettings() {
		super();
	}

	/**
	 * Sets only the position settings and leaves every flag false, including withInvoicePositions.
	 */
	public InvoiceCVOSettings(InvoicePositionCVOSettings invoicePositionCVOSettings) {
		super();
		this.invoicePositionCVOSettings = invoicePositionCVOSettings;
	}

	/**
	 * Creates settings referring to ProgrammePoints and HotelOfferings with the intention to allow grouping.
	 */
	public static InvoiceCVOSettings buildForGrouping() {
		InvoiceCVOSettings invoiceCVOSettings = new InvoiceCVOSettings();
		invoiceCVOSettings.withInvoicePositions = true;
		// Each call builds a new object at every level, so a caller can change the returned
		// settings without affecting later calls.
		invoiceCVOSettings.invoicePositionCVOSettings = new InvoicePositionCVOSettings();

		//referencing ProgrammePoints through ProgrammeBookings
		invoiceCVOSettings.invoicePositionCVOSettings.programmeBookingCVOSettings = new ProgrammeBookingCVOSettings();
		// Each booking path gets its own recipient settings, so programme and hotel bookings both
		// carry recipient data.
		invoiceCVOSettings.invoicePositionCVOSettings.programmeBookingCVOSettings.recipientCVOSettings = new ParticipantCVOSettings();
		invoiceCVOSettings.invoicePositionCVOSettings.programmeBookingCVOSettings.programmeOfferingCVOSettings = new ProgrammeOfferingCVOSettings();
		invoiceCVOSettings.invoicePositionCVOSettings.programmeBookingCVOSettings.programmeOfferingCVOSettings.programmePointCVOSettings = new ProgrammePointCVOSettings();

		//referencing HotelOfferings through HotelBookings
		invoiceCVOSettings.invoicePositionCVOSettings.hotelBookingCVOSettings = new HotelBookingCVOSettings();
		invoiceCVOSettings.invoicePositionCVOSettings.hotelBookingCVOSettings.recipientCVOSettings = new ParticipantCVOSettings();
		invoiceCVOSettings.invoicePositionCVOSettings.hotelBookingCVOSettings.hotelOfferingCVOSettings = new HotelOfferingCVOSettings();
		// The hotel path stops at the contingent, while the programme path reaches the programme
		// point through the offering.
		invoiceCVOSettings.invoicePositionCVOSettings.hotelBookingCVOSettings.hotelOfferingCVOSettings.hotelContingentCVOSettings = new HotelContingentCVOSettings();

		return invoiceCVOSettings;
	}

    

    //===============================================================================================================
    // OVERRIDDEN METHODS
    
	@Override
	public String toString() {
		// Nested settings are printed through their own toString, or as "null" when unset, so
		// their lines appear inside this list; the order here is not the declaration order.
		String result =
			"withInvoicePositions = " + withInvoicePositions +
			"\nwithRecipientInfo = " + withRecipientInfo +
			"\nwithTemplateFile = " + withTemplateFile +
			"\nwithReminderTemplateFile = " + withReminderTemplateFile +
			"\nwithEventInfo = " + withEventInfo +
			"\nwithInvoiceNoRange = " + withInvoiceNoRange +
			"\nprogrammeBookingCVOSettings = " + programmeBookingCVOSettings +
			"\nhotelBookingCVOSettings = " + hotelBookingCVOSettings +
			"\nwithAllInvoices = " + withAllInvoices +
			"\nwithAllPayments = " + withAllPayments +
			"\nwithCurrencyConverter = " + withCurrencyConverter +
			"\ninvoicePositionCVOSettings = " + invoicePositionCVOSettings;
			
		return result;
	}

}
