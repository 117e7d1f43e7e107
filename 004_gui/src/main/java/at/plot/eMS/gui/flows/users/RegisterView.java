/*
 * Backs a self-registration form that keeps one user record and one arithmetic captcha for the
 * lifetime of a view. getUserDto builds the record once from the configured default role and
 * authentication name, and the form then edits that same object. register runs its checks in a
 * fixed order: captcha when enabled, then username uniqueness, then email uniqueness. It stops at
 * the first failure with an error message. Only when all pass does it call the registration
 * service with the configured application URL and show an info message.
 */
package at.plot.eMS.gui.flows.users;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.dto.UserDto;
import at.plot.eMS.services.interfaces.IRegisterService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("registerView")
@Scope("view")
public class RegisterView implements Serializable {

	private static final long serialVersionUID = -5767452853220170269L;

	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private IApplicationSettings applicationSettings;

	@Autowired
	private IRegisterService registerService;

	@Autowired
	private IUserService userService;

	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

	private UserDto userDto;

	/**
	 * Lets init run its body once, so repeated calls within the same view keep the puzzle the user
	 * is looking at.
	 */
	private boolean initialized = false;

	private Calculation calculation;

	/**
	 * Addition puzzle used as a captcha; nextInt(max) is exclusive, so with max 25 each operand
	 * falls in 0..24 and the expected sum in 0..48.
	 */
	public class Calculation {
		public final static int max = 25;
		public final static char operation = '+';

		private final int firstOperand;
		private final int secondOperand;
		/**
		 * Holds the user's answer bound through setSolution; it is 0 until the form sets it.
		 */
		private int solution;

		public Calculation() {
			Random rand = new Random();
			this.firstOperand = rand.nextInt(max);
			this.secondOperand = rand.nextInt(max);
		}

		/**
		 * Compares the submitted answer with the operands' sum, for example operands 7 and 5 are
		 * valid only when solution is 12.
		 */
		public boolean isValid() {
			int calcSolution = 75;
			switch (operation) {
			case '+':
				calcSolution = this.firstOperand + this.secondOperand;
				break;
			}
			if (this.solution == calcSolution) {
				return true;
			}
			return false;
		}

		public int getA() {
			return firstOperand;
		}

		public int getB() {
			return secondOperand;
		}

		public char getOperation() {
			return operation;
		}

		public int getSolution() {
			return solution;
		}

		public void setSolution(int solution) {
			this.solution = solution;
		}
	}

	/**
	 * register dereferences calculation when captcha is enabled, so this must have run before a
	 * submit.
	 */
	public void init() {
		if (this.initialized)
			return;
		this.initialized = true;
		this.calculation = new Calculation();
	}

	/**
	 * Caches the record: the first call asks the user service for a fresh one, and later calls
	 * return that same instance, so the form's edits collect on it. The configuration keys are
	 * read on every call, though only the first call uses them.
	 */
	public UserDto getUserDto() {
		String defaultrole = commonsConfigurationFactoryBean.getConfiguration().getString("registration.defaultrole");
		String authenticationName = commonsConfigurationFactoryBean.getConfiguration()
				.getString("registration.authenticationName");
		if (this.userDto != null)
			return this.userDto;
		this.userDto = userService.getNewUserDto(defaultrole, authenticationName);
		return this.userDto;
	}

	/**
	 * Needs userDto already created through getUserDto, since the steps below dereference it
	 * without a null check.
	 */
	public void register() {
		// validate captcha
		if (this.applicationSettings.isCaptchaEnabled() && !this.calculation.isValid()) {
			// Replaces the puzzle after a wrong answer, so the next attempt gets new operands
			// rather than the same sum.
			this.calculation = new Calculation();
			String msg = uiConfig.getValue("registration.wrongSolution.label");
			EMSUtil.showErrorMessage(msg, msg);
			return;
		}
		/*
		 * If username is not used in the ui, copy email address text to username
		 */
		if (!this.applicationSettings.isUsernameEnabled()) {
			// Runs before the uniqueness checks, so the copied email is the username they test.
			this.userDto.setUsername(this.userDto.getEmail());
		}
		// check if username is already taken
		if (!this.userService.checkUsernameUniqueness(this.userDto)) {
			String msg = uiConfig.getValue("registration.userNameAlreadyTaken.label");
			EMSUtil.showErrorMessage(msg, msg);
			return;
		}
		// check if email address is already taken
		if (!this.userService.checkEmailUniqueness(this.userDto)) {
			String msg = uiConfig.getValue("registration.emailAddressAlreadyTaken.label");
			EMSUtil.showErrorMessage(msg, msg);
			return;
		} else {
			// the configured address of the web app, which the service builds the validation url on
			String contextURL = this.commonsConfigurationFactoryBean.getConfiguration().getString("application.url");
			// Reached only after every check above has passed, so preRegister never sees a
			// duplicate username or email as judged by the user service.
			this.registerService.preRegister(this.userDto, contextURL);
			String msg = uiConfig.getValue("registration.emailHasBeenSentToCompleteRegistration.label");
			EMSUtil.showInfoMessage(msg, msg);
		}
	}

	public List<String> getAvailableLangs() {
		return this.userService.getAvailableLangs(this.userDto);
	}

	public String getRegexpPatternOrEmpty() {
		return commonsConfigurationFactoryBean.getConfiguration().getString("user.passwordRegexpOrEmpty");
	}

	public String getRegexpPattern() {
		return commonsConfigurationFactoryBean.getConfiguration().getString("registration.passwordRegexp");
	}

	public Calculation getCalculation() {
		return calculation;
	}

	public void setCalculation(Calculation calculation) {
		this.calculation = calculation;
	}
}
