/*
 * Writes a single JDOM Element, with its content, as raw XML text without a declaration. This is
 * the form JdomElementDeserializer reads as a document whose root is that element.
 */
package de.brirotra.core.hessian;

import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Serializer that enables Hessian to handle JDOM {@link Element}s
 *
 */
public class JdomElementSerializer extends AbstractStringSerializer<Element> {

	@Override
	protected String toString(Element element) {
		Format format = Format.getRawFormat();
		format.setOmitDeclaration(true);
		XMLOutputter outputter = new XMLOutputter(format);

		return outputter.outputString(element);
	}
}
