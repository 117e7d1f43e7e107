/*
 * Parses a form-encoded string such as a=1&b=2 into a map, URL-decoding each key and value.
 */
package com.gallabex.http;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FormDecoder {

    public static Map<String, String> decode(String dataString) {
        Objects.requireNonNull(dataString);

        Map<String, String> keyValueMap = new HashMap<>();
        // Example: key1=value1&key2=value2
        String[] dataStringElementArray = dataString.split("&");
        if (dataStringElementArray != null && dataStringElementArray.length > 0) {
            for (String dataStringElement : dataStringElementArray) {
                String[] keyValueArray = dataStringElement.split("=");
                // A pair needs exactly one '=' and a non-empty value: 'a=' yields one part because
                // split drops trailing empties, and 'a=b=c' yields three, so both are skipped.
                if (keyValueArray != null && keyValueArray.length == 2) {
                    String key = keyValueArray[0];
                    String value = keyValueArray[1];
                    key = UrlHelper.decodeURL(key);
                    value = UrlHelper.decodeURL(value);
                    // A repeated key keeps its last value.
                    keyValueMap.put(key, value);
                }
            }
        }
        return keyValueMap;
    }

}
