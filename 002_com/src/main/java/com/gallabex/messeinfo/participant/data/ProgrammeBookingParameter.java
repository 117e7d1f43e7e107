/*
 * Mutable request holder for one booking; count starts at 1, so leaving it unset books a single
 * unit.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * What to book: an offering given by its reference code, how often, and who gets the invoice.
 */
public class ProgrammeBookingParameter implements Serializable {

	private static final long serialVersionUID = 1L;


	public String programmeOfferingReferenceCode;
	public int count = 1;
	public Long invoiceRecipientPK;
}
