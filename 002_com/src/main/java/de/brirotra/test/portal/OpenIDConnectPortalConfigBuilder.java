/*
 * Builds an OpenID Connect portal config whose authentication type cycles with i and whose
 * redirect and logout URLs embed i.
 */
package de.brirotra.test.portal;

import de.brirotra.portal.type.openid.connect.AuthenticationType;
import de.brirotra.portal.type.openid.connect.OpenIDConnectPortalConfig;

public class OpenIDConnectPortalConfigBuilder {

	/**
	 * This is the number of indices after which the authentication type repeats, so indices 0 to
	 * TEST_COUNT - 1 use each type once.
	 */
	public static final int TEST_COUNT = AuthenticationType.values().length;

	public static OpenIDConnectPortalConfig build(int i) {
		OpenIDConnectPortalConfig portalConfig = new OpenIDConnectPortalConfig();
		portalConfig.setAuthenticationType( AuthenticationType.values()[ i % AuthenticationType.values().length ] );
		portalConfig.setValidRedirectUrlsText("http://" + i + ".redirect.domain.com");
		portalConfig.setUrlAfterLogout("http://" + i + ".url.after.logout.com");
		return portalConfig;
	}

}
