/*
 * Spring ProviderManager that adds dispatch by type for EMSAuthentication tokens.
 */
package at.plot.eMS.gui.login.emslogin;

import java.util.List;

import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;

public class EMSAuthenticationManager extends ProviderManager {

	public EMSAuthenticationManager(List<AuthenticationProvider> providers) {

		super(providers, null);
		
	}
	
	public EMSAuthenticationManager(List<AuthenticationProvider> providers,
			AuthenticationManager parent) {

		super(providers, parent);
		
	}
	
	/**
	 * This overload is chosen only when the argument's static type is EMSAuthentication. It asks
	 * each EMSAuthenticationProvider in list order and returns the result from the first whose
	 * supportsType accepts the token. Other kinds of provider are skipped, and null is returned
	 * when none matches.
	 */
	public Authentication authenticate(EMSAuthentication authentication) throws AuthenticationException {
		
		for(AuthenticationProvider provider : getProviders() ) {
			
			if(provider instanceof EMSAuthenticationProvider) {
				EMSAuthenticationProvider emsprovider = (EMSAuthenticationProvider)provider;
				
				if(emsprovider.supportsType(authentication)) {
					return emsprovider.authenticate(authentication);
				}
			}
			
		}
		
		return null;
	}

}
