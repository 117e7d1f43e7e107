/*
 * Each test starts a GreenMail SMTP server on a free port, with the login that smtpSettings
 * passes, and logs in as admin; both are undone after the test. dispatchStatuses collects the
 * stored status of each recipient of an order, and collectAttachmentNames walks nested multiparts
 * recursively. The second test expects NOT_SENT for a participant without an address and ERROR for
 * an unknown key.
 */
package de.brirotra.stub.appserver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gallabex.messeinfo.email.DispatchOrderStatus;
import com.gallabex.messeinfo.email.DispatchStatus;
import com.gallabex.messeinfo.email.EmailDispatch;
import com.gallabex.messeinfo.email.EmailDispatchOrder;
import com.gallabex.messeinfo.email.EmailDispatchService;
import com.gallabex.messeinfo.email.data.SmtpAuthType;
import com.gallabex.messeinfo.email.data.SmtpSettingsVO;
import com.gallabex.messeinfo.participant.data.ParticipantVO;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import de.brirotra.LookupService;
import de.brirotra.client.JBossClient;

import jakarta.mail.BodyPart;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Send e-mails from a template to several recipients with EmailDispatchService (EmailUtil,
 * the script context) through a test SMTP server on localhost.
 */
class EmailJobTest extends AppServerTestBase {

	private GreenMail greenMail;

	private JBossClient client;


	@BeforeEach
	void start() throws Exception {
		greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		greenMail.setUser("mailer", "mail-pw");
		greenMail.start();
		client = new JBossClient(server.getHost(), "admin", "admin");
		client.login();
	}

	@AfterEach
	void stop() throws Exception {
		client.logout();
		greenMail.stop();
	}


	private SmtpSettingsVO smtpSettings() {
		SmtpSettingsVO smtp = new SmtpSettingsVO();
		smtp.setHost("localhost");
		smtp.setPort(greenMail.getSmtp().getPort());
		smtp.setSmtpAuthType(SmtpAuthType.BASIC);
		smtp.setUser("mailer");
		smtp.setPassword("mail-pw");
		smtp.setChunkSize(2);
		smtp.setTimeInterval(0);
		return smtp;
	}


	private Map<Long, DispatchStatus> dispatchStatuses(EmailDispatchOrder order) {
		Map<Long, DispatchStatus> statuses = new TreeMap<>();
		for (EmailDispatch dispatch : server.getData().emailDispatches.values()) {
			if (order.getId().equals(dispatch.getEmailDispatchOrderPK())) {
				statuses.put(dispatch.getAbstractPersonPK(), dispatch.getStatus());
			}
		}
		return statuses;
	}


	private static List<String> attachmentNames(MimeMessage message) throws Exception {
		List<String> names = new ArrayList<>();
		collectAttachmentNames(message, names);
		return names;
	}

	private static void collectAttachmentNames(Part part, List<String> names) throws Exception {
		if (part.getContent() instanceof Multipart multipart) {
			for (int i = 0; i < multipart.getCount(); i++) {
				collectAttachmentNames(multipart.getBodyPart(i), names);
			}
		}
		else if (part instanceof BodyPart && Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
			names.add(part.getFileName());
		}
	}


	@Test
	void templateMailsArriveWithTheirAttachments() throws Exception {
		EmailDispatchOrder order = EmailDispatchService.createEmailDispatchOrderAndSendEmail(
			smtpSettings(), 1L, List.of(100L, 200L, 300L), null, null, "welcome");

		assertEquals(DispatchOrderStatus.PROCESSED, order.getStatus());
		assertEquals(Map.of(100L, DispatchStatus.SUCCESS, 200L, DispatchStatus.SUCCESS, 300L, DispatchStatus.SUCCESS), dispatchStatuses(order));

		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(3, messages.length);
		MimeMessage toJoerg = List.of(messages).stream()
			.filter(m -> greenMailRecipient(m).equals("joerg@example.org")).findFirst().orElseThrow();
		assertEquals("Welcome, Jörg Huber", toJoerg.getSubject());
		assertEquals(List.of("Programme.txt", "directions.txt"), attachmentNames(toJoerg).stream().sorted().toList());
	}


	@Test
	void recipientsWithoutAddressOrGoneAreNotSent() throws Exception {
		ParticipantVO withoutEmail = new ParticipantVO();
		withoutEmail.setEventPK(1L);
		withoutEmail.setLastName("Nomail");
		withoutEmail = LookupService.getParticipantMgr().createParticipant(withoutEmail, null);

		EmailDispatchOrder order = EmailDispatchService.createEmailDispatchOrderAndSendEmail(
			smtpSettings(), 1L, List.of(withoutEmail.getId(), 99900L), null, null, null);

		assertEquals(Map.of(withoutEmail.getId(), DispatchStatus.NOT_SENT, 99900L, DispatchStatus.ERROR), dispatchStatuses(order));
		assertEquals(0, greenMail.getReceivedMessages().length);
	}


	private static String greenMailRecipient(MimeMessage message) {
		try {
			return message.getAllRecipients()[0].toString();
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
