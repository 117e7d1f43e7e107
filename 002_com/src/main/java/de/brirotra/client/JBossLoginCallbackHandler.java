/*
 * Answers JAAS login callbacks with a fixed user name and password that are given when the handler
 * is constructed.
 */
package de.brirotra.client;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Simple login callback handler for JBoss
 */
public class JBossLoginCallbackHandler implements CallbackHandler {

	private String user;
	private char[] password;

	public JBossLoginCallbackHandler(String user, String password) {
		this.user = user;
		// The password is kept as a char array because that is the type PasswordCallback takes. A
		// null password throws NullPointerException here.
		this.password = password.toCharArray();
	}

	@Override
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		for (Callback callback : callbacks) {

			if ( callback instanceof NameCallback ) {
				NameCallback nc = (NameCallback) callback;
				nc.setName(user);

			}
			else if ( callback instanceof PasswordCallback ) {
				PasswordCallback pc = (PasswordCallback) callback;
				pc.setPassword(password);

			}
			else {
				// Any other callback type ends the whole handle call, even though the callbacks
				// before it in the array have already been filled.
				throw new UnsupportedCallbackException(callback, "Unrecognized Callback");
			}
		}
	}



}
