/*
 * Turns a report request and a template into a finished document, following a fixed order: resolve
 * the template, validate, fetch data, fill the template, optionally convert, then wrap the result.
 * When no template is passed, generate uses getDefaultTemplate. It then calls the validate and
 * getReportData hooks and fills an ODS, ODT or ODG template with the data. It sends the bytes
 * through an OpenOffice proxy when the requested format differs or a chart refresh is wanted.
 * Subclasses change behaviour by overriding these hooks. The class loader set on the generator is
 * handed to every document it fills.
 */
package com.gallabex.messeinfo.report;

import com.gallabex.i18n.I18NMessageException;
import com.gallabex.i18n.LocaleHelper;
import com.gallabex.report.od.ChartRefreshParameter;
import com.gallabex.report.od.DocumentFormat;
import com.gallabex.report.od.DrawingDocument;
import com.gallabex.report.od.ReportGenerationException;
import com.gallabex.report.od.SpreadsheetDocument;
import com.gallabex.report.od.TextDocument;
import com.gallabex.report.oo.OpenOfficeProxy;
import com.gallabex.report.ooservice.JODConverterService;
import com.gallabex.report.ooservice.OOJob;
import com.gallabex.report.parameter.DefaultReportParameter;
import com.gallabex.util.StreamHelper;
import com.gallabex.util.exception.ErrorMessageException;
import com.gallabex.xml.XMLContainer;

import de.brirotra.util.file.DocumentContainer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract public class AbstractReportGenerator implements IReportGenerator {

	private static final Logger log = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Name of the spreadsheet table that is dropped from filled ODS documents, so the output keeps
	 * no sample table.
	 */
	public static final String SAMPLE_DATA_TABLE = "SampleData";


	/**
	 * Stays null until setClassLoader is called, and is then passed to every document constructor
	 * in generate.
	 */
	private ClassLoader classLoader;


	@Override
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	@Override
	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}


	/**
	 * If true, the Spreadsheet-Reports will be generated with the latest
	 * data in the charts.
	 */
	protected boolean refreshChart() {
		// When an override returns true and the spreadsheet yielded chart refresh parameters,
		// generate runs the proxy even if template and output formats match.
		return false;
	}


	protected OpenOfficeProxy getOpenOfficeProxy()
	throws I18NMessageException, ReportGenerationException {
		// Default proxy with a fixed local URL; MIAbstractReportGenerator replaces it with one
		// built from configured properties.
		return new JODConverterService("http://localhost");
	}


	@Override
	public void validate(XMLContainer reportRequest){
	}


	// subclasses must override this method if they have report data to be generated
	public Object getReportData(XMLContainer reportRequest)
	throws ErrorMessageException, ReportGenerationException {
		// Returns null by default, and that null is passed unchanged to setValues and
		// getBaseFileName.
		return null;
	}


	@Override
	public DocumentContainer generate(XMLContainer reportRequest, DocumentContainer templateDocument)
	throws I18NMessageException, ReportGenerationException {
		try {

			// OK lets get started
			DefaultReportParameter reportParameter = new DefaultReportParameter(reportRequest);

			// Kept so the diagnostic context records whether the template came from the generator
			// itself.
			boolean useDefaultTemplate = (templateDocument == null);
			if (useDefaultTemplate) {
				templateDocument = getDefaultTemplate();
				if (templateDocument == null) {
					// A generator without a built-in template cannot go on; the outer catch wraps
					// this exception again.
					throw new ReportGenerationException("No template found");
				}
				log.info("Use template from ReportGenerator");
			}

			// does additional validations
			validate(reportRequest);


			// The one language value sets both the template filling and the Locale of the returned
			// document.
			String language = reportParameter.getLanguage();

			// get the data
			Object reportData = getReportData(reportRequest);



			// fill the template with the data 
			String templateExtension = templateDocument.getFilePostfix();
			byte[] data = null;

			ChartRefreshParameter[] chartRefreshParameters = null;

			// Diagnostic text given to each setValues call, naming the generator class, the
			// template and the user report.
			String contextInfo = "Creating report"
				+ ", creating class: " + this.getClass().getName()
				+ ", method: generate(XMLContainer, DocumentContainer"
					+ ", useDefaultTemplate: " + useDefaultTemplate
					+ ", templateDocument: " + templateDocument.getFileName()
					+ ", userReportPK: " + reportParameter.getUserReportPK()
					;

			DocumentFormat templateFormat = DocumentFormat.fromExtension(templateExtension);

			// Only the spreadsheet path collects chart refresh parameters and removes the sample
			// table. For any other template format no branch runs and data stays null.
			if (templateFormat == DocumentFormat.ODS) {
				SpreadsheetDocument spreadsheetDocument = new SpreadsheetDocument(templateDocument.getContent(), language, classLoader);
				spreadsheetDocument.setValues(reportData, contextInfo);
				chartRefreshParameters = spreadsheetDocument.getChartRefreshParameters();
				spreadsheetDocument.removeTable(SAMPLE_DATA_TABLE);
				data = spreadsheetDocument.getDocumentData();
			}
			else if (templateFormat == DocumentFormat.ODT) {
				TextDocument textDocument = new TextDocument(templateDocument.getContent(), language, classLoader);
				textDocument.setValues(reportData, contextInfo);
				data = textDocument.getDocumentData();
			}
			else if (templateFormat == DocumentFormat.ODG) {
				DrawingDocument drawingDocument = new DrawingDocument(templateDocument.getContent(), language, classLoader);
				drawingDocument.setValues(reportData, contextInfo);
				data = drawingDocument.getDocumentData();
			}


			// convert it to another type if necessary
			DocumentFormat reportFormat = reportParameter.getFormat();

			// For example, an ODS template requested as ODS with refreshChart false skips this
			// block and returns the filled bytes as they are.
			if (templateFormat != reportFormat || (refreshChart() && chartRefreshParameters != null)) {
				try {
					// prepare the conversion
					OOJob ooJob = new OOJob();
					ooJob.setInputFormat(templateFormat);
					ooJob.setOutputFormat(reportFormat);
					ooJob.setData(data);
					// The request's string form travels with the job as its meta info.
					ooJob.setMetaInfo(reportRequest.toString());
					if (refreshChart() && chartRefreshParameters != null) {
						ooJob.setChartRefreshParameters(chartRefreshParameters);
					}

					// execute it with an OpenOffice proxy
					data = getOpenOfficeProxy().prepareDocument(ooJob);
				}
				catch (Exception e) {
					e.printStackTrace();
					throw new ReportGenerationException(e);
				}
			}

			// The file extension comes from the requested format, not the template, so a converted
			// report is named for its output type.
			Locale locale = LocaleHelper.fromLanguage(language);
			String baseFileName = getBaseFileName(templateDocument, reportData);
			String reportFileExtension = reportFormat.getExtension();

			DocumentContainer reportDocument = new DocumentContainer(data, locale, baseFileName, reportFileExtension);

			return reportDocument;

		}
		catch (Exception e) {
			// Every failure, including a ReportGenerationException raised above, leaves as a new
			// ReportGenerationException wrapping the cause.
			throw new ReportGenerationException(e);
		}
	}


	/**
	 * Reads a resource relative to cls through Class.getResourceAsStream. Returns null and logs an
	 * error when no bytes are read, and also returns null after an IOException. The container
	 * carries no locale.
	 */
	protected DocumentContainer getTemplate(Class<?> cls, String fileName) {
		DocumentContainer documentContainer = null;
		try {
			try (InputStream is = cls.getResourceAsStream(fileName)) {
				byte[] templateData = StreamHelper.getByteArray(is);
				Locale locale = null;
				if (templateData != null) {
					documentContainer = new DocumentContainer(templateData, locale, fileName);
				}
				else {
					log.error("Could not load resource '{}' from package {}", fileName, cls.getPackageName());
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return documentContainer;
	}


	/**
	 * Resolves against the runtime subclass, so templates are looked up next to that subclass's
	 * class.
	 */
	protected DocumentContainer getTemplate(String fileName) {
		return getTemplate(getClass(), fileName);
	}


	/**
	 * Default ignores reportData; an override can derive the name from the data instead.
	 */
	protected String getBaseFileName(DocumentContainer templateDocument, Object reportData) {
		return templateDocument.getBaseFileName();
	}

}
