/*
 * Keeps the host, user name and password for an app server connection, and logs in and out through
 * static calls on LookupService. Setting the host also derives the servlet URL and passes it to
 * LookupService, so a host must be set before login; the no-argument constructor leaves the
 * servlet null. A loggedIn flag records whether a login has succeeded, and it decides whether
 * login(false) does anything.
 */
package de.brirotra.client;

import de.brirotra.LookupService;

import javax.security.auth.login.LoginException;

public class JBossClient implements AppServerClient {
	
	private String host;
	
	private String servlet;
	
	private String userName;
	
	private String password;

	private boolean loggedIn = false;
	
	

	public JBossClient() {
	}


	public JBossClient(String host) {
		setHost(host);
	}
	

	/**
	 * Credentials are stored before the host, and setHost then derives the servlet URL.
	 */
	public JBossClient(String host, String userName, String password) {
		setUserName(userName);
		setPassword(password);
		setHost(host);
	}


	public void login(String host, String userName, String password, boolean force)
	throws LoginException {
		setUserName(userName);
		setPassword(password);
		setHost(host);
		login(force);
	}


	public void login(String host, String userName, String password)
	throws LoginException {
		login(host, userName, password, true);
	}


	@Override
	public void login(boolean force)
	throws LoginException {
		// When already logged in, force=true logs out first and then logs in again, while
		// force=false returns and keeps the current login.
		if ( isLoggedIn() ) {
			if (force) {
				logout();
			}
			else {
				// keep logged in
				return;
			}
		}

		LookupService.login(servlet, userName, password);
		// The flag is set only when LookupService.login returns normally, so a failed login leaves
		// it false.
		loggedIn = true;
	}


	@Override
	public void login()
	throws LoginException {
		login(true);
	}


	@Override
	public void logout()
	throws LoginException {
		// The flag is cleared before LookupService.logout runs, so it stays false even if that
		// call throws.
		loggedIn = false;
		LookupService.logout();
	}


	@Override
	public boolean isLoggedIn() {
		return loggedIn;
	}


    @Override
    public String getHost() {
        return host;
    }


    @Override
    public void setHost(String host) {
        this.host = host;

        servlet = host;
        if ( servlet.endsWith("/") ) {
        	servlet = servlet.substring(0, host.length() - 1);
        }

        if (! servlet.endsWith(STANDARD_PATH)) {
        	servlet += STANDARD_PATH;
        }
        LookupService.setServlet(servlet);
    }


    @Override
    public String getUserName() {
        return userName;
    }


    @Override
	public void setUserName(String user) {
        this.userName = user;
    }


    @Override
	public String getPassword() {
        return password;
    }


    @Override
	public void setPassword(String password) {
        this.password = password;
    }


	@Override
	public String toString() {
		return new StringBuilder(256)
			.append(getClass().getSimpleName())
			.append(" [")
			.append(host)
			.append("@")
			.append(userName)
			.append("]")
			.toString();
	}
	
}
