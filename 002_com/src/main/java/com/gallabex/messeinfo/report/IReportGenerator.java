package com.gallabex.messeinfo.report;

import com.gallabex.i18n.I18NMessageException;
import com.gallabex.report.od.ReportGenerationException;
import com.gallabex.xml.XMLContainer;

import de.brirotra.util.file.DocumentContainer;

/**
 * Produces a report document from an XML request. AbstractReportGenerator hands the class loader
 * to the document classes that fill the template.
 */
public interface IReportGenerator {

	/**
	 * @param reportRequest A reportRequest in XML format
	 * @param templateDocument template if null then use the "help" template to the generator, if available
	 * @return an OO Document
	 * @throws I18NMessageException
	 * @throws ReportGenerationException
	 */
	public DocumentContainer generate(XMLContainer reportRequest, DocumentContainer templateDocument)
	throws I18NMessageException, ReportGenerationException;

	public void validate(XMLContainer reportRequest);

	/**
	 * Used by generate when no template is passed. Returning null there ends in
	 * ReportGenerationException.
	 */
	public DocumentContainer getDefaultTemplate();

	public ClassLoader getClassLoader();

	public void setClassLoader(ClassLoader classLoader);

}
