/*
 * Starts a GreenMail SMTP server on the configured mail port and sends one HTML mail through the
 * service. It then checks the subject, recipient and body of the copy the server received.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.services.interfaces.ISendMailService;

import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * A mail sent through the context's JavaMailSender reaches the SMTP server on localhost.
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
class SendMailServiceTest {

    @Autowired
    private ISendMailService sendMailService;

    /**
     * The test server listens on this port, so the service's mail settings must point to localhost
     * on the same port.
     */
    @Value("${mail.port}")
    private int smtpPort;

    @Test
    void mailReachesTheSmtpServer() throws Exception {
        GreenMail smtp = new GreenMail(new ServerSetup(smtpPort, "localhost", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            sendMailService.sendMail("ems@localhost", "applicant@localhost", "Registration", "<p>Please confirm</p>");

            // Waits up to ten seconds for one mail to arrive before reading it, instead of
            // assuming it is already there.
            assertTrue(smtp.waitForIncomingEmail(10000, 1));
            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertEquals("Registration", mail.getSubject());
            assertEquals("applicant@localhost", mail.getAllRecipients()[0].toString());
            assertTrue(GreenMailUtil.getBody(mail).contains("Please confirm"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            smtp.stop();
        }
    }
}
