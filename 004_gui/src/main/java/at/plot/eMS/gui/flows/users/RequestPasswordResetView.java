/*
 * Handles forgotten-password requests by looking up the entered username and, if a user is found,
 * mailing a reset link. sendMail builds a 20-character key with SecureRandom and stores it on the
 * user, saving before the mail is sent. The link is built from the configured application URL, the
 * URL-encoded username and that key, with subject and text localized to the user's language. A
 * null, empty or unknown username produces the same not-found error message.
 */
package at.plot.eMS.gui.flows.users;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.ISendMailService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("requestPasswordResetView")
public class RequestPasswordResetView implements Serializable {

	private static final long serialVersionUID = 4849828604766742688L;

	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private II18n ii18n;

	@Autowired
	private ISendMailService mailService;

	@Autowired
	private IUserService userService;

	@Autowired
	private CommonsConfigurationFactoryBean config;

	private boolean initialized = false;
	/**
	 * Starts empty rather than null, so a submit without input takes the not-found branch in
	 * requestPasswordReset.
	 */
	private String username = "";

	public void init() {
		if (this.initialized)
			return;
		this.initialized = true;
	}

	/**
	 * Order matters: the key is saved through saveUserDTO before sending, so the link in the mail
	 * matches the stored key. If encoding throws, the exception is caught before the key is set,
	 * so nothing is saved or sent.
	 */
	private void sendMail(UserDTO user) {
		try {
			String senderadress = this.config.getConfiguration().getString("mail.senderadress");
			String subject = this.ii18n.getValue("login.forgotPassword.mail.subject.label", user.getLanguage(), 0);
			String textbefore = this.ii18n.getValue("login.forgotPassword.mail.textbefore.TB.label",
					user.getLanguage(), 0);
			String textafter = this.ii18n.getValue("login.forgotPassword.mail.textafter.TB.label", user.getLanguage(), 0);
			String contextURL = this.config.getConfiguration().getString("application.url");
			String passwordrecoverkey = this.randomHash(20, "abcdefghijklmnopqrstuvwxyzAQBCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray());
			// Encoding keeps characters like spaces or & from breaking the query string, for
			// example "a b&c" becomes "a+b%26c".
			String username = URLEncoder.encode(user.getUsername(), "UTF-8");
			String uri = contextURL + "/app/resetPassword?username=" + username + "&hash=" + passwordrecoverkey;
			String mailText = textbefore + " " + uri + " " + textafter;
			user.setPasswordrecoverkey(passwordrecoverkey);
			this.userService.saveUserDTO(user);
			mailService.sendMail(senderadress, user.getEmail(), subject, mailText);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each of the length characters is an independent SecureRandom index in 0..charset.length-1,
	 * appended to the result in turn.
	 */
	private String randomHash(int length, char[] charset) {
		String hash = "";
		Random rand = new SecureRandom();
		int charsetLength = charset.length;
		for (int i = 0; i < length; i++) {
			hash += charset[rand.nextInt(charsetLength)];
		}
		return hash;
	}

	public void requestPasswordReset() {
		UserDTO user = null;
		// Skips the lookup for null or empty input, leaving user null so the error branch runs.
		if (this.username != null && !this.username.isEmpty()) {
			user = this.userService.getUserDTOByUsername(this.username);
		}
		if (user != null) {
			this.sendMail(user);
			EMSUtil.showInfoMessage(this.uiConfig.getValue("login.forgotPassword.emailHasBeenSentToResetPassword.label"));
		} else {
			EMSUtil.showErrorMessage(this.uiConfig.getValue("login.forgotPassword.usernameNotFound.label"));
		}
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
