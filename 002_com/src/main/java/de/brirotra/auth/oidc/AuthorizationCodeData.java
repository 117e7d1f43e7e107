/*
 * Serializable, with no fields besides its serial version, so an instance carries no data of its
 * own.
 */
package de.brirotra.auth.oidc;

import java.io.Serializable;

/**
 * Data held by the server for an issued authorization code until the client takes it
 * (AuthCodeManager.takeAuthorizationCodeData).
 */
public class AuthorizationCodeData implements Serializable {

	private static final long serialVersionUID = 1L;

}
