/*
 * Obtains a bearer token from a token endpoint, then renews it before it expires. A static factory
 * encodes one set of login credentials into a form body, and no request is sent at that point.
 * getTokenValue posts that body once through getInitialAccessToken. After that, each time the
 * cached expiry has passed, it calls exchangeRefreshToken instead. Both requests build a fresh
 * HTTP client, which goes through a proxy if system properties name one, and all instances share
 * one static HttpClientContext. Each successful response is parsed from XML into
 * AccessTokenResponse, and the access token, refresh token and expiry are replaced together.
 */
package de.brirotra.auth.token;

import com.gallabex.http.FormEncoder;
import com.gallabex.time.I18NTimestamp;
import com.gallabex.util.StreamHelper;
import com.gallabex.util.StringHelper;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthenticationException;
import de.brirotra.auth.api.AuthConstants;
import de.brirotra.util.XmlHelper;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.invoke.MethodHandles;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides an Auth2 access token.
 */
public class AccessTokenProvider {
    
    /**
     * The lookup class resolves to AccessTokenProvider itself, so log output is tagged with this
     * class.
     */
    private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    
    /**
     * Timeout in milliseconds for reading/setting up a connection.
     */
    private static int TIMEOUT_MILLIS = 5000;
    
    
    // *************************
    // *   Http   *
    // *************************
    
    protected static HttpClientContext context = HttpClientContext.create();
    
    /**
     * Every token request body, initial or refresh, is sent with this form content type and a
     * UTF-8 charset.
     */
    private static final ContentType APPLICATION_FORM_URLENCODED_UTF_8 = ContentType.APPLICATION_FORM_URLENCODED.withCharset(StandardCharsets.UTF_8);
    
    
    // *************************
    // *   Auth   *
    // *************************
    
    private URI tokenURI;
    /**
     * Holds the encoded first-login form that a factory built. A non-null value means the first
     * login is still pending. getInitialAccessToken clears it only after a 200 response, so a
     * failed attempt leaves it in place for a retry.
     */
    private StringEntity initialRequestEntity;
    
    /**
     * Both the initial form and the refresh form send clientID.
     */
    private String clientID;
    /**
     * Only the refresh exchange sends clientSecret. The initial forms built by the factories leave
     * it out.
     */
    private String clientSecret;
    
    /**
     * These two fields are overwritten together from each successful token response.
     */
    private String accessToken;
    private String refreshToken;
    
    /**
     * This is the current time + expires_in of response of last access token request, minus one minute
     * as safety margin. So a new access token is requested a bit earlier than really necessary.
     */
    private I18NTimestamp accessTokenExpiration;
    
    /**
     * Caches the full header value "Bearer " plus the access token. It is rebuilt only when
     * getTokenValue renews the token.
     */
    private String _tokenValue;
    
    
    /**
     * Returns true once a token has been obtained. It does not look at accessTokenExpiration, so
     * it stays true after the token expires.
     */
    public boolean isLoggedIn() {
    	if (_tokenValue != null) {
    		return true;
    	}
    	return false;
    }

    
    /**
     * Each factory follows the same pattern: create the instance, encode grant_type password,
     * client_id and one credential set, and store the result as initialRequestEntity. This factory
     * sends the user name under brirotra_user together with password.
     */
    public static AccessTokenProvider getUserAccountAndPasswordInstance(URI authURI, String clientID, String clientSecret, String userName, String password) {
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(authURI, clientID, clientSecret);
        
        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_PASSWORD);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("brirotra_user", userName);
        formEncoder.setParameter("password", password);
        String formEncodedData = formEncoder.getDataString();
        accessTokenProvider.initialRequestEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        return accessTokenProvider;
    }

    
    /**
     * Same as the other factories, but the user name goes under participant_user.
     */
    public static AccessTokenProvider getParticipantUserAndPasswordInstance(URI authURI, String clientID, String clientSecret, String userName, String password) {
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(authURI, clientID, clientSecret);
        
        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_PASSWORD);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("participant_user", userName);
        formEncoder.setParameter("password", password);
        String formEncodedData = formEncoder.getDataString();
        accessTokenProvider.initialRequestEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        return accessTokenProvider;
    }

    
    /**
     * Sends three identifying fields instead of a password: participant_last_name,
     * participant_number and event_mnemonic.
     */
    public static AccessTokenProvider getParticipantLastNameAndNumberInstance(
    	URI authURI, 
    	String clientID, 
    	String clientSecret, 
    	String lastName, 
    	String participantNumber, 
    	String eventMnemonic
    ) {
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(authURI, clientID, clientSecret);
        
        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_PASSWORD);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("participant_last_name", lastName);
        formEncoder.setParameter("participant_number", participantNumber);
        formEncoder.setParameter("event_mnemonic", eventMnemonic);
        String formEncodedData = formEncoder.getDataString();
        accessTokenProvider.initialRequestEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        return accessTokenProvider;
    }

    
    /**
     * Pairs participant_last_name with the key vigenere1, without a prefix. The single-value
     * participant factory uses participant_vigenere1 instead.
     */
    public static AccessTokenProvider getParticipantLastNameAndVigenere1Instance(URI authURI, String clientID, String clientSecret, String lastName, String vigenere1) {
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(authURI, clientID, clientSecret);
        
        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_PASSWORD);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("participant_last_name", lastName);
        formEncoder.setParameter("vigenere1", vigenere1);
        String formEncodedData = formEncoder.getDataString();
        accessTokenProvider.initialRequestEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        return accessTokenProvider;
    }


    /**
     * Like the vigenere1 variant with a last name, but the value is sent under the key vigenere2.
     */
    public static AccessTokenProvider getParticipantLastNameAndVigenere2Instance(URI authURI, String clientID, String clientSecret, String lastName, String vigenere2) {
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(authURI, clientID, clientSecret);

        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_PASSWORD);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("participant_last_name", lastName);
        formEncoder.setParameter("vigenere2", vigenere2);
        String formEncodedData = formEncoder.getDataString();
        accessTokenProvider.initialRequestEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        return accessTokenProvider;
    }


    /**
     * Sends only participant_vigenere1, with no last name.
     */
    public static AccessTokenProvider getParticipantVigenere1Instance(URI authURI, String clientID, String clientSecret, String vigenere1) {
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(authURI, clientID, clientSecret);
        
        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_PASSWORD);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("participant_vigenere1", vigenere1);
        String formEncodedData = formEncoder.getDataString();
        accessTokenProvider.initialRequestEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        return accessTokenProvider;
    }


    /**
     * Sends only participant_vigenere2, with no last name.
     */
    public static AccessTokenProvider getParticipantVigenere2Instance(URI authURI, String clientID, String clientSecret, String vigenere2) {
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(authURI, clientID, clientSecret);

        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_PASSWORD);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("participant_vigenere2", vigenere2);
        String formEncodedData = formEncoder.getDataString();
        accessTokenProvider.initialRequestEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        return accessTokenProvider;
    }


    /**
     * Uses profile_last_name, and the value goes under the unprefixed key vigenere1.
     */
    public static AccessTokenProvider getProfileLastNameAndVigenere1Instance(URI authURI, String clientID, String clientSecret, String lastName, String vigenere1) {
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(authURI, clientID, clientSecret);
        
        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_PASSWORD);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("profile_last_name", lastName);
        formEncoder.setParameter("vigenere1", vigenere1);
        String formEncodedData = formEncoder.getDataString();
        accessTokenProvider.initialRequestEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        return accessTokenProvider;
    }


    /**
     * Uses profile_last_name, and the value goes under the unprefixed key vigenere2.
     */
    public static AccessTokenProvider getProfileLastNameAndVigenere2Instance(URI authURI, String clientID, String clientSecret, String lastName, String vigenere2) {
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(authURI, clientID, clientSecret);

        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_PASSWORD);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("profile_last_name", lastName);
        formEncoder.setParameter("vigenere2", vigenere2);
        String formEncodedData = formEncoder.getDataString();
        accessTokenProvider.initialRequestEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        return accessTokenProvider;
    }


    /**
     * Sends only profile_vigenere1.
     */
    public static AccessTokenProvider getProfileVigenere1Instance(URI authURI, String clientID, String clientSecret, String vigenere1) {
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(authURI, clientID, clientSecret);
        
        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_PASSWORD);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("profile_vigenere1", vigenere1);
        String formEncodedData = formEncoder.getDataString();
        accessTokenProvider.initialRequestEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        return accessTokenProvider;
    }


    /**
     * Sends only profile_vigenere2.
     */
    public static AccessTokenProvider getProfileVigenere2Instance(URI authURI, String clientID, String clientSecret, String vigenere2) {
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(authURI, clientID, clientSecret);

        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_PASSWORD);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("profile_vigenere2", vigenere2);
        String formEncodedData = formEncoder.getDataString();
        accessTokenProvider.initialRequestEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        return accessTokenProvider;
    }


    /**
     * Sends the user name under profile_user together with password.
     */
    public static AccessTokenProvider getProfileUserAndPasswordInstance(URI authURI, String clientID, String clientSecret, String userName, String password) {
        AccessTokenProvider accessTokenProvider = new AccessTokenProvider(authURI, clientID, clientSecret);
        
        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_PASSWORD);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("profile_user", userName);
        formEncoder.setParameter("password", password);
        String formEncodedData = formEncoder.getDataString();
        accessTokenProvider.initialRequestEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        return accessTokenProvider;
    }
    
    
    /**
     * The constructor is private, so instances come only from the factories, and each factory sets
     * the credential form right afterwards. The token URI is the auth URI with one more path
     * segment, token: a base path of /auth becomes /auth/token.
     */
    private AccessTokenProvider(URI authURI, String clientID, String clientSecret) {
        this.clientID = clientID;
        this.clientSecret = clientSecret;

        try {
            URIBuilder uriBuilder = new URIBuilder(authURI);
            List<String> pathSegments = new ArrayList<>(uriBuilder.getPathSegments());
            pathSegments.add("token");
            uriBuilder.setPathSegments(pathSegments);
            tokenURI = uriBuilder.build();
        } 
        catch (URISyntaxException e) {
            // The checked URISyntaxException is wrapped so that the factories do not have to
            // declare it.
            throw new RuntimeException(e);
        }

    }
    
    
    /**
     * Returns false before the first token is obtained and again once the current time reaches the
     * stored expiry. The expiry already includes a one-minute margin.
     */
    protected boolean isAccessTokenValid() {
        if (accessTokenExpiration != null && accessTokenExpiration.isAfter(I18NTimestamp.now())) {
            return true;
        }
        return false;
    }
    
    
    /**
     * Publishes the token value for use in an "Authorization: Bearer xxx" header.
     * If required, this also requests a new access token.
     * @return "Bearer " followed by the access token
     * @throws IOException if refreshing the token fails for I/O reasons
     * @throws Exception if refreshing the token fails for other reasons
     */
    public String getTokenValue() throws ClientProtocolException, IOException, Exception {
        // Renewal happens only when the cached token is missing or expired. Otherwise the cached
        // header value is returned without any network call.
        if ( !isAccessTokenValid() ) {
            // acquire an access token
            log.info("No valid access token");
            // The pending initial credentials take priority over a refresh token. After a
            // successful first login the entity is null, so later renewals use the refresh path.
            if ( initialRequestEntity != null ) {
                getInitialAccessToken();
            }
            else if (refreshToken != null) {
                exchangeRefreshToken();
            }
            else {
                // Reached when there are no stored credentials and no refresh token, for example
                // after a refresh response that carried no refresh token.
                throw new ErrorMessageException("Please login");
            }
            // Runs only if the renewal call returned normally. If it throws, the exception
            // propagates and the old header value is left as it was.
            _tokenValue = "Bearer " + accessToken;
        }
        return _tokenValue;
	}
    
    
    /**
     * Proxy settings are read from system properties on every call. A proxy is used only when both
     * proxyHost and proxyPort are non-empty, and the 5000 ms timeouts are set only in that branch.
     * Otherwise HttpClients.createDefault is used.
     */
    private CloseableHttpClient buildHttpClient() throws Exception {
    	
        String proxyHost = System.getProperty("proxyHost");
        String proxyPort = System.getProperty("proxyPort");
        String proxyUser = System.getProperty("proxyUser");
        String proxyPassword = System.getProperty("proxyPassword");
        String proxyScheme = System.getProperty("proxyScheme");

        CloseableHttpClient httpClient;
        if (StringHelper.isNotEmpty(proxyHost) && StringHelper.isNotEmpty(proxyPort)) {
        	log.info("proxyHost {}, proxyPort {}", proxyHost, proxyPort);

            // A missing proxyScheme defaults to http. Any given scheme is lowercased, so HTTPS
            // becomes https.
            if (StringHelper.isEmpty(proxyScheme)) {
                proxyScheme = "http";
            }
            // Integer.parseInt throws NumberFormatException if proxyPort is not numeric, and the
            // exception propagates out of the token request.
            HttpHost proxy = new HttpHost(proxyHost, Integer.parseInt(proxyPort), proxyScheme.toLowerCase());

            // The connect, pool-lease and socket-read timeouts all use TIMEOUT_MILLIS, and the
            // Expect: 100-continue handshake is turned off.
            RequestConfig config = RequestConfig.custom()
                .setProxy(proxy)
                .setConnectTimeout(TIMEOUT_MILLIS)
                .setConnectionRequestTimeout(TIMEOUT_MILLIS)
                .setSocketTimeout(TIMEOUT_MILLIS)
                .setExpectContinueEnabled(false)
                .build();


            HttpClientBuilder httpClientBuilder = HttpClients.custom().setDefaultRequestConfig(config);

            // Proxy credentials are attached only when both user and password are non-empty. They
            // are scoped to the proxy host and port, and the password is masked in the log.
            if ( StringHelper.isNotEmpty(proxyUser) && StringHelper.isNotEmpty(proxyPassword) ) {
            	log.info("proxyUser {}, proxyPassword ***", proxyUser);
                CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
                credentialsProvider.setCredentials(new AuthScope(proxy.getHostName(), proxy.getPort()), new UsernamePasswordCredentials(proxyUser, proxyPassword));
                httpClientBuilder.setDefaultCredentialsProvider(credentialsProvider);
            }

            httpClient = httpClientBuilder.build();

        }
        else {
        	log.info("no proxy settings");
            httpClient = HttpClients.createDefault();
        }
        return httpClient;
    }
    

    /**
     * Posts the stored credential form to tokenURI. A status other than 200 throws a generic
     * Exception without reading the body, and initialRequestEntity stays set, so the next
     * getTokenValue retries the same credentials.
     */
    protected void getInitialAccessToken() throws ClientProtocolException, IOException, Exception {
        log.info("get initial access token");

        // Guards direct calls from subclasses or the package. getTokenValue checks the entity
        // before calling this method.
        if ( initialRequestEntity == null) {
            throw new ErrorMessageException("Please login again");
        }

        HttpPost httpPost = new HttpPost(tokenURI);
        httpPost.setEntity(initialRequestEntity);

        // Try-with-resources closes the response first and then the client built for this single
        // request.
        try ( 
    		CloseableHttpClient httpClient = buildHttpClient();
    		CloseableHttpResponse httpResponse = httpClient.execute(httpPost, context) 
        ) {
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode != 200) {
                throw new Exception("Unexpected status code " + statusCode + " when getting initial access token");
            }
            else {
                HttpEntity httpEntity = httpResponse.getEntity();
                // The response stream is handed straight to the XML parser, unlike the refresh
                // path, which first reads the body into a string.
                AccessTokenResponse accessTokenResponse = XmlHelper.createFromXML(httpEntity.getContent(), AccessTokenResponse.class);
                this.accessToken = accessTokenResponse.accessToken;
                this.refreshToken = accessTokenResponse.refreshToken;
                // Because multiplication binds first, one minute, 60000 ms, is subtracted from
                // expiresIn, which is treated as milliseconds. For example, expiresIn 3600000
                // gives an expiry 3540000 ms from now.
                this.accessTokenExpiration = I18NTimestamp.now().plusMilliseconds(accessTokenResponse.expiresIn - 1 /* minute */ * 60 * 1000L);
                
                // the initial credentials are used only once, later tokens come from the refresh token
                initialRequestEntity = null;
            }
        }
    }
    
    
    /**
     * Builds a refresh_token grant form with client_id, client_secret and the current refresh
     * token, and posts it to the same tokenURI as the initial request.
     */
    protected void exchangeRefreshToken() throws ClientProtocolException, IOException, Exception {
        log.info("exchange refresh token");

        FormEncoder formEncoder = new FormEncoder();
        formEncoder.setParameter("grant_type", AuthConstants.GRANT_TYPE_REFRESH_TOKEN);
        formEncoder.setParameter("client_id", clientID);
        formEncoder.setParameter("client_secret", clientSecret);
        formEncoder.setParameter("refresh_token", refreshToken);
        String formEncodedData = formEncoder.getDataString();
        StringEntity stringEntity = new StringEntity(formEncodedData, APPLICATION_FORM_URLENCODED_UTF_8);

        // refresh access token
        HttpPost httpPost = new HttpPost(tokenURI);
        httpPost.setEntity(stringEntity);

        // execute request
        try ( 
    		CloseableHttpClient httpClient = buildHttpClient();
    		CloseableHttpResponse httpResponse = httpClient.execute(httpPost, context) 
        ) {
            int statusCode = httpResponse.getStatusLine().getStatusCode();

            // parse response
            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream content = httpEntity.getContent();
            // The body is read into a string before the status check, so the same text can be
            // logged and then parsed as either an error or a token response.
            String xmlData = StreamHelper.getString(content);

            // On failure, all fields keep their old values. The next getTokenValue tries the same
            // refresh token again.
            if (statusCode != 200) {
                log.error("Unexpected status code {}", statusCode);
                log.error("Response:\n{}", xmlData);
                String errorCode = null;
                try {
                    // If the error body cannot be parsed, the failure is logged and errorCode
                    // stays null, which leads to the generic exception below.
                    AuthErrorResponse authErrorResponse = AuthErrorResponse.fromXML(xmlData);
                    errorCode = authErrorResponse.getErrorCode();
                }
                catch ( Exception e ) {
                    log.error("Cannot parse AuthErrorResponse from response", e);
                }

                // Only the error code authentication_failure is turned into an
                // AuthenticationException. Every other failure status, or a body that cannot be
                // parsed, becomes a plain Exception carrying the status code.
                if ( "authentication_failure".equals(errorCode) ) {
                    throw new AuthenticationException();
                }
                else {
                    throw new Exception("Unexpected status code " + statusCode + " when changing refresh token");
                }
            }

            // handle successful response
            AccessTokenResponse accessTokenResponse = XmlHelper.createFromXML(xmlData, AccessTokenResponse.class);
            // The refresh token is replaced by the value in this response. If the response carries
            // none, refreshToken becomes null, and once this access token expires getTokenValue
            // throws "Please login".
            this.accessToken = accessTokenResponse.accessToken;
            this.refreshToken = accessTokenResponse.refreshToken;
            // Uses the same expiry arithmetic as the initial request: expiresIn minus 60000 ms,
            // added to the current time.
            this.accessTokenExpiration = I18NTimestamp.now().plusMilliseconds(accessTokenResponse.expiresIn - 1 /* minute */ * 60 * 1000L);
        }
    }
    
    
    /**
     * With access type NONE, only the three annotated fields are bound, and they are read from an
     * accessToken root element. The class is package-private so that XmlHelper can bind it while
     * it stays hidden from callers outside the package.
     */
    @XmlAccessorType(XmlAccessType.NONE)
    @XmlRootElement(name = "accessToken")
    static class AccessTokenResponse implements Serializable {
        
        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Mapped from the access_token element. getTokenValue puts this value after "Bearer ".
         */
        @XmlElement(name = "access_token")
        String accessToken;

        /**
         * Mapped from expires_in. Both token methods add this value to the current time as
         * milliseconds, minus 60000.
         */
        @XmlElement(name = "expires_in")
        Long expiresIn;

        /**
         * Mapped from refresh_token. The next exchangeRefreshToken sends this value.
         */
        @XmlElement(name = "refresh_token")
        String refreshToken;


        /**
         * JAXB needs this public no-argument constructor to create the instance before it fills
         * the annotated fields.
         */
        public AccessTokenResponse() {
        }

    }
    
    
}
