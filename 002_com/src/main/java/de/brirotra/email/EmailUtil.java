/*
 * Collects server, login and message settings through setters and sends them as one MIME mail with
 * send(). send decides whether to authenticate and builds the session properties. It then has
 * createMessage assemble the headers and part tree, fetches an OAuth token when needed, and
 * connects and sends over one Transport. The attachment and image lists are kept across calls, so
 * a second send on the same object sends them again, while each send builds a new session and
 * message.
 */
package de.brirotra.email;

import jakarta.activation.DataHandler;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Sends one e-mail over SMTP, with a text and/or HTML body, attachments and inline images.
 * <p>
 * Authentication is BASIC (user and password) or OAUTH: a token is fetched with the client
 * credentials of an Azure AD application (client id, client secret, tenant id) and used for the
 * user with SASL XOAUTH2. Address fields take one or more addresses separated by commas.
 */
public class EmailUtil {

	public static final String AUTH_TYPE_BASIC = "BASIC";
	public static final String AUTH_TYPE_OAUTH = "OAUTH";

	/**
	 * The token endpoint; %s is the tenant id.
	 */
	static String oauthTokenUrl = "https://login.microsoftonline.com/%s/oauth2/v2.0/token";
	static final String OAUTH_SCOPE = "https://outlook.office365.com/.default";

	private String host;
	/**
	 * Port 25 stays in use until setPort is called, also for smtps.
	 */
	private int port = 25;
	private String user;
	private String password;
	private String authType;
	private String clientId;
	private String clientSecret;
	private String tenantId;
	private boolean useSsl;
	private boolean useTls;

	private String fromAddr;
	private String replyToAddr;
	private String toAddr;
	private String ccAddr;
	private String bccAddr;
	private String subject;
	private String textMessage;
	private String htmlMessage;
	private boolean requestReceipt;

	/**
	 * Files sent as downloadable attachments; each one is added to the outer mixed part.
	 */
	private final List<EmailAttachment> attachments = new ArrayList<>();
	/**
	 * Inline images, used only when an HTML text is set; without HTML they are left out of the
	 * message.
	 */
	private final List<EmailAttachment> images = new ArrayList<>();

	private Date sentDate;


	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * "BASIC" or "OAUTH"; without a type the mail is sent unauthenticated when no user is set.
	 */
	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public void setUseSsl(boolean useSsl) {
		this.useSsl = useSsl;
	}

	public void setUseTls(boolean useTls) {
		this.useTls = useTls;
	}

	public void setFromAddr(String fromAddr) {
		this.fromAddr = fromAddr;
	}

	public void setReplyToAddr(String replyToAddr) {
		this.replyToAddr = replyToAddr;
	}

	public void setToAddr(String toAddr) {
		this.toAddr = toAddr;
	}

	public void setCcAddr(String ccAddr) {
		this.ccAddr = ccAddr;
	}

	public void setBccAddr(String bccAddr) {
		this.bccAddr = bccAddr;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTextMessage(String textMessage) {
		this.textMessage = textMessage;
	}

	public void setHtmlMessage(String htmlMessage) {
		this.htmlMessage = htmlMessage;
	}

	/**
	 * Asks the recipient's program for a read receipt (Disposition-Notification-To) to the sender.
	 */
	public void setRequestReceipt(boolean requestReceipt) {
		this.requestReceipt = requestReceipt;
	}

	public void addAttachment(EmailAttachment attachment) {
		attachments.add(attachment);
	}

	/**
	 * An image the HTML text shows as "cid:" + its name.
	 */
	public void addImage(EmailAttachment image) {
		images.add(image);
	}

	public int getAttachmentsCount() {
		// Counts only the attachments, not the inline images.
		return attachments.size();
	}

	/**
	 * When send() sent the mail; null before.
	 */
	public Date getSentDate() {
		return sentDate;
	}


	public void send() throws MessagingException, IOException {
		// OAuth is chosen by the type alone, ignoring case. Any other type, BASIC included,
		// authenticates only when a user is set. For example, type null and user "" give auth
		// false, so connect() is called without a login.
		boolean oauth = AUTH_TYPE_OAUTH.equalsIgnoreCase(authType);
		boolean auth = oauth || (user != null && !user.isEmpty());

		Properties props = new Properties();
		// With SSL the protocol name becomes smtps, and every key below uses it, e.g.
		// mail.smtps.host instead of mail.smtp.host, so the keys match the transport that is
		// opened.
		String protocol = useSsl ? "smtps" : "smtp";
		props.put("mail.transport.protocol", protocol);
		props.put("mail." + protocol + ".host", host);
		props.put("mail." + protocol + ".port", String.valueOf(port));
		props.put("mail." + protocol + ".auth", String.valueOf(auth));
		if (useTls) {
			// STARTTLS is both enabled and required, so the connection fails instead of going on
			// unencrypted when the server does not offer it.
			props.put("mail." + protocol + ".starttls.enable", "true");
			props.put("mail." + protocol + ".starttls.required", "true");
		}
		if (oauth) {
			// Limits the login to XOAUTH2, where the token is passed in place of the password.
			props.put("mail." + protocol + ".auth.mechanisms", "XOAUTH2");
		}

		Session session = Session.getInstance(props);
		MimeMessage message = createMessage(session);

		// The token is fetched before connecting; a failed token request throws here, and no
		// connection is opened.
		String secret = oauth ? fetchOAuthToken() : password;
		// try-with-resources closes the transport also when sending throws.
		try (Transport transport = session.getTransport(protocol)) {
			if (auth) {
				transport.connect(host, port, user, secret);
			}
			else {
				transport.connect();
			}
			Date date = new Date();
			// The date is set just before sending, and saveChanges then writes the updated headers
			// into the message before it goes out.
			message.setSentDate(date);
			message.saveChanges();
			// The recipients are the To, Cc and Bcc addresses set in createMessage.
			transport.sendMessage(message, message.getAllRecipients());
			// Set only after sendMessage returned, so a failed send leaves the previous value,
			// null before the first success.
			sentDate = date;
		}
	}


	private MimeMessage createMessage(Session session) throws MessagingException {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(fromAddr));
		// A blank reply-to is ignored; the field may hold several addresses.
		if (replyToAddr != null && !replyToAddr.isBlank()) {
			message.setReplyTo(InternetAddress.parse(replyToAddr));
		}
		setRecipients(message, Message.RecipientType.TO, toAddr);
		setRecipients(message, Message.RecipientType.CC, ccAddr);
		setRecipients(message, Message.RecipientType.BCC, bccAddr);
		message.setSubject(subject, "UTF-8");
		if (requestReceipt) {
			// The receipt goes to the From address, not to the reply-to.
			message.setHeader("Disposition-Notification-To", fromAddr);
		}

		// body: text and HTML as alternatives, the HTML together with its inline images
		MimeMultipart alternative = new MimeMultipart("alternative");
		// Text is added before HTML because mail programs show the last alternative they can
		// display, so HTML wins when both are set.
		if (textMessage != null) {
			MimeBodyPart textPart = new MimeBodyPart();
			textPart.setText(textMessage, "UTF-8");
			alternative.addBodyPart(textPart);
		}
		if (htmlMessage != null) {
			MimeBodyPart htmlPart = new MimeBodyPart();
			htmlPart.setText(htmlMessage, "UTF-8", "html");
			if (images.isEmpty()) {
				alternative.addBodyPart(htmlPart);
			}
			else {
				MimeMultipart related = new MimeMultipart("related");
				related.addBodyPart(htmlPart);
				for (EmailAttachment image : images) {
					MimeBodyPart imagePart = createPart(image);
					// The name in angle brackets becomes the Content-ID, so an img src of
					// "cid:logo.png" finds the image named logo.png.
					imagePart.setContentID("<" + image.getName() + ">");
					imagePart.setDisposition(MimeBodyPart.INLINE);
					related.addBodyPart(imagePart);
				}
				MimeBodyPart relatedPart = new MimeBodyPart();
				relatedPart.setContent(related);
				alternative.addBodyPart(relatedPart);
			}
		}

		// The outer mixed part holds the body first and then every attachment in the order added.
		MimeMultipart mixed = new MimeMultipart("mixed");
		MimeBodyPart bodyPart = new MimeBodyPart();
		bodyPart.setContent(alternative);
		mixed.addBodyPart(bodyPart);
		for (EmailAttachment attachment : attachments) {
			MimeBodyPart attachmentPart = createPart(attachment);
			attachmentPart.setDisposition(MimeBodyPart.ATTACHMENT);
			mixed.addBodyPart(attachmentPart);
		}
		message.setContent(mixed);
		return message;
	}


	private static void setRecipients(MimeMessage message, Message.RecipientType type, String addresses) throws MessagingException {
		if (addresses != null && !addresses.isBlank()) {
			// Semicolons are turned into commas, so addresses joined by ';' are split the same way
			// as ones joined by ','.
			message.setRecipients(type, InternetAddress.parse(addresses.replace(';', ',')));
		}
	}


	private static MimeBodyPart createPart(EmailAttachment attachment) throws MessagingException {
		MimeBodyPart part = new MimeBodyPart();
		// Without a content type, the bytes are sent as application/octet-stream.
		String contentType = attachment.getContentType() != null ? attachment.getContentType() : "application/octet-stream";
		part.setDataHandler(new DataHandler(new ByteArrayDataSource(attachment.getData(), contentType)));
		part.setFileName(attachment.getName());
		return part;
	}


	/**
	 * The access token of the client credentials grant.
	 */
	private String fetchOAuthToken() throws IOException, MessagingException {
		String form = "grant_type=client_credentials"
			+ "&client_id=" + URLEncoder.encode(clientId, StandardCharsets.UTF_8)
			+ "&client_secret=" + URLEncoder.encode(clientSecret, StandardCharsets.UTF_8)
			+ "&scope=" + URLEncoder.encode(OAUTH_SCOPE, StandardCharsets.UTF_8);
		HttpRequest request = HttpRequest.newBuilder(URI.create(String.format(oauthTokenUrl, tenantId)))
			.timeout(Duration.ofSeconds(30))
			.header("Content-Type", "application/x-www-form-urlencoded")
			.POST(HttpRequest.BodyPublishers.ofString(form))
			.build();
		try {
			HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
			// Any status other than 200 fails, and the response body is not read then.
			if (response.statusCode() != 200) {
				throw new MessagingException("OAuth token request failed with HTTP status " + response.statusCode());
			}
			JSONObject json = (JSONObject) new JSONParser().parse(response.body());
			Object token = json.get("access_token");
			if (token == null) {
				throw new MessagingException("OAuth token response has no access_token");
			}
			return token.toString();
		}
		catch (InterruptedException e) {
			// Restores the interrupt flag before wrapping the exception, so callers can still see
			// that the thread was interrupted.
			Thread.currentThread().interrupt();
			throw new IOException(e);
		}
		catch (ParseException e) {
			throw new MessagingException("OAuth token response is no JSON", e);
		}
	}
}
