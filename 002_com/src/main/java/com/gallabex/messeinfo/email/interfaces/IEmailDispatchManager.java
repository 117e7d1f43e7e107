package com.gallabex.messeinfo.email.interfaces;

import com.gallabex.messeinfo.email.EmailDispatch;
import com.gallabex.messeinfo.email.data.EmailDispatchForParticipantInfo;
import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;

/**
 * Interface for the Manager of the entity EmailDispatch
 *
 */
public interface IEmailDispatchManager extends IGenericDAO<EmailDispatch> {

    /**
     * Creates the dispatch in a transaction of its own, as the name states, rather than in the
     * caller's transaction.
     */
    EmailDispatch createInNewTransaction(EmailDispatch dispatch) throws ErrorMessageException;

    /**
     * Updates the dispatch in a transaction of its own, as the name states, rather than in the
     * caller's transaction.
     */
    EmailDispatch updateInNewTransaction(EmailDispatch dispatch) throws ErrorMessageException;

    /**
     * Get a List of all Dispatches that belong to a certain Dispatch Order
     */
    List<EmailDispatch> getEmailDispatchByEmailDispatchOrder(Long emailTemplateOrderId);

    /**
     * Cancel a List of Dispatches, but only if their status is error or incomplete
     */
    void cancel(List<Long> emailDispatchIds);

    /**
     * Get all IDs of all Dispatches that are associated with the given Participant
     */
    List<Long> getEmailDispatchIDsByRecipient(Long participantId);

    /**
     * Get all Dispatches that are associated with the given Participant
     * as EmailDispatchForParticipantInfo objects instead of EmailDispatch objects
     */
    List<EmailDispatchForParticipantInfo> getEmailDispatchInfoByRecipient(Long participantId);

    /**
     * Delete all Dispatches that are associated with the given Participant
     */
    void deleteByParticipantId(Long participantId);

}
