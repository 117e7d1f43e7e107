/*
 * Plain form-backing bean with no logic of its own; each field is null until the form binds a
 * value through its setter.
 */
package at.plot.eMS.gui.login.container;

import java.io.Serializable;

/**
 * Holds what the login form sends: username, password and the authentication type that chooses
 * the provider in EMSAuthenticationManager. The login flow keeps it in flow scope and passes it
 * to userAuthenticationProviderService.processUserAuthentication.
 */
public class LoginContainer implements Serializable {

	/**
	 * A fixed id lets earlier serialized instances still load after recompiling, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -3170815376640290346L;

	private String username;

	private String password;

	/**
	 * This is a free string that nothing here checks against known values.
	 */
	private String type;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * processUserAuthentication replaces the password with its hash before authenticating.
	 */
	public void setPassword(String password) {
		// The value is stored exactly as given, so until it is replaced this holds the plain text
		// typed into the form.
		this.password = password;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
