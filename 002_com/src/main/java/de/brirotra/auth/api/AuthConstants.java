package de.brirotra.auth.api;

public interface AuthConstants {

	/**
	 * Name of the security domain
	 */
	String SECURITY_DOMAIN = "brirotra";


	String TOKEN_TYPE_BEARER = "Bearer";
	/**
	 * This is "Bearer " with the trailing space, so cutting it from a header value leaves only the
	 * token.
	 */
	String TOKEN_TYPE_BEARER_AND_SPACE = TOKEN_TYPE_BEARER + " ";

	/* ======================== Error Codes ======================== */
	String ERROR_CODE_AUTHENTICATION_FAILURE = "authentication_failure";

	String ERROR_CODE_MISSING_CLIENT_ID = "missing_client_id";
	String ERROR_CODE_MISSING_CLIENT_SECRET = "missing_client_secret";
	String ERROR_CODE_MISSING_REFRESH_TOKEN = "missing_refresh_token";
	String ERROR_CODE_MISSING_PASSWORD = "missing_password";
	String ERROR_CODE_MISSING_GRANT_TYPE = "missing_grant_type";

	String ERROR_CODE_UNKNOWN_GRANT_TYPE = "unknown_grant_type";

	String ERROR_CODE_UNSUPPORTED_GRANT_TYPE = "unsupported_grant_type";



	String ERROR_CODE_MISSING_QUERY_PARAMETER = "missing_query_parameter";
	String ERROR_CODE_UNEXPECTED_QUERY_PARAMETER = "unexpected_query_parameter";

	String ERROR_CODE_EXPIRED_REFRESH_TOKEN = "expired_refresh_token";


	/* ======================== Postfixes of this module's URLs ======================== */

	/**
	 * Context root path of this module
	 */
	String CONTEXT_ROOT = "brirotra/api";

	/**
	 * Application path related to context root.
	 * No relative path, no leading "/", no trailing "/".
	 */
	String APPLICATION_PATH = "rest/v1";

	/**
	 * Path of auth resource related to the {@link #APPLICATION_PATH}.
	 * No relative path, no leading "/", no trailing "/".
	 */
	String RESOURCE_PATH = "auth";

	String LOGOUT_PATH = "logout";

	/**
	 * Full path of auth resource related to web host.
	 */
	String AUTH_RESOURCE_FULL_PATH = "/" + CONTEXT_ROOT  + "/" + APPLICATION_PATH + "/" + RESOURCE_PATH;
	/**
	 * Path postfix with no leading "/". The auth resource's full path above evaluates to
	 * "/brirotra/api/rest/v1/auth".
	 */
	String PATH_PUBLIC_KEY = "rsa/public";
	String PATH_TOKEN = "token";

	/**
	 * Same text "token" as PATH_TOKEN, but this one is a parameter name, not a path. Changing one
	 * does not change the other.
	 */
	String PARAM_TOKEN = "token";

	/* ======================== Web Service Parameter Names ======================== */

	String PARAM_GRANT_TYPE = "grant_type";


	/**
	 * Taken from GrantType when this interface is initialized, so the grant type strings have a
	 * single source rather than a literal copy here.
	 */
	String GRANT_TYPE_PASSWORD = GrantType.RESOURCE_OWNER_PASSWORD_CREDENTIALS.getValue();
	String GRANT_TYPE_REFRESH_TOKEN = GrantType.REFRESH_TOKEN.getValue();


	String PARAM_CLIENT_ID = "client_id";
	String PARAM_CLIENT_SECRET = "client_secret";

	String PARAM_REFRESH_TOKEN = "refresh_token";

	/**
	 * Used for identity type USER
	 */
	String PARAM_BRIROTRA_USER = "brirotra_user";
	/**
	 * Used for identity type PROFILE
	 */
	String PARAM_PROFILE_USER = "profile_user";
	/**
	 * Used for identity type PROFILE
	 */
	String PARAM_PROFILE_LAST_NAME = "profile_last_name";
	/**
	 * Used for identity type PARTICIPANT
	 */
	String PARAM_PARTICIPANT_USER = "participant_user";
	/**
	 * Used for identity type PARTICIPANT
	 */
	String PARAM_PARTICIPANT_LAST_NAME = "participant_last_name";

	String PARAM_PASSWORD = "password";

	String PARAM_VIGENERE1 = "vigenere1";

	String PARAM_VIGENERE2 = "vigenere2";
	/**
	 * Used for identity type PROFILE
	 */
	String PARAM_PROFILE_VIGENERE1 = "profile_vigenere1";
	/**
	 * Used for identity type PROFILE
	 */
	String PARAM_PROFILE_VIGENERE2 = "profile_vigenere2";
	/**
	 * Used for identity type PARTICIPANT
	 */
	String PARAM_PARTICIPANT_VIGENERE1 = "participant_vigenere1";
	/**
	 * Used for identity type PARTICIPANT
	 */
	String PARAM_PARTICIPANT_VIGENERE2 = "participant_vigenere2";

	String PARAM_PARTICIPANT_NUMBER = "participant_number";
	String PARAM_EVENT_MNEMONIC = "event_mnemonic";
}
