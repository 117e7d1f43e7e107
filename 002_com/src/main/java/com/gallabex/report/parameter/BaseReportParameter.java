/*
 * Reads and writes report parameters on the root element of an XML request held in an
 * XMLContainer. Values go in as attributes without namespace or as the text of first-level child
 * elements, written with TypeHelper.toString. Empty strings read as null, and the typed getters
 * convert the text with TypeHelper, reporting unparsable text as IllegalArgumentException.
 */
package com.gallabex.report.parameter;

import com.gallabex.time.I18NTemporal;
import com.gallabex.util.TypeHelper;
import com.gallabex.xml.XMLContainer;

import java.io.Serializable;
import java.text.ParseException;
import java.time.DateTimeException;
import java.util.Date;

import org.jdom2.Document;
import org.jdom2.Element;

/**
 * Report parameters kept as attributes of the request's root element or as text of its child
 * elements. Values are written with TypeHelper.toString and read back with the TypeHelper
 * conversions; a missing or empty value reads as null.
 */
public class BaseReportParameter implements IReportParameter, Serializable {

	private static final long serialVersionUID = 1L;

	public static final String ROOT_ELEMENT = "reportRequest";

	/**
	 * The setters change this container's document in place.
	 */
	protected XMLContainer xmlContainer;


	/**
	 * Parameters in a new request with an empty root element.
	 */
	public BaseReportParameter() {
		this(new XMLContainer(new Document(new Element(ROOT_ELEMENT))));
	}


	public BaseReportParameter(XMLContainer xmlContainer) {
		this.xmlContainer = xmlContainer;
	}


	@Override
	public XMLContainer getXMLContainer() {
		return xmlContainer;
	}


	@Override
	public boolean isComplete() {
		// Always true for this class.
		return true;
	}


	private Element getRootElement() {
		return xmlContainer.getDocument().getRootElement();
	}


	private static String emptyToNull(String value) {
		// Null and "" both mean no value, so an attribute set to an empty string reads as absent.
		return value == null || value.isEmpty() ? null : value;
	}


	public String getRootAttribute(String name) {
		return emptyToNull(getRootElement().getAttributeValue(name));
	}


	/**
	 * Sets the attribute to the value's text; null removes it.
	 */
	public void setRootAttribute(String name, Object value) {
		if (value == null) {
			getRootElement().removeAttribute(name);
		}
		else {
			getRootElement().setAttribute(name, TypeHelper.toString(value));
		}
	}


	public Date getRootAttributeAsDate(String name) {
		return toDate(getRootAttribute(name));
	}


	public String getRootChildElementValue(String name) {
		// Reads only the first child with that name and no namespace.
		Element child = getRootElement().getChild(name);
		return child == null ? null : emptyToNull(child.getText());
	}


	/**
	 * Sets the text of the child element, adding it when missing; null removes it.
	 */
	public void setRootChildElementValue(String name, Object value) {
		Element root = getRootElement();
		if (value == null) {
			// removeChild takes away only the first child with that name.
			root.removeChild(name);
			return;
		}
		Element child = root.getChild(name);
		if (child == null) {
			child = new Element(name);
			root.addContent(child);
		}
		child.setText(TypeHelper.toString(value));
	}


	public Boolean getRootChildElementValueAsBoolean(String name) {
		String value = getRootChildElementValue(name);
		try {
			// A ParseException from TypeHelper becomes an IllegalArgumentException naming the
			// parameter.
			return value == null ? null : TypeHelper.toBoolean(value);
		}
		catch (ParseException e) {
			throw new IllegalArgumentException("Parameter '" + name + "' is no boolean: " + value, e);
		}
	}


	public Date getRootChildElementValueAsDate(String name) {
		return toDate(getRootChildElementValue(name));
	}


	public I18NTemporal getRootChildElementValueAsI18NTemporal(String name) {
		String value = getRootChildElementValue(name);
		if (value == null) {
			return null;
		}
		try {
			// Two steps, text to TemporalAccessor and then to I18NTemporal; a DateTimeException
			// from either is reported like a ParseException.
			return TypeHelper.toI18NTemporal(TypeHelper.toTemporalAccessor(value));
		}
		catch (ParseException | DateTimeException e) {
			throw new IllegalArgumentException("Parameter '" + name + "' is no date: " + value, e);
		}
	}


	/**
	 * Shared by the attribute and child-element date getters, so its message carries no parameter
	 * name.
	 */
	private static Date toDate(String value) {
		try {
			return value == null ? null : TypeHelper.toDate(value);
		}
		catch (ParseException e) {
			throw new IllegalArgumentException("Parameter is no date: " + value, e);
		}
	}
}
