/*
 * Settings of an OpenID Connect portal: a single authentication method, the URL to go to after
 * logout, and the allowed redirect URLs kept as one text.
 */
package de.brirotra.portal.type.openid.connect;

import java.io.Serializable;

public class OpenIDConnectPortalConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, since no default is assigned.
	 */
	private AuthenticationType authenticationType;

	private String urlAfterLogout;

	/**
	 * Kept as raw text; this class does not decide how it is split into URLs.
	 */
	private String validRedirectUrlsText;


	public AuthenticationType getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(AuthenticationType authenticationType) {
		this.authenticationType = authenticationType;
	}

	public String getUrlAfterLogout() {
		return urlAfterLogout;
	}

	public void setUrlAfterLogout(String urlAfterLogout) {
		this.urlAfterLogout = urlAfterLogout;
	}

	public String getValidRedirectUrlsText() {
		return validRedirectUrlsText;
	}

	public void setValidRedirectUrlsText(String validRedirectUrlsText) {
		this.validRedirectUrlsText = validRedirectUrlsText;
	}
}
