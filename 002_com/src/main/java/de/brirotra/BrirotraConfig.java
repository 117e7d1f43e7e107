package de.brirotra;

/**
 * This interface only holds constants. The URL paths have no leading or trailing slash, so callers
 * add the separators, for example base + "/" + PORTAL_URL_PATH.
 */
public interface BrirotraConfig {

	/** Password for a very basic encryption of the proxy settings
	 */
	public static final String PROXY_ENCRYPTION_PASSWORD = "PROXY_ENCRYPTION_PASSWORD_PLACEHOLDER";

	//--------------------------------------------------------------------------
	// URL Paths for Web Services and Servlets

	//  Part of the URL for JSON-style Web Services.
	public static final String WEB_SERVICE_URL_PATH = "brirotra/api/rest/v1";

	// Part of the URL for Online Form
	public static final String ONLINE_FORM_URL_PATH = "online/index";

	public static final String PORTAL_URL_PATH = "portal";

	// Part of the URL for Easy Checkout servlet
	public static final String EASY_CHECKOUT_SERVLET_URL_PATH = "brirotra/easyCheckout";

	// Part of the URL for Mollie servlet
	public static final String MOLLIE_SERVLET_URL_PATH = "brirotra/mollie";

	//--------------------------------------------------------------------------
	// config file

	public static final String FILE_NAME = "config.properties";

	/**
	 * These constants are property key names in FILE_NAME; the values are read from that file.
	 */
	public static final String PORTAL_LOOKUP_URL_KEY = "portal.lookup.url";

	public static final String ONLINE_USER_KEY = "online.user";

	public static final String ONLINE_PASSWORD_KEY = "online.password";

	public static final String ONLINE_CLIENT_ID_KEY = "online.clientID";

	public static final String ONLINE_CLIENT_SECRET_KEY = "online.clientSecret";

	public static final String ACCESS_TOKEN_SECRET_KEY = "auth.accessTokenSecret";

	public static final String REFRESH_TOKEN_SECRET_KEY = "auth.refreshTokenSecret";

}
