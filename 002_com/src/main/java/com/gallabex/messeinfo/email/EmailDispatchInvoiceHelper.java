/*
 * Selects a participant's invoices for an email dispatch and returns them freshly loaded as
 * InvoiceVOs. Each overload ends in the six-argument findInvoiceVOs. That method fetches all
 * invoices of the recipient and drops those outside the requested number range or reminder state,
 * or with a gross amount of zero. It then keeps the rest according to their open or closed state.
 * Open invoices that pass are closed in one batch call before the result is loaded, so asking for
 * open invoices changes stored data as a side effect.
 */
package com.gallabex.messeinfo.email;

import com.gallabex.messeinfo.invoice.data.InvoiceVO;
import com.gallabex.messeinfo.invoice.data.ReminderState;
import com.gallabex.messeinfo.invoice.interfaces.IInvoiceManager;
import com.gallabex.util.CollectionsHelper;

import de.brirotra.LookupService;

import java.lang.invoke.MethodHandles;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmailDispatchInvoiceHelper {

	/**
	 * Passes a null reminder state, so reminder state does not filter the result.
	 */
	public static List<InvoiceVO> findInvoiceVOs(
		Long participantPK,
		boolean includeOpenInvoices,
		boolean includeClosedInvoices,
		boolean ignoreInvoicesWithAmountZero,
		Long invoiceNoRange
	) throws Exception {

		return findInvoiceVOs(
			participantPK,
			includeOpenInvoices,
			includeClosedInvoices,
			ignoreInvoicesWithAmountZero,
			invoiceNoRange,
			null
		);
	}

	/**
	 * Fixes the flags to closed invoices only, with zero-amount invoices excluded, and filters by
	 * the given reminder state; because open invoices are excluded, this path never closes any
	 * invoice.
	 */
	public static List<InvoiceVO> findInvoiceVOsWithReminderState(
		Long participantPK,
		Long invoiceNoRange,
		ReminderState reminderState
	) throws Exception {

		return findInvoiceVOs(
			participantPK,
			false,
			true,
			true,
			invoiceNoRange,
			reminderState
		);
	}

	/**
	 * A null invoiceNoRange or reminderState disables that filter. The filters apply in the order
	 * range, reminder state, zero amount, then open/closed, and each dropped invoice is logged
	 * with the first reason it failed.
	 */
	public static List<InvoiceVO> findInvoiceVOs(
		Long participantPK,
		boolean includeOpenInvoices,
		boolean includeClosedInvoices,
		boolean ignoreInvoicesWithAmountZero,
		Long invoiceNoRange,
		ReminderState reminderState
	) throws Exception {

		IInvoiceManager iMgr = LookupService.getInvoiceMgr();

		// List to store the resulting InvoicePKs
		List<Long> resultInvoicePKList = new ArrayList<>();

		// List for temporary open InvoicePKs
		List<Long> tmpOpenInvoicePKList = new ArrayList<>();

		// select all the InvoiceVOs of that participant
		List<InvoiceVO> allTheParticipantsInvoiceVOs = iMgr.getInvoiceVOsByRecipientPK(participantPK, false);
		log.info("Found in total {} invoices for participant {}", allTheParticipantsInvoiceVOs.size(), participantPK);

		for (InvoiceVO invoiceVO : allTheParticipantsInvoiceVOs) {

			// discard invoices with wrong invoiceNoRange
			if (invoiceNoRange != null && !invoiceNoRange.equals(invoiceVO.getInvoiceNoRangePK())) {
				log.info("Discarding invoice {} because of differing invoiceNoRange", invoiceVO.getId());
				continue;
			}

			// If report should only include invoices with a special reminder state, filter out all those which don't have this state
			if (reminderState != null && reminderState != invoiceVO.getReminderState()) {
				log.info("Discarding invoice {} because of it doesn't have reminder state {}", invoiceVO.getId(), reminderState);
				continue;
			}

			// discard the invoice with amount zero
			if (ignoreInvoicesWithAmountZero) {
				BigDecimal amount = invoiceVO.getAmountGross();
				// signum is used rather than equals(BigDecimal.ZERO), so 0 and 0.00 both count as
				// zero; equals would also compare the scale.
				if (amount.signum() == 0) {
					log.info("Discarding invoice {} because of amount zero", invoiceVO.getId());
					continue;
				}
			}

			// A closed invoice when closed ones are not wanted, or an open one when open ones are
			// not wanted, falls through to the else branch and is only logged.
			if (invoiceVO.isClosed() && includeClosedInvoices) {
				log.info("Using invoice {} because is closed and should be included by flag", invoiceVO.getId());
				resultInvoicePKList.add(invoiceVO.getID());
			}
			else if (! invoiceVO.isClosed() && includeOpenInvoices) {
				log.info("About to close invoice {} because is open and should be included by flag", invoiceVO.getId());
				tmpOpenInvoicePKList.add(invoiceVO.getID());
			}
			else {

				log.info("Discarding invoice {} because it's open/closed state ist not asked to be sent", invoiceVO.getId());
				// nothing to do here
			}

		}

		// Close open invoices now with one call
		if (! tmpOpenInvoicePKList.isEmpty() && includeOpenInvoices) {
			// The IDs used come from the VOs returned by closeInvoices, not from the temporary
			// list, so only invoices the manager returns as closed reach the result.
			List<InvoiceVO> closedInvoiceVOs = iMgr.closeInvoices(tmpOpenInvoicePKList);
			for (InvoiceVO closedInvoiceVO : closedInvoiceVOs) {
				log.info("Using open invoice {}, it is now closed", closedInvoiceVO.getId());
				resultInvoicePKList.add(closedInvoiceVO.getId());
			}
		}

		// load the result invoices
		List<InvoiceVO> invoiceVOs = iMgr.getInvoiceVOs(resultInvoicePKList, false);

		if (CollectionsHelper.notEmpty(invoiceVOs)) {
			log.info("Using in total {} invoices for participant {}", invoiceVOs.size(), participantPK);
		} else {
			log.info("Found no invoices at all to be used for participant {}", participantPK);
		}

		return invoiceVOs;
	}

	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

}
