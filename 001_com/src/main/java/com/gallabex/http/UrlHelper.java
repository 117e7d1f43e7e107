/*
 * Wraps URLEncoder and URLDecoder with a fixed UTF-8 charset, mapping null input to an empty
 * string instead of failing.
 */
package com.gallabex.http;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlHelper {

    public static String encodeURL(String url) {
        try {
            String encodedURL = "";
            if (url != null) {
                encodedURL = URLEncoder.encode(url, "UTF-8");
            }
            return encodedURL;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this checked exception is rewrapped as an
            // unchecked one.
            throw new IllegalArgumentException(e);
        }
    }

    public static String decodeURL(String url) {
        try {
            String decodedURL = "";
            if (url != null) {
                decodedURL = URLDecoder.decode(url, "UTF-8");
            }
            return decodedURL;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

}
