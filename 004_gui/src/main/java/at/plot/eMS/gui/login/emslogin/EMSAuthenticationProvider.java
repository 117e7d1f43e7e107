/*
 * Base for login providers that each serve one authentication type. Spring Security offers an
 * authentication to any provider whose supports accepts EMSAuthentication. supportsType then
 * narrows the choice to the provider whose type string equals the one the login carries.
 * Subclasses supply authenticate.
 */
package at.plot.eMS.gui.login.emslogin;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;

/**
 * Provider for one authentication type. EMSAuthenticationManager hands an EMSAuthentication to
 * the first provider whose type equals the type chosen at login.
 */
public abstract class EMSAuthenticationProvider implements AuthenticationProvider {

	private final String type;

	public EMSAuthenticationProvider(String type) {
		this.type = type;
	}

	/**
	 * @return true if the login asks for this provider's authentication type
	 */
	public boolean supportsType(EMSAuthentication authentication) {
		// A null provider type never matches, even when the login's type is null too.
		return type != null && type.equals(authentication.getType());
	}

	@Override
	public abstract Authentication authenticate(Authentication authentication) throws AuthenticationException;

	@Override
	public boolean supports(Class<?> authentication) {
		return EMSAuthentication.class.isAssignableFrom(authentication);
	}

}
