/*
 * Creates email dispatch orders and either sends their per-recipient dispatches at once or
 * schedules them. For immediate sending, createEmailDispatchOrderAndSendEmail persists an order
 * holding a copy of the SMTP settings and walks the recipient IDs in chunks throttled by the
 * configured interval. For each recipient it creates a dispatch and calls sendEmail, which
 * evaluates the template through a ScriptContext, builds the attachments and sends through
 * EmailUtil. sendEmail reads host, port and credentials from the order, so the order must be
 * filled before any dispatch is sent. The scheduled variant only persists the order and its
 * SCHEDULED dispatches and starts a timer for the given date.
 */
package com.gallabex.messeinfo.email;

import com.gallabex.messeinfo.email.data.SmtpAuthType;
import com.gallabex.messeinfo.email.data.SmtpSettingsVO;
import com.gallabex.messeinfo.email.interfaces.IScheduledEmailDispatchTimer;
import com.gallabex.messeinfo.participant.data.ParticipantCVO;
import com.gallabex.messeinfo.participant.data.ParticipantCVOSettings;
import com.gallabex.messeinfo.profile.Profile;
import com.gallabex.messeinfo.profile.interfaces.ProfileSettings;
import com.gallabex.report.script.ScriptContext;
import com.gallabex.report.script.ScriptHelper;
import com.gallabex.util.CollectionsHelper;
import com.gallabex.util.EmailAddressValidator;
import com.gallabex.util.StringHelper;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.LookupService;
import de.brirotra.email.EmailAttachment;
import de.brirotra.email.EmailUtil;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmailDispatchService {
	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());


	private static final String EMAIL_ATTACHMENT_PATTERN_FOR_NOTES_TEMPLATE = "<template>";
	private static final String EMAIL_ATTACHMENT_PATTERN_FOR_NOTES_LAST_NAME = "<lastName>";
	private static final String EMAIL_ATTACHMENT_PATTERN_FOR_NOTES_NUMBER = "<number>";
	private static final String EMAIL_ATTACHMENT_PATTERN_FOR_NOTES_DEFAULT_PATTERN =
			EMAIL_ATTACHMENT_PATTERN_FOR_NOTES_TEMPLATE;


	/**
	 * @deprecated Instead use {@link EmailScriptContextBuilder} and {@link EmailScriptContextBuilder#PROFILE_SETTINGS}.
	 */
	@Deprecated
	public static final ProfileSettings PROFILE_SETTINGS = EmailScriptContextBuilder.PROFILE_SETTINGS;

	/**
	 * @deprecated Instead use {@link EmailScriptContextBuilder} and {@link EmailScriptContextBuilder#PARTICIPANT_SETTINGS}.
	 */
	@Deprecated
	public static final ParticipantCVOSettings PARTICIPANT_SETTINGS = EmailScriptContextBuilder.PARTICIPANT_SETTINGS;

	/**
	 * @deprecated Instead use {@link EmailScriptContextBuilder} and {@link EmailScriptContextBuilder#PARTICIPANT_SETTINGS}.
	 */
	@Deprecated
	public static final ParticipantCVOSettings PARTICIPANT_CVO_SETTINGS = EmailScriptContextBuilder.PARTICIPANT_SETTINGS;


	/**
	 * Sends immediately with no extra script variables, no additional attachments and no tag.
	 */
	public static EmailDispatchOrder createDispatchOrderAndSendDispatches(
			SmtpSettingsVO smtpSettings,
			Long emailTemplateId,
			List<Long> abstractPersonIds
	)
			throws Exception {

		EmailDispatchOrder emailDispatchOrder = createEmailDispatchOrderAndSendEmail(smtpSettings, emailTemplateId, abstractPersonIds, null, null, null);
		return emailDispatchOrder;
	}


	/**
	 * The order goes from NEW to PROCESSED once every chunk has run, and computeStatus then
	 * derives its counts from the stored dispatches. Per-recipient failures inside sendEmail are
	 * recorded on the dispatch and do not stop the loop, while an exception thrown outside
	 * sendEmail propagates and leaves the order NEW.
	 */
	public static EmailDispatchOrder createEmailDispatchOrderAndSendEmail(
		SmtpSettingsVO smtpSettings,
		Long emailTemplateId,
		List<Long> abstractPersonIds,
		Map<String, Object> variables,
		List<EmailAttachment> attachments,
		String tag
	)
		throws Exception {

		// Ein EmailDispatchOrder anlegen
		EmailDispatchOrder emailDispatchOrder = new EmailDispatchOrder();
		emailDispatchOrder.setEmailTemplatePK( emailTemplateId );
		// The SMTP settings are copied onto the order because sendEmail later takes the connection
		// and authentication data from the order, not from smtpSettings.
		emailDispatchOrder.setHost(smtpSettings.getHost());
		emailDispatchOrder.setPort(smtpSettings.getPort());
		emailDispatchOrder.setSmtpAuthType(smtpSettings.getSmtpAuthType());
		emailDispatchOrder.setUser(smtpSettings.getUser());
		emailDispatchOrder.setPassword(smtpSettings.getPassword());
		emailDispatchOrder.setClientId(smtpSettings.getClientId());
		emailDispatchOrder.setClientSecret(smtpSettings.getClientSecret());
		emailDispatchOrder.setTenantId(smtpSettings.getTenantId());
		emailDispatchOrder.setSsl(smtpSettings.isSsl());
		emailDispatchOrder.setTls(smtpSettings.isTls());
		emailDispatchOrder.setChunkSize(smtpSettings.getChunkSize());
		emailDispatchOrder.setTimeInterval(smtpSettings.getTimeInterval());
		emailDispatchOrder.setStatus(DispatchOrderStatus.NEW);
		emailDispatchOrder.setTag( tag );

		// persist the emailDispatchOrder
		emailDispatchOrder = LookupService.getEmailDispatchOrderMgr().create(emailDispatchOrder);

		log.info("Created email dispatch order {} for template {} to be sent immediately", emailDispatchOrder.getID(), emailTemplateId);

		// EmailTemplate
		EmailTemplate emailTemplate = LookupService.getEmailTemplateMgr().find(emailTemplateId);

		// Attachments
		AttachmentContainer attachmentContainer = EmailAttachmentContainerHelper.buildAttachmentContainer(emailTemplate);
		// Template attachments are collected first and the caller's attachments appended; this one
		// container is shared by every recipient of the order.
		attachmentContainer.addAttachments(attachments);


		// create the dispatches
		{
			int chunkSize = smtpSettings.getChunkSize();
			// A chunk size of zero means no chunking, so all recipients go into one chunk.
			if (chunkSize == 0) {
				chunkSize = Integer.MAX_VALUE;
			}

			int timeInterval = smtpSettings.getTimeInterval();


			int numberOfEmails = abstractPersonIds.size();

			// Compute number of chunks
			int numberOfChunks = numberOfEmails / chunkSize;
			// Ceiling division: 250 recipients with chunk size 100 give 2 full chunks plus a
			// remainder of 50, so numberOfChunks becomes 3.
			if (numberOfEmails % chunkSize > 0) {
				numberOfChunks++;
			}


			log.info(
				"Going to send {} emails in {} chunks per {} (not more than {} email per {} s).",
				numberOfEmails, numberOfChunks, chunkSize, chunkSize, timeInterval
			);

			long sleepTime = 0;
			long startTime = 0;
			int fromIndex = 0;

			// chunk counter is used only for log message
			int chunkCounter = 0;

			// loop chunk for chunk from abstractPersonIds
			do {
				// The do-while runs at least once, so an empty recipient list still passes through
				// one empty chunk, creates no dispatch, and the order still ends PROCESSED.
				chunkCounter ++;

				// No sleep happens before the first chunk because sleepTime starts at 0;
				// afterwards it holds what is left of the interval after the previous chunk.
				if (sleepTime > 0) {
					log.info("Waiting {} ms before starting the next email dispatch", sleepTime);
					Thread.sleep(sleepTime);
				}

				int toIndex = Math.min(abstractPersonIds.size(), fromIndex + chunkSize);
				// The chunk is copied into a new list so that it is not a view backed by the
				// caller's list.
				List<Long> subList = new ArrayList<Long>( abstractPersonIds.subList(fromIndex, toIndex) );

				startTime = System.currentTimeMillis();

				log.info(
					"Sending the next chunk of {} emails (chunk {} of {})",
					subList.size(), chunkCounter, numberOfChunks
				);

				// loop id for id from subList
				int emailCount = 0;
				for (Long id : subList) {
					emailCount++;
					EmailDispatch dispatch = new EmailDispatch();
					dispatch.setAbstractPersonPK( id );
					dispatch.setEmailDispatchOrderPK( emailDispatchOrder.getID() );
					dispatch.setStatus(DispatchStatus.NEW);
					dispatch.setTag( tag );
					// Stored in its own transaction with status NEW before sending, so the record
					// exists with an ID that sendEmail then updates.
					dispatch = LookupService.getEmailDispatchMgr().createInNewTransaction(dispatch);

					// A fresh context is built for each recipient because sendEmail enriches it
					// with that recipient's participant or profile data.
					ScriptContext scriptContext = new EmailScriptContextBuilder()
							.contextClass( EmailDispatchService.class )
							.emailTemplate( emailTemplate )
							.variables( variables )
							.build();

					log.info(
						"Send email {} of {} from chunk {} of {}",
						emailCount, subList.size(), chunkCounter, numberOfChunks
					);
					sendEmail( emailTemplate, emailDispatchOrder, dispatch, scriptContext, attachmentContainer );
				}
				log.info("done.");


				fromIndex = toIndex;

				long duration = System.currentTimeMillis() - startTime;
				// The wait is the interval minus the time spent sending. With timeInterval 60 and
				// a chunk that took 12000 ms, the next chunk waits 48000 ms. If sending took
				// longer than the interval, the value is zero or negative and no sleep happens.
				sleepTime = timeInterval * 1000L - duration;
			} while (fromIndex < abstractPersonIds.size());
		}

		// Update emailDispatchOrder to status PROCESSED
		emailDispatchOrder.setStatus(DispatchOrderStatus.PROCESSED);
		// Reached only after all chunks have run, so PROCESSED means every recipient went through
		// sendEmail, not that every email succeeded.
		emailDispatchOrder = LookupService.getEmailDispatchOrderMgr().update(emailDispatchOrder);

		// determine the number of mails
		emailDispatchOrder = LookupService.getEmailDispatchOrderMgr().computeStatus(emailDispatchOrder.getID());

		log.info("Sent {} emails.", abstractPersonIds.size());

		// Return emailDispatchOrder
		return emailDispatchOrder;
	}



	/**
	 * Create an {@link EmailDispatchOrder} an its {@link EmailDispatch}es and schedule them
	 *
	 * @param smtpSettings
	 * @param scheduledDispatchDate
	 * @param emailTemplateId
	 * @param abstractPersonPKs
	 * @return
	 * @throws Exception
	 */
	public static EmailDispatchOrder createDispatchOrderAndScheduleDispatches(
			SmtpSettingsVO smtpSettings,
			Date scheduledDispatchDate,
			Long emailTemplateId,
			List<Long> abstractPersonPKs
	)
			throws Exception {

		// Nothing is sent here: each recipient gets a dispatch with status SCHEDULED and its name.
		// The timer started below triggers sending at scheduledDispatchDate, using the SMTP data
		// copied onto the order.
		EmailDispatchOrder emailDispatchOrder = new EmailDispatchOrder();
		emailDispatchOrder.setEmailTemplatePK( emailTemplateId );
		emailDispatchOrder.setScheduledDispatchDate( scheduledDispatchDate );
		emailDispatchOrder.setStatus( DispatchOrderStatus.NEW );
		emailDispatchOrder.setHost(smtpSettings.getHost());
		emailDispatchOrder.setPort(smtpSettings.getPort());
		emailDispatchOrder.setSmtpAuthType(smtpSettings.getSmtpAuthType());
		emailDispatchOrder.setUser(smtpSettings.getUser());
		emailDispatchOrder.setPassword(smtpSettings.getPassword());
		emailDispatchOrder.setClientId(smtpSettings.getClientId());
		emailDispatchOrder.setClientSecret(smtpSettings.getClientSecret());
		emailDispatchOrder.setTenantId(smtpSettings.getTenantId());
		emailDispatchOrder.setSsl(smtpSettings.isSsl());
		emailDispatchOrder.setTls(smtpSettings.isTls());
		emailDispatchOrder.setChunkSize(smtpSettings.getChunkSize());
		emailDispatchOrder.setTimeInterval(smtpSettings.getTimeInterval());

		// persist the EmailDispatchOrder
		emailDispatchOrder = LookupService.getEmailDispatchOrderMgr().create(emailDispatchOrder);

		log.info("Created email dispatch order {} for template {} to be scheduled at {}", emailDispatchOrder.getID(), emailTemplateId, scheduledDispatchDate);

		// Any failure after the order is persisted is only logged. The order is then returned as
		// stored, possibly still NEW, with only part of its dispatches created and no timer
		// started.
		try {
			for (Long abstractPersonPK : abstractPersonPKs) {
				EmailDispatch emailDispatch = new EmailDispatch();
				emailDispatch.setAbstractPersonPK( abstractPersonPK );
				emailDispatch.setEmailDispatchOrderPK( emailDispatchOrder.getID() );
				emailDispatch.setStatus( DispatchStatus.SCHEDULED );
				String name = LookupService.getAbstractPersonMgr().getName(abstractPersonPK);
				emailDispatch.setAbstractPersonName(name);

				LookupService.getEmailDispatchMgr().create(emailDispatch);
			}

			int scheduledCount = abstractPersonPKs.size();
			log.info("Created {} scheduled dispatches for order {}", scheduledCount, emailDispatchOrder.getID());

			IScheduledEmailDispatchTimer scheduledEmailDispatchTimer = LookupService.getScheduledEmailDispatchTimer();
			// The timer gets the date read back from the persisted order, and only after it is
			// started is the order switched to SCHEDULED.
			scheduledEmailDispatchTimer.startTimerForScheduledDispatch( emailDispatchOrder.getID(), emailDispatchOrder.getScheduledDispatchDate() );

			// Update emailDispatchOrder to status SCHEDULED and scheduled count
			emailDispatchOrder.setStatus(DispatchOrderStatus.SCHEDULED);
			// The count is the size of the input list, duplicates included, since every ID in it
			// received its own dispatch.
			emailDispatchOrder.setScheduledCount( scheduledCount );
			emailDispatchOrder = LookupService.getEmailDispatchOrderMgr().update(emailDispatchOrder);
		}
		catch (Exception e) {
			log.error("Error in creating dispatch for order {} for template {}", emailDispatchOrder.getID(), emailTemplateId, e);
		}

		// Return emailDispatchOrder
		return emailDispatchOrder;
	}



	/**
	 * Each outcome is written to the dispatch. ERROR is written when the recipient cannot be
	 * resolved. NOT_SENT is written when the evaluated To address is empty or when a
	 * send-only-with-attachment template has no attachment. SUCCESS follows a send, and ERROR with
	 * the exception text is written when anything in the try block throws. The early returns
	 * persist the dispatch themselves, and the other paths persist it in the final update after
	 * the try block. A null commonAttachments is replaced by an empty container.
	 */
	public static void sendEmail(
			EmailTemplate emailTemplate,
			EmailDispatchOrder emailDispatchOrder,
			EmailDispatch emailDispatch,
			ScriptContext scriptContext,
			AttachmentContainer commonAttachments
			)
					throws ErrorMessageException {

		if (commonAttachments == null) {
			commonAttachments = new AttachmentContainer();
		}


		/*
		 * Code that should get executed on success of the email or any error
		 */
		String toAddr = null;
		EmailUtil util = new EmailUtil();
		ParticipantCVO participant = null;
		Profile profile = null;

		try {
			// Create ScriptContext
			Long abstractPersonPK = emailDispatch.getAbstractPersonPK();
			// enrichScriptContext fills the context for this recipient and returns the
			// ParticipantCVO or Profile it found, or null, which is reported with the
			// RecipientDeleted message. Any other type leaves both participant and profile null,
			// so no recipient-specific attachments are built.
			Object participantOrProfile = EmailScriptContextBuilder.enrichScriptContext(scriptContext, abstractPersonPK, emailTemplate, commonAttachments);
			if (participantOrProfile == null) {
				emailDispatch.setStatus(DispatchStatus.ERROR);
				String errorText = String.format(EmailMessage.RecipientDeleted.getString(), abstractPersonPK);
				emailDispatch.setErrorMessage(errorText);
				LookupService.getEmailDispatchMgr().updateInNewTransaction(emailDispatch);
				return;
			}
			else if (participantOrProfile instanceof ParticipantCVO) {
				participant = (ParticipantCVO) participantOrProfile;
				emailDispatch.setAbstractPersonName(participant.getName());
			}
			else if (participantOrProfile instanceof Profile) {
				profile = (Profile) participantOrProfile;
				emailDispatch.setAbstractPersonName(profile.getName());
			}

            // evaluate EmailTemplateData
            toAddr = evaluateString(scriptContext, emailTemplate.getToAddr() );
			if ( StringHelper.isEmpty( toAddr ) ) {
				// the dispatch is not sent at all because of the missing email address
				emailDispatch.setStatus(DispatchStatus.NOT_SENT);
				emailDispatch.setErrorMessage("No Email Address");
				LookupService.getEmailDispatchMgr().updateInNewTransaction( emailDispatch );
				return;
			}

			String fromAddr = evaluateString(scriptContext, emailTemplate.getFromAddr() );

			String ccAddr = evaluateString(scriptContext, emailTemplate.getCcAddr());
			// CC and BCC are checked only when non-empty. An invalid list throws, and the catch
			// turns that into an ERROR dispatch whose message is the exception text. From and
			// reply-to are not checked here.
			if (StringHelper.isNotEmpty(ccAddr) && !EmailAddressValidator.isValidEmailList(ccAddr) ) {
				throw new ErrorMessageException( "Invalid CC-Address(es)");
			}

			String bccAddr = evaluateString(scriptContext, emailTemplate.getBccAddr() );
			if (StringHelper.isNotEmpty(bccAddr) && !EmailAddressValidator.isValidEmailList(bccAddr) ) {
				throw new ErrorMessageException( "Invalid BCC-Address(es)");
			}

			String replyToAddr = evaluateString(scriptContext, emailTemplate.getReplyToAddr() );
			String subject = evaluateString(scriptContext, emailTemplate.getSubject() );

            // set fields for EmailDispatch
            emailDispatch.setToAddr( toAddr );
            emailDispatch.setSubject( subject );
            // To and subject are stored before the body is built, so they stay recorded on the
            // dispatch even if a later step fails.
            emailDispatch = LookupService.getEmailDispatchMgr().updateInNewTransaction( emailDispatch );

			String textMessage = null;
			String htmlMessage = null;

			// Groovy evaluates the bodies through evaluateString like the header fields, while
			// Template runs them as cached Groovy templates; any other evaluation type leaves both
			// bodies null. processHtml is switched on only for the HTML body and reset afterwards,
			// so later evaluations in this context run with it off.
			switch (emailTemplate.getEvaluationType()) {
				case Groovy:
					textMessage = evaluateString(scriptContext, emailTemplate.getTextMessage());
					scriptContext.setProcessHtml(true);
					htmlMessage = evaluateString(scriptContext, emailTemplate.getHtmlMessage());
					scriptContext.setProcessHtml(false);
					break;
				case Template:
					textMessage = scriptContext.runCachedGroovyTemplate(emailTemplate.getTextMessage());
					scriptContext.setProcessHtml(true);
					htmlMessage = scriptContext.runCachedGroovyTemplate(emailTemplate.getHtmlMessage());
					scriptContext.setProcessHtml(false);
					break;
				default:
					break;
			}

			// set fields for EmailUtil
			util.setToAddr( toAddr );
			util.setCcAddr(ccAddr);
			util.setBccAddr(bccAddr);
			util.setReplyToAddr(replyToAddr);
			util.setFromAddr(fromAddr);
			util.setSubject(subject);
			util.setHtmlMessage(htmlMessage);
			util.setTextMessage(textMessage);

			// From EmailDispatchOrder
			util.setHost( emailDispatchOrder.getHost() );
			// A null port falls back to 25, the standard SMTP port.
			if (emailDispatchOrder.getPort() == null) {
				util.setPort(25);  // default
			} else {
				util.setPort( emailDispatchOrder.getPort() );
			}

			// Only OAUTH uses client ID, secret and tenant. Any other auth type, null included, is
			// sent as BASIC with user and password.
			if (SmtpAuthType.OAUTH == emailDispatchOrder.getSmtpAuthType()) {
				util.setAuthType(SmtpAuthType.OAUTH.name());
				util.setUser( emailDispatchOrder.getUser() );
				util.setClientId(emailDispatchOrder.getClientId());
				util.setClientSecret(emailDispatchOrder.getClientSecret());
				util.setTenantId(emailDispatchOrder.getTenantId());
			} else {
				util.setAuthType(SmtpAuthType.BASIC.name());
				util.setUser( emailDispatchOrder.getUser() );
				util.setPassword( emailDispatchOrder.getPassword() );
			}

			util.setUseSsl( emailDispatchOrder.isSsl() );
			util.setUseTls( emailDispatchOrder.isTls() );

			/*
			 * Build attachments
			 */
			if (participant != null) {
				EmailAttachmentHelper.buildDynamicAttachments(util, emailTemplate, participant);
				EmailAttachmentHelper.buildParticipantFileAttachments(util, emailTemplate, participant);
			}
			else if (profile != null) {
				EmailAttachmentHelper.buildProfileFileAttachments(util, emailTemplate, profile);
			}

			/*
			 * Build/append common attachments
			 */
			// If this email should only sent with attachment check if there is an attachment
			if (emailTemplate.isSendOnlyWithAttachment()) {
				// Checked before the common attachments are added to util. The shared container is
				// tested directly, and util's count covers the recipient-specific attachments
				// built just above.
				if (commonAttachments.getAttachments().isEmpty() && util.getAttachmentsCount() == 0) {
					// no attachments
					log.info("Email to {} aborted because it does not contain attachments", toAddr);
					emailDispatch.setErrorMessage( EmailLabel.EmailNotSendCauseNoAttachment.getString() );
					emailDispatch.setStatus(DispatchStatus.NOT_SENT);
					LookupService.getEmailDispatchMgr().updateInNewTransaction( emailDispatch );
					return;
				}
			}

			EmailAttachmentHelper.buildCommonAttachments(util, emailTemplate, commonAttachments, scriptContext);

			// Request receipt
			util.setRequestReceipt( emailTemplate.isRequestReceipt() );


			// Send the email
			log.info(
				"Sending email template \"{}\" for eventPK={} to {}",
				emailTemplate.getName(), emailTemplate.getEventPK(), toAddr
			);
			util.send();

			// Update the EmailDispatch
			emailDispatch.setSendDate( util.getSentDate() );
			// SUCCESS is set in memory and persisted by the final update below. Failures in the
			// booking and certificate updates that follow are only logged and do not change this
			// status.
			emailDispatch.setStatus(DispatchStatus.SUCCESS);


			// Mark programme and hotel bookings as confirmed
			if (CollectionsHelper.notEmpty( emailTemplate.getNotificationTemplateList() ) ) {
				// Runs only for participants, only when the template has notification templates,
				// and only when at least one of the two mark flags is set.
				if (participant != null && (emailTemplate.isMarkProgrammeBookingsAsConfirmed() || emailTemplate.isMarkHotelBookingsAsConfirmed())) {
					try {
						LookupService.getParticipantMgr().updateNoteTime(
								util.getSentDate(),
								Collections.singleton( participant.getId() ),
								emailTemplate.isMarkProgrammeBookingsAsConfirmed(),
								emailTemplate.isMarkHotelBookingsAsConfirmed()
								);
					}
					catch (Exception e) {
						log.error("Error while updating notification time(s) of participant {} ({})", participant.getId(), toAddr);
						e.printStackTrace();
					}
				}
			}


			// Certificates
			if (participant != null && emailTemplate.isWithCertificates()) {
				try {
					// mark that the certificates have been sent
					LookupService.getParticipantMgr().updateCertificatePrintDate(util.getSentDate(), Collections.singleton( participant.getId() ));
				}
				catch (Exception e) {
					log.error("Error while updating certificate time of participant {} ({})", participant.getId(), toAddr);
					e.printStackTrace();
				}
			}

		}
		catch(Exception e) {
			// error has occurred
			log.error(
				"Couldn't send email template \"{}\" for eventPK={} to {}",
				emailTemplate.getName(), emailTemplate.getEventPK(), toAddr
			);
			e.printStackTrace();

			// The message joins the exception and its cause, so "Send failed" with cause
			// "Connection refused" gives "Send failed: Connection refused".
			String errorText = e.getMessage();
			if (e.getCause() != null) {
				errorText += ": " + e.getCause().getMessage();
			}
			emailDispatch.setErrorMessage(errorText);
			emailDispatch.setStatus(DispatchStatus.ERROR);
		}

		// finally update the EmailDispatch
		LookupService.getEmailDispatchMgr().updateInNewTransaction(emailDispatch);

	}


	/**
	 *
	 * @param scriptContext
	 * @param literal
	 * @return null if literal is null, otherwise the evaluated literal with remaining scripts removed
	 */
	private static String evaluateString(ScriptContext scriptContext, String literal) {
		// A null template field yields null, which sendEmail passes on unchanged. For example, a
		// template without a CC address gives a null ccAddr for both the check and util.
		String result = null;

		if (literal != null) {
			// Replace all occurrences of '${' with '&{' to prepare the invocation of removeScripts() later on.
			literal = literal.replace("${", "&{");

			// Execute all script blocks left in the template
			result = scriptContext.evaluateString(literal);

			// remove the scripts left after evaluation
			result = ScriptHelper.removeScripts(result);
		}

		return result;
	}

}
