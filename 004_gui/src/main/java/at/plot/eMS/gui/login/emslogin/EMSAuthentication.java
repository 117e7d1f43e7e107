/*
 * Spring Security token that carries the submitted LoginContainer. It exposes the password as
 * credentials, the username as principal, and the container's type, which is used to choose a
 * provider.
 */
package at.plot.eMS.gui.login.emslogin;

import at.plot.eMS.gui.login.container.LoginContainer;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

public class EMSAuthentication extends AbstractAuthenticationToken {

	private static final long serialVersionUID = 2004622851398795869L;

	private LoginContainer loginData;
	
	public EMSAuthentication(
			Collection<? extends GrantedAuthority> authorities) {
		
		super(authorities);
		
	}
	
	/**
	 * Starts with no granted authorities, so the token remains unauthenticated unless it is later
	 * marked otherwise.
	 */
	public EMSAuthentication(LoginContainer loginData) {
		
		super(new ArrayList<GrantedAuthority>());
		
		this.loginData = loginData;
	
	}

	@Override
	public Object getCredentials() {
	
		return loginData.getPassword();
	
	}

	@Override
	public Object getPrincipal() {
	
		return loginData.getUsername();
	
	}
	
	public String getType() {
		
		return loginData.getType();
		
	}
	
}
