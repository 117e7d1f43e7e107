/*
 * Sends HTML mail through Spring's JavaMailSender: to one address, to each user in a list, or with
 * a file attachment. Each send first validates the recipient with InternetAddress. Invalid or null
 * addresses and exceptions raised inside the try are logged rather than thrown. When Utils reports
 * the development stage, the message is still built but printed to standard output instead of
 * being sent.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.ISendMailService;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Multipart;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

/**
 * @see at.plot.eMS.services.interfaces.ISendMailService
 */
@Service("sendMailService")
public class SendMailService implements ISendMailService, Serializable{

	private static final long serialVersionUID = 6075076596881238013L;

	@Autowired
	private JavaMailSender mailSender;

	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

	@Autowired
	private II18n ii18n;
	
	@Override
	public void sendMail(String from, String to, String subject, String text) {

		// A failed check skips message creation entirely and only logs the rejected address
		// between > and < markers.
		if (isValidEmailAddress(to)) {

			MimeMessage message = mailSender.createMimeMessage();
			try{
				// false: no multipart message
				MimeMessageHelper helper = new MimeMessageHelper(message, false, "utf-8"); 
				helper.setFrom(from);
				helper.setTo(to);
				helper.setSubject(subject);
				helper.setText(text, true); // true: send as html mail
				
				// in development stage the mail is only printed to the console
				if (!Utils.isDevelopmentStage()) {
					mailSender.send(message);
				} else {
					System.out.println("");
					System.out.println("MAIL from: "+ from);
					System.out.println("TO: " + to);
					System.out.println("SUBJECT: " + subject);
					System.out.println("TEXT: " + text);					
					System.out.println("");					
				}
			} catch (Exception e) {
				LogUtil.errorLog(LogUtil.ERROR, "-none-", "SendMailService", 
						"sending mail error: " + e.getMessage(), null);
				// The exception is not rethrown, so the caller returns normally and cannot tell a
				// failed send from a sent one.
				e.printStackTrace();
			}
		}else{
			LogUtil.errorLog(LogUtil.ERROR, "-none-", "SendMailService", 
					"sending mail error: no valid email address given: >" + to + "<", null);
		}
	}

	@Override
	public void sendMail(String from, List<UserDTO> receiverList, String subject, String text) {
		String to;

		// Each user gets a separate message through the single-address overload. An invalid or
		// failing address is logged and skipped without stopping the rest, and a user with a null
		// email fails validation.
		for (UserDTO user : receiverList) {
			to = user.getEmail();
			this.sendMail(from, to, subject, text);
		}
	}


	@Override
	public void sendMail(String from, String to, String subject, String text, String attachmentFilePath) {

		if (isValidEmailAddress(to)) {

			MimeMessage message = mailSender.createMimeMessage();
			try{
				// false: no multipart message
				MimeMessageHelper helper = new MimeMessageHelper(message, false, "utf-8"); 
				helper.setFrom(from);
				helper.setTo(to);
				helper.setSubject(subject);
				helper.setText(text, true);	// true: send as html mail

				// add the attachment
				String filename = "";
				// If the path is not an existing regular file, no attachment is added and the
				// message keeps only the HTML text set above. A null path throws inside the try
				// and is logged like a send failure.
				File file = new File(attachmentFilePath);
				if( file.isFile() ) {

					// Extract filename from file path
					filename = attachmentFilePath.substring(attachmentFilePath.lastIndexOf(File.separator)+1, attachmentFilePath.length());

					// Build a multipart message with the text and the attached file
					Multipart multipart = new MimeMultipart();
					MimeBodyPart textPart = new MimeBodyPart();
					textPart.setContent(text, "text/html; charset=utf-8");
					multipart.addBodyPart(textPart);
					MimeBodyPart messagePart = new MimeBodyPart();
					DataSource dataSource = new FileDataSource(attachmentFilePath);
					messagePart.setDataHandler(new DataHandler(dataSource));
					messagePart.setFileName(filename);
					multipart.addBodyPart(messagePart);
					// Replacing the message content discards the text the helper set earlier. That
					// is why the HTML is added again here as the first body part, ahead of the
					// file.
					message.setContent(multipart);
				}

				// in development stage the mail is only printed to the console
				if (!Utils.isDevelopmentStage()) {
					mailSender.send(message);
				} else {
					System.out.println("");
					System.out.println("MAIL from: "+ from);
					System.out.println("TO: " + to);
					System.out.println("SUBJECT: " + subject);
					System.out.println("TEXT: " + text);					
					System.out.println("");					
					System.out.println("ATTACHMENT: " + filename);
					System.out.println("ATTACHMENT PATH: " + attachmentFilePath);					
					System.out.println("");	
				}
			} catch (Exception e) {
				LogUtil.errorLog(LogUtil.ERROR, "-none-", "SendMailService", 
						"sending mail error: " + e.getMessage(), null);
				e.printStackTrace();
			}
		}else{
			LogUtil.errorLog(LogUtil.ERROR, "-none-", "SendMailService", 
					"sending mail error: no valid email address given: >" + to + "<", null);
		}
	}

	
	/**
	 * This method checks whether the given Email address is valid 	
	 * 
	 * @param email
	 * @return <code>true</code> if the given email address is valid. <code>false</code> if not.
	 */
	public static boolean isValidEmailAddress (String email) {

		// Null counts as invalid, and so does any address that InternetAddress rejects in its
		// constructor or in validate(). Only AddressException is caught, so other exceptions
		// propagate to the caller.
		boolean result = true;

		if (email != null) {
			try {
				InternetAddress emailAddr = new InternetAddress(email);
				emailAddr.validate();
			} catch (AddressException ex) {
				result = false;
			}
		} else {
			result = false;
		}

		return result;
	}
}
