package com.caucho.hessian.client;

/**
 * Stand-in for an authentication hook in Hessian's client package that no Hessian release on a registry
 * has (checked: com.caucho:hessian 4.0.7 to 4.0.66). The project's TokenAuthProvider implements it, and
 * the project's RemoteBeanProvider puts the value it returns into the "Authorization" header of each
 * Hessian call.
 */
public interface AuthProvider
{
	/**
	 * @return the value of the HTTP "Authorization" header, e.g. "Bearer &lt;token&gt;"
	 */
	String getAuthenticationHeader();
}
