/*
 * Holds shared header names and media-type values as string constants for building and reading
 * HTTP requests and responses.
 */
package com.gallabex.http;

public interface HttpHeader {

    String ACCEPT = "Accept";

    String JSON = "application/json";
    String XML = "application/xml";
    String FORM_ENCODED = "application/x-www-form-urlencoded";

    String BINARY = "application/octet-stream";

    /**
     * Accept values with quality weights, so binary (q=1.0) is preferred over XML (0.9) and then
     * JSON (0.8).
     */
    String BINARY_OR_XML = BINARY + ";q=1.0," + XML + ";q=0.9";
    String BINARY_OR_JSON = BINARY + ";q=1.0," + JSON + ";q=0.9";
    String BINARY_OR_XML_OR_JSON = BINARY + ";q=1.0," + XML + ";q=0.9," + JSON + ";q=0.8";

    String ACCEPT_LANGUAGE = "Accept-Language";

    String LOCATION = "Location";
    String CONTENT_LENGTH = "Content-Length";
    String CONTENT_TYPE = "Content-Type";
    String UTF_8 = "UTF-8";

    String AUTHORIZATION = "Authorization";
    String BASIC_AUTH = "Basic";
    String BEARER = "Bearer";
    String WWW_AUTHENTICATE = "WWW-Authenticate";

}
