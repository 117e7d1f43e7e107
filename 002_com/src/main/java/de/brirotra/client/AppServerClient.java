package de.brirotra.client;

/**
 * Client session on one app server. Set the host before any login; user name and password are
 * taken from this instance when login runs, so set them first.
 */
public interface AppServerClient {

	/**
	 * Standard part of the servlet path beyond the host name.
	 * E.g. host is "http://localhost:8080/" => servlet is "http://localhost:8080/brirotra/hessian"<br/>
	 * The leading slash may be dropped off if set on host. If not set explicitly, it will be added.
	 * 
	 */
	public final String STANDARD_PATH = "/brirotra/hessian";

	public String getHost();

	/**
	 * Implementations build the servlet URL from this value, so it must be set before login.
	 */
	public void setHost(String host);


	public String getUserName();

	public void setUserName(String user);


	public String getPassword();

	public void setPassword(String password);


	/**
	 * Log in on app server using the user name and password set on this instance
	 * <br/><br/>
	 * Note: The host must have been set on this instance
	 * 
	 * @throws Exception
	 *             Thrown in case of errors, especially when the login fails, e.g. due to wrong credentials.
	 */
	public void login()
	throws Exception;


	/**
	 * Log in on app server using given user name and password.
	 * <br/><br/>
	 * Note: The host must have been set on this instance
	 * 
	 * @param force
	 *            Determines weather the code should try to log in if the instance has been logged in before
	 *            <ul>
	 *              <li><code>false</code>: 
	 *                use the existing connection. If it is broken, an exception is thrown in a business method.
	 *              </li>
	 *              <li><code>true</code>: logout first and then log in with a new connection. 
	 *              </li>
	 *            </ul>
	 * 
	 * @throws Exception
	 *             Thrown in case of errors, especially when the login fails, e.g. due to wrong credentials.
	 */
	public void login(boolean force)
	throws Exception;


	/**
	 * Log out from app server.
	 */
	public void logout() 
	throws Exception;


	public boolean isLoggedIn();

}
