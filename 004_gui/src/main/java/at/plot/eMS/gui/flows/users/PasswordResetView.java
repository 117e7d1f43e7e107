/*
 * Completes a password reset: the page binds the new password, and resetPassword checks the
 * username and recovery key held in flow scope against the stored user before saving that
 * password. init loads the configured password regular expression once per view for the page.
 * Returning "login" moves the flow on, while returning null keeps the user on the page.
 */
package at.plot.eMS.gui.flows.users;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component(value = "passwordResetView")
public class PasswordResetView implements Serializable {

	private static final long serialVersionUID = 289892670732645569L;

	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private IUserService userService;

	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

	/**
	 * Guards init, so the configuration lookup runs only once per view instance.
	 */
	private boolean initialized = false;

	private String password;

	private String passwordPattern;

	public void init() {
		if (this.initialized)
			return;
		this.initialized = true;
		this.passwordPattern = commonsConfigurationFactoryBean.getConfiguration().getString("registration.passwordRegexp");
	}

	public String resetPassword() {
		try {
			String username = (String) EMSUtil.getFlowScopeVar("username");
			String passwordrecoverkey = (String) EMSUtil.getFlowScopeVar("passwordrecoverkey");
			// Missing or empty flow values get the generic error message, whereas an unknown user
			// or a key that does not match returns null without any message.
			if (username == null || username.isEmpty() || passwordrecoverkey == null || passwordrecoverkey.isEmpty()) {
				EMSUtil.showErrorMessage(this.uiConfig.getValue("login.forgotPassword.error.label"));
				return null;
			}
			UserDTO user = this.userService.getUserDTOByUsername(username);
			if (user == null) {
				return null;
			}
			if (!user.getPasswordrecoverkey().equals(passwordrecoverkey)) {
				return null;
			}
			// Clearing the recovery key before the new password is stored means one key serves a
			// single reset.
			user.setPasswordrecoverkey(null);
			this.userService.saveUserDTO(user);
			this.userService.saveNewPasswordForUser(this.password, user);
			EMSUtil.showInfoMessage(this.uiConfig.getValue("login.forgotPassword.passwordReset.label"));
			return "login";
		} catch (Exception e) {
			EMSUtil.showErrorMessage(this.uiConfig.getValue("login.forgotPassword.error.label"));
			return null;
		}
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPasswordPattern() {
		return this.passwordPattern;
	}

	public void setPasswordPattern(String passwordPattern) {
		this.passwordPattern = passwordPattern;
	}
}
