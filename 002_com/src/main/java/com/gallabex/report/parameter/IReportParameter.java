/*
 * Contract of report parameters: the XML container holding them and a completeness check.
 */
package com.gallabex.report.parameter;

import com.gallabex.xml.XMLContainer;

/**
 * The parameters of a report, kept in an XML report request.
 */
public interface IReportParameter {

	public XMLContainer getXMLContainer();

	/**
	 * True when all parameters the report needs are given.
	 */
	public boolean isComplete();
}
