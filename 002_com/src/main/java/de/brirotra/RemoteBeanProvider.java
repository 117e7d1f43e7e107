/*
 * Hands out cached Hessian proxies of remote server interfaces and keeps the login they
 * authenticate with. A login builds a fresh proxy factory that carries the credentials.
 * startSession installs that factory together with the servlet and clears the proxy cache. getBean
 * then creates one proxy per interface from that factory, using the URL from getBeanURL. logout
 * swaps in a factory without credentials, and all state changes are synchronized on the instance
 * so factory, servlet and cache stay consistent.
 */
package de.brirotra;

import com.caucho.hessian.client.AuthProvider;
import com.caucho.hessian.client.HessianProxyFactory;

import de.brirotra.core.TokenAuthProvider;
import de.brirotra.core.hessian.BrirotraSerializerFactory;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.LoginException;

/**
 * Provides the remote beans of the application server as Hessian proxies. The bean with the
 * interface X is served at &lt;servlet&gt;/&lt;simple name of X&gt;, e.g.
 * http://host/brirotra/hessian/ParticipantManager. Each call sends the credentials of the last
 * login in its "Authorization" header: HTTP Basic for a login with user name and password, the
 * header of the TokenAuthProvider ("Bearer &lt;token&gt;") for a token login. Both sides use the
 * BrirotraSerializerFactory.
 */
public class RemoteBeanProvider implements BeanProvider {

	/**
	 * 300000 ms = 5 minutes, the value LookupService.initReadTimeout sets.
	 */
	public static final int DEFAULT_READ_TIMEOUT = 300000;


	/**
	 * Base URL of the servlet. It is null until a login or setServlet, and getBean refuses to
	 * create proxies while it is null.
	 */
	private String servlet;

	/**
	 * Must stay declared before proxyFactory: field initializers run in textual order, and
	 * createProxyFactory reads this value, which would otherwise still be 0.
	 */
	private int readTimeout = DEFAULT_READ_TIMEOUT;

	/**
	 * Set only by startSession and cleared by logout; for a token login, isLoggedIn also asks the
	 * token provider.
	 */
	private boolean loggedIn = false;

	/**
	 * Set by a token login only, null otherwise.
	 */
	private TokenAuthProvider tokenAuthProvider;

	/**
	 * Created anew by each login and logout, so proxies of an earlier login keep their credentials
	 * but are not handed out again.
	 */
	private AuthProxyFactory proxyFactory = createProxyFactory(null);

	/**
	 * Proxies of the current proxy factory and servlet by bean interface.
	 */
	private final Map<Class<?>, Object> beanMap = new HashMap<>();



	/**
	 * Logs in with user name and password (HTTP Basic authentication). Whether the server accepts
	 * them shows with the first call (LookupService.login makes one).
	 */
	public synchronized void loginUser(String servlet, String userName, String password) throws LoginException {
		if (userName == null || userName.isEmpty()) {
			throw new LoginException("No user name");
		}

		// The factory gets no AuthProvider, so its getBasicAuth falls back to the user name and
		// password set here.
		AuthProxyFactory factory = createProxyFactory(null);
		factory.setUser(userName);
		factory.setPassword(password);

		startSession(servlet, factory, null);
	}


	/**
	 * Logs in with the access token of the given provider, which must have logged in to the auth
	 * web service before.
	 */
	public synchronized void login(TokenAuthProvider tokenAuthProvider, String servlet) throws LoginException {
		// A null provider fails here with a NullPointerException before any state changes.
		if ( !tokenAuthProvider.isLoggedIn() ) {
			throw new LoginException("The access token provider is not logged in");
		}

		// The token provider becomes the factory's AuthProvider, so each call takes the header the
		// provider returns at that moment.
		startSession(servlet, createProxyFactory(tokenAuthProvider), tokenAuthProvider);
	}


	public synchronized void logout() {
		loggedIn = false;
		tokenAuthProvider = null;
		// The new factory starts without credentials but keeps the current read timeout, because
		// createProxyFactory reads the field.
		proxyFactory = createProxyFactory(null);
		beanMap.clear();
	}


	/**
	 * For a token login, true as long as the token provider is logged in.
	 */
	public synchronized boolean isLoggedIn() {
		if (tokenAuthProvider != null) {
			// Example: after a token login whose provider has since logged out, this returns false
			// although loggedIn is still true.
			return loggedIn && tokenAuthProvider.isLoggedIn();
		}
		return loggedIn;
	}


	public synchronized String getServlet() {
		return servlet;
	}


	public synchronized void setServlet(String servlet) {
		this.servlet = servlet;
		// Cached proxies point at the old servlet URL, so they are dropped; the next getBean
		// builds new ones from the same factory.
		beanMap.clear();
	}


	/**
	 * @return the read timeout in milliseconds
	 */
	public synchronized long getReadTimeout() {
		return readTimeout;
	}


	/**
	 * Applies to every call from now on, also through proxies fetched before.
	 */
	public synchronized void setReadTimeout(int timeInMillis) {
		this.readTimeout = timeInMillis;
		// Only the current factory is updated here; factories created later take the value from
		// the field.
		proxyFactory.setReadTimeout(timeInMillis);
	}


	public synchronized TokenAuthProvider getTokenAuthProvider() {
		return tokenAuthProvider;
	}


	@Override
	public synchronized <BeanType> BeanType getBean(Class<BeanType> beanInterfaceClass) {
		// A miss creates the proxy from the current factory and caches it. A hit returns the same
		// proxy object to every caller until the next login, logout or setServlet.
		Object bean = beanMap.get(beanInterfaceClass);
		if (bean == null) {
			if (servlet == null) {
				throw new IllegalStateException("No servlet set");
			}

			String url = getBeanURL(beanInterfaceClass);
			try {
				bean = proxyFactory.create(beanInterfaceClass, url, beanInterfaceClass.getClassLoader());
			}
			catch (MalformedURLException e) {
				throw new IllegalStateException("Invalid URL of remote bean: " + url, e);
			}
			beanMap.put(beanInterfaceClass, bean);
		}
		// The map is keyed by the interface and each stored proxy was created for that key, so the
		// cast cannot fail.
		return beanInterfaceClass.cast(bean);
	}


	/**
	 * @return &lt;servlet&gt;/&lt;simple name of the bean interface&gt;
	 */
	protected String getBeanURL(Class<?> beanInterfaceClass) {
		String url = servlet;
		if ( !url.endsWith("/") ) {
			url += "/";
		}
		return url + beanInterfaceClass.getSimpleName();
	}


	/**
	 * Replaces all session state in one step, and clearing the cache keeps proxies of the previous
	 * factory or servlet from being handed out again.
	 */
	private void startSession(String servlet, AuthProxyFactory factory, TokenAuthProvider tokenAuthProvider) {
		this.servlet = servlet;
		this.proxyFactory = factory;
		this.tokenAuthProvider = tokenAuthProvider;
		beanMap.clear();
		loggedIn = true;
	}


	/**
	 * Every factory, with or without credentials, gets the same serializer factory, Hessian 2 in
	 * both directions and the current timeout, so the wire format never depends on the kind of
	 * login.
	 */
	private AuthProxyFactory createProxyFactory(AuthProvider authProvider) {
		AuthProxyFactory factory = new AuthProxyFactory(authProvider);
		factory.setSerializerFactory(new BrirotraSerializerFactory());
		// the remote interfaces have overloaded methods
		factory.setOverloadEnabled(true);
		factory.setHessian2Request(true);
		factory.setHessian2Reply(true);
		factory.setReadTimeout(readTimeout);
		return factory;
	}



	/**
	 * Proxy factory whose proxies send the header of an AuthProvider, if one is given, instead of
	 * HTTP Basic authentication. HessianProxy puts the value of getBasicAuth() into the
	 * "Authorization" header of each call.
	 */
	static class AuthProxyFactory extends HessianProxyFactory {

		/**
		 * Null for a user name and password login and for the factory without credentials.
		 */
		private final AuthProvider authProvider;

		AuthProxyFactory(AuthProvider authProvider) {
			this.authProvider = authProvider;
		}

		@Override
		public String getBasicAuth() {
			if (authProvider != null) {
				return authProvider.getAuthenticationHeader();
			}
			return super.getBasicAuth();
		}
	}
}
