/*
 * Rebuilds a URI from the string Hessian reads for it. A URISyntaxException is rethrown as an
 * IOException because create may only throw IOException.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractStringValueDeserializer;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class URIDeserializer extends AbstractStringValueDeserializer {

    public Class<URI> getType() {
        return URI.class;
    }

    protected Object create(String uriStr) throws IOException {
    	URI uri = null;
        try {
            uri = new URI(uriStr);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        return uri;
    }

}
