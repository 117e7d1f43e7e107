package com.gallabex.messeinfo.email.interfaces;

import com.gallabex.messeinfo.email.EmailDispatchOrder;
import com.gallabex.messeinfo.email.data.SmtpSettingsVO;
import com.gallabex.messeinfo.invoice.data.PaymentVO;
import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.email.EmailAttachment;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Interface for the Manager of the entity EmailDispatchOrder
 *
 */
public interface IEmailDispatchOrderManager extends IGenericDAO<EmailDispatchOrder>{

	/**
	 * Get all Dispatch Orders with the given Template
	 */
	List<EmailDispatchOrder> getEmailDispatchOrdersByTemplateID( Long emailTemplateID ) throws Exception;


	/**
	 * 	Creates a Dispatch Order and Dispatches for a given list of participants that have an email address and
	 * sends the emails synchronously.
	 */
	EmailDispatchOrder createAndSendEmail(
		SmtpSettingsVO smtpSettings,
		Long emailTemplateID,
		List<Long> participantIDs,
		Map<String, Object> bindings,
		List<EmailAttachment> emailAttachments
	) throws Exception;

	/**
	 * Create and send Dispatch Order and Dispatches for a Payment and its Participant and send the emails asynchronously.
	 */
	EmailDispatchOrder createAndSendEmailForPayment(PaymentVO paymentVO, Long emailTemplateId) throws Exception;

	/**
	 *  Creates a Dispatch Order and Dispatches for a Payment and its Participant and SCHEDULES the sending of the emails (asynchronously)
	 */
	void createAndSendEmailForPaymentAsynchronously(Long paymentId, Long emailTemplateId);


	/**
	 *  Creates a Dispatch Order and Dispatches for a given list of participants that have an email address and
	 *  SCHEDULES THE SENDING of the emails.
	 * 
	 * @param sendDate a Date
	 */
	EmailDispatchOrder createAndSendEmailScheduled(
		SmtpSettingsVO smtpSettings,
		Date sendDate,
		Long emailTemplateID,
		List<Long> participantIDs
	) throws Exception;

	/**
	 * Cancel a Dispatch Order and all associated Dispatches, but only if their status is "scheduled" or "error"
	 * and recompute all states
	 *
	 * @return A list of all updated EmailDispatchOrders
	 */
	List<EmailDispatchOrder> cancel(List<Long> emailDispatchOrderId) throws ErrorMessageException;

	/**
	 * Recompute the status vector (with progress, summary and dispatches_summary)
	 */
	EmailDispatchOrder computeStatus(Long emailDispatchOrderId) throws ErrorMessageException;


	// methods that should not be used anymore

	/**
	 * Creates a Dispatch Order and Dispatches for a given list of participants that have an email address and
	 * sends the emails synchronously.
	 * 
	 * @deprecated use createAndSendEmail instead
	 */
	@Deprecated
	EmailDispatchOrder createDispatchOrderAndDispatchesImmediately(
        SmtpSettingsVO smtpSettings,
		Long emailTemplateID,
		List<Long> participantIDs,
		Map<String, Object> bindings,
		List<EmailAttachment> emailAttachments
    ) throws Exception;


	/**
	 * Create Dispatch Order and Dispatches for a Payment and its Participant and send the emails
	 * 
	 * @deprecated use createAndSendEmailForPayment instead
	 */
	@Deprecated
	EmailDispatchOrder createDispatchOrderAndDispatchesForPayment(PaymentVO paymentVO, Long emailTemplateId) throws Exception;

	/**
	 *  Creates a Dispatch Order and Dispatches for a given list of participants that have an email address and
	 *  SCHEDULES THE SENDING of the emails.
	 * 
	 * @deprecated use createAndSendEmailScheduled instead
	 * 
	 * @param sendDate a Date
	 */
	@Deprecated
	EmailDispatchOrder createDispatchOrderAndScheduleDispatches(
		SmtpSettingsVO smtpSettings,
		Date sendDate,
		Long emailTemplateID,
		List<Long> participantIDs
	) throws Exception;

}
