/*
 * Typed access to the attributes every report request carries: format, language and userReportPK
 * on the root element, each read through getRootAttribute, so empty values read as null.
 */
package com.gallabex.report.parameter;

import com.gallabex.report.od.DocumentFormat;
import com.gallabex.xml.XMLContainer;

/**
 * The parameters every report request has, as attributes of the root element: the output format
 * (by extension, default pdf), the language and the key of the stored user report.
 */
public class DefaultReportParameter extends BaseReportParameter {

	private static final long serialVersionUID = 1L;

	public static final String ATTRIBUTE_FORMAT = "format";
	public static final String ATTRIBUTE_LANGUAGE = "language";
	public static final String ATTRIBUTE_USER_REPORT_PK = "userReportPK";


	public DefaultReportParameter() {
		super();
	}


	public DefaultReportParameter(XMLContainer xmlContainer) {
		super(xmlContainer);
	}


	/**
	 * The requested format; PDF when none or an unknown one is given.
	 */
	public DocumentFormat getFormat() {
		DocumentFormat format = DocumentFormat.fromExtension(getRootAttribute(ATTRIBUTE_FORMAT));
		// Any null from fromExtension, including the one for an absent attribute, falls back to
		// PDF.
		return format != null ? format : DocumentFormat.PDF;
	}


	public String getLanguage() {
		return getRootAttribute(ATTRIBUTE_LANGUAGE);
	}


	public String getUserReportPK() {
		return getRootAttribute(ATTRIBUTE_USER_REPORT_PK);
	}
}
