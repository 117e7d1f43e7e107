/*
 * Rebuilds a URL from the string Hessian reads for it. A MalformedURLException is rethrown as an
 * IOException because create may only throw IOException.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractStringValueDeserializer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class URLDeserializer extends AbstractStringValueDeserializer {

    public Class<URL> getType() {
        return URL.class;
    }

    protected Object create(String urlStr) throws IOException {
    	URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            throw new IOException(e);
        }
        return url;
    }

}
