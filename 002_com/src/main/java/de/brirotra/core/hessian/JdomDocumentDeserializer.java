/*
 * Parses the XML text Hessian delivers back into a JDOM Document. It uses a non-validating SAX
 * builder with external entities and external DTD loading switched off. A JDOMException is
 * rethrown as an IOException.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractStringValueDeserializer;

import java.io.IOException;
import java.io.StringReader;

import org.jdom2.Document;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.input.sax.XMLReaders;

/**
 * De-Serializer that enables Hessian to handle JDOM {@link Document}s
 *
 */
@SuppressWarnings("unused")
public class JdomDocumentDeserializer extends AbstractStringValueDeserializer {

	@Override
	public Class<Document> getType() {
		return Document.class;
	}

	@Override
	protected Object create(String xml) throws IOException {
		Document xmlDocument = null;
		try {
    		// A new builder is created on every call, so no parser state is shared between
    		// deserializations.
    		SAXBuilder saxBuilder = new SAXBuilder( XMLReaders.NONVALIDATING );
    		// do not resolve external entities or DTDs
    		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

    		StringReader reader = new StringReader(xml);

    	    // An IOException from reading the string is not caught here and passes straight to the
    	    // caller.
    	    xmlDocument = saxBuilder.build(reader);
		}
		catch (JDOMException e) {
			throw new IOException(e);
		}
	    return xmlDocument;
	}
}
