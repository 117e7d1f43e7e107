/*
 * Lets a user render a PDF from a template file chosen from a configured template folder. init
 * runs prepareData once, which resolves the template, PDF and intermediate folders (the last two
 * per user id), creates them and lists the template files through the project service.
 * createDocument checks the selected file and the output name and confirms that the resolved
 * template path stays inside the template folder. It then builds the print DTO through
 * ApplicationFlow and passes it to the PDF service. Every failure ends in an error message;
 * success ends in an info message.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.html2pdf.IPdfService;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This bean prepares the view to create custom documents
 * 
 */

@Component("documentView")
@Scope("view")
public class DocumentView implements Serializable {

	private static final long serialVersionUID = -5444674356058694296L;

	@Autowired
	private ApplicationFlow applicationFlow;

	@Autowired
	private IApplicationSettings applicationSettings;

	@Autowired
	private IPrintPdfService printPdfService;

	@Autowired
	private IPdfService pdfService;

	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private IUserSession userSession;

	// Injecting the factory bean, not the instance.
	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

	@Autowired
	private IProjectService projectService;

	private boolean initialized = false;

	/**
	 * Template files listed by the project service for the page to offer; only set by prepareData.
	 */
	private List<File> vmFiles;

	private String selectedFile;

	/**
	 * The pdf and html paths end in the user id; for example, pdf.path "/data/pdf" and user id 7
	 * give "/data/pdf/7" with a Unix separator.
	 */
	private String vmPath;
	private String htmlPath;
	private String pdfPath;

	private String outputName;

	public void init() {
		if (!initialized) {
			prepareData();
			initialized = true;
		}
	}

	private void prepareData() {
		vmPath = commonsConfigurationFactoryBean.getConfiguration().getString("customvm.path");
		// Force each gui-user to have his own subfolder
		pdfPath = new StringBuilder().append(commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path"))
		                             .append(File.separator)
		                             .append(userSession.getUserId())
		                             .toString();
		htmlPath = new StringBuilder().append(commonsConfigurationFactoryBean.getConfiguration().getString("intermediate.path"))
		                              .append(File.separator)
		                              .append(userSession.getUserId())
		                              .toString();
		EMSUtil.createDirectoryIfNeeded(vmPath);
		EMSUtil.createDirectoryIfNeeded(pdfPath);
		EMSUtil.createDirectoryIfNeeded(htmlPath);
		File folder = new File(vmPath);
		vmFiles = projectService.getFilesForDocumentPrint(folder);
	}

	public void createDocument() {
		try {
			// An empty selection stops here with an error and creates nothing.
			if (StringUtils.isEmpty(selectedFile)) {
				Utils.showErrorMessage(new StringBuilder().append(uiConfig.getValue("application.form.customDocuments.couldNotCreateDocument.label"))
				                                          .append(" ")
				                                          .append(uiConfig.getValue("application.form.customDocuments.pleaseSelectVmTemplateFirst.label"))
				                                          .toString());
				return;
			}
			// Only ASCII letters, digits and spaces are allowed: "report 1" passes, while
			// "report_1" or "../x" fail, as does a blank name. A null name makes the matcher
			// throw, which the outer catch turns into the error-log message.
			Pattern p = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(outputName);
			if (m.find() || StringUtils.isBlank(outputName)) {
				Utils.showErrorMessage(new StringBuilder().append(uiConfig.getValue("application.form.customDocuments.couldNotCreateDocument.label"))
				                                          .append(" ")
				                                          .append(uiConfig.getValue("application.form.customDocuments.theOutputNameIsNotCorrect.label"))
				                                          .toString());
				return;
			}

			// Rebuilds the template folder from the configuration with a trailing separator, so
			// the selected file name is appended as a child of that folder.
			String templateFolder = new StringBuilder().append(commonsConfigurationFactoryBean.getConfiguration().getString("customvm.path"))
			                                           .append(File.separator)
			                                           .toString();
			String path = new StringBuilder().append(templateFolder)
			                                 .append(selectedFile)
			                                 .toString();
			// The canonical check rejects selections such as "../other.vm" that resolve outside
			// the folder, and it shows the same message as a missing selection.
			if (!isInsideFolder(templateFolder, path)) {
				Utils.showErrorMessage(new StringBuilder().append(uiConfig.getValue("application.form.customDocuments.couldNotCreateDocument.label"))
				                                          .append(" ")
				                                          .append(uiConfig.getValue("application.form.customDocuments.pleaseSelectVmTemplateFirst.label"))
				                                          .toString());
				return;
			}

			PrintPdfDTO printPdfDTO = new PrintPdfDTO();
			printPdfDTO = applicationFlow.preparePrintPdfDTO("template.file", "");
			// Copies the project from the application DTO onto the print DTO before rendering.
			printPdfDTO.setProject(printPdfDTO.getAppDTO().getProject());
			pdfService.projectToPdf(printPdfDTO.getAppDTO(), path, printPdfDTO, outputName);
		} catch (Exception e) {
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
			Utils.showErrorMessage(new StringBuilder().append(uiConfig.getValue("application.form.customDocuments.couldNotCreateDocument.label"))
			                                          .append(" ")
			                                          .append(uiConfig.getValue("application.form.customDocuments.pleaseConsultErrorLog.label"))
			                                          .toString());
			return;
		}

		Utils.showInfoMessage(uiConfig.getValue("application.form.customDocuments.documentSuccessfullyCreated.label"));
	}

	/**
	 * Appending the separator keeps a sibling folder from matching: base "/tpl/" does not prefix
	 * "/tpl2/x", which a bare "/tpl" would.
	 */
	private boolean isInsideFolder(String folder, String path) throws IOException {
		String base = new File(folder).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return new File(path).getCanonicalPath().startsWith(base);
	}

	/**
	 * Strips the extension for display, so "offer.vm" becomes "offer"; a name with no dot makes
	 * substring throw, because lastIndexOf returns -1.
	 */
	public String getDocumentLabel(String name) {
		return name.substring(0, name.lastIndexOf("."));
	}

	/***********************************************************************************************
	 * Getter
	 **********************************************************************************************/

	public List<File> getVmFiles() {
		return vmFiles;
	}

	/***********************************************************************************************
	 * Getter & Setter
	 **********************************************************************************************/

	public String getSelectedFile() {
		return selectedFile;
	}

	public void setSelectedFile(String selectedFile) {
		this.selectedFile = selectedFile;
	}

	public String getOutputName() {
		return outputName;
	}

	public void setOutputName(String outputName) {
		this.outputName = outputName;
	}

}
