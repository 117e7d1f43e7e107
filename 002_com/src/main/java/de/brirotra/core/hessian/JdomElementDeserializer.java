/*
 * Rebuilds a JDOM Element by parsing its XML text as a whole document. The builder is
 * non-validating and has external entities and external DTD loading disabled. A JDOMException is
 * rethrown as an IOException.
 */
package de.brirotra.core.hessian;

import com.caucho.hessian.io.AbstractStringValueDeserializer;

import java.io.IOException;
import java.io.StringReader;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.input.sax.XMLReaders;

/**
 * De-Serializer that enables Hessian to handle JDOM {@link Element}s
 *
 */
public class JdomElementDeserializer extends AbstractStringValueDeserializer {

	@Override
	public Class<Element> getType() {
		return Element.class;
	}


	/**
	 * De-Serializing JDOM-Elements by parsing them from XML.
	 */
	@Override
	protected Object create(String elementXml) throws IOException {
		Document document = null;
		try {
    		// A fresh builder is made for each call, so no parser instance is shared between
    		// threads or calls.
    		SAXBuilder saxBuilder = new SAXBuilder( XMLReaders.NONVALIDATING );
    		// do not resolve external entities or DTDs
    		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

    		StringReader reader = new StringReader(elementXml);

    		document = saxBuilder.build(reader);
		}
		catch (JDOMException e) {
			throw new IOException(e);
		}
	    // Only the root element is returned. It remains attached to the parsed Document, so a
	    // caller must detach it before adding it under another parent.
	    return document.getRootElement();
	}
}
