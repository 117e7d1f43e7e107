/*
 * Contract for checking a submitted login and reporting whether it succeeded.
 */
package at.plot.eMS.gui.login.emslogin;

import at.plot.eMS.gui.login.container.LoginContainer;

public interface IUserAuthenticationProviderService {

	public boolean processUserAuthentication(LoginContainer user);

}
