/*
 * Turns a JDOM Document into the string Hessian sends. It uses JDOM's raw format, which adds no
 * indentation or line breaks, and leaves out the XML declaration.
 */
package de.brirotra.core.hessian;

import org.jdom2.Document;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Serializer that enables Hessian to handle JDOM {@link Document}s
 *
 */
@SuppressWarnings("unused")
public class JdomDocumentSerializer extends AbstractStringSerializer<Document> {

    @Override
    protected String toString(Document document) {
    	Format format = Format.getRawFormat();
    	format.setOmitDeclaration(true);
    	XMLOutputter outputter = new XMLOutputter(format);
    	return outputter.outputString(document);
    }
}
