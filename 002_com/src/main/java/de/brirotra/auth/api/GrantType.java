/*
 * getValue gives the literal sent as grant_type, e.g. REFRESH_TOKEN gives "refresh_token", rather
 * than the constant name.
 */
package de.brirotra.auth.api;

/**
 * OAuth 2.0 grant types the auth web service accepts, with their values of the parameter grant_type.
 */
public enum GrantType {

	RESOURCE_OWNER_PASSWORD_CREDENTIALS("password"),
	REFRESH_TOKEN("refresh_token");


	private String value;


	private GrantType(String value) {
		this.value = value;
	}


	public String getValue() {
		return value;
	}
}
