/*
 * Produces custom PDF documents for a progress report from template files. init derives three
 * directories from configuration: templates per report type, plus intermediate HTML and PDF output
 * per user. It creates them and lists the templates there. createDocument checks that the chosen
 * template and output name stay inside their folders and builds a print DTO by report type. It has
 * the print service render HTML from the template, then converts that HTML into a PDF under
 * pdfPath.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.PdfPrintConstants;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("reportDocumentsView")
public class ReportDocumentsView implements Serializable {

    private static final long serialVersionUID = 4830534615324986486L;

    @Autowired
    private IPrintPdfService printPdfService;

    @Autowired
    private IUiConfig uiConfig;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private ReportFlow reportFlow;

    private boolean initialized = false;

    private List<File> vmFiles;

    /**
     * Template name relative to vmPath; outputName is used under both htmlPath and pdfPath.
     */
    private String selectedFile;
    private String outputName;
    private String vmPath;
    private String htmlPath;
    private String pdfPath;
    private String reportType;

    /**
     * Example: customvm.path "/tpl" with reportType "projectProgressReport" gives
     * "/tpl/projectProgressReport"; the other two paths end in the user id.
     */
    public void init(String reportType) {
	if (initialized) {
	    return;
	}
	this.reportType = reportType;

	vmPath = new StringBuilder(String.valueOf(commonsConfigurationFactoryBean.getConfiguration().getString("customvm.path"))).append("/").append(reportType).toString();
	htmlPath = new StringBuilder(String.valueOf(commonsConfigurationFactoryBean.getConfiguration().getString("intermediate.path"))).append(File.separator).append(userSession.getUserId()).toString();
	pdfPath = new StringBuilder(String.valueOf(commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path"))).append(File.separator).append(userSession.getUserId()).toString();
	EMSUtil.createDirectoryIfNeeded(vmPath);
	EMSUtil.createDirectoryIfNeeded(htmlPath);
	EMSUtil.createDirectoryIfNeeded(pdfPath);

	File folder = new File(vmPath);
	vmFiles = projectService.getFilesForDocumentPrint(folder);
    }

    public void createDocument() {
	// A template must be chosen and must resolve to a path inside vmPath.
	if (selectedFile == null || selectedFile.isEmpty() || !isInsideFolder(vmPath, selectedFile)) {
	    FacesContext.getCurrentInstance().addMessage(null,
		    new FacesMessage(FacesMessage.SEVERITY_WARN, uiConfig.getValue("reporting.customDocuments.pleaseSelectATemplateFirst.label"),
			    uiConfig.getValue("reporting.customDocuments.pleaseSelectTemplateFirst.label")));
	    return;
	}

	// The output name is checked against both folders because both HTML and PDF outputs use it.
	if (outputName == null || outputName.isEmpty() || !isInsideFolder(pdfPath, outputName) || !isInsideFolder(htmlPath, outputName)) {
	    FacesContext.getCurrentInstance().addMessage(null,
		    new FacesMessage(FacesMessage.SEVERITY_WARN, uiConfig.getValue("reporting.costomDocuments.pleaseInsertOutputNameFirst.label"),
			    uiConfig.getValue("reporting.costomDocuments.pleaseInsertOutputNameFirst.label")));
	    return;
	}

	PrintPdfDTO printPdfDTO = null;
	ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

	String pdfConstant = null;
	String html = "";

	// Only two report types are handled; the partner report takes its print DTO from the report
	// flow, the project report builds one from the flow DTO.
	if (reportType.equals("partnerProgressReport")) {
	    printPdfDTO = reportFlow.createprPrintPdfDTO();
	    pdfConstant = PdfPrintConstants.PARTNER_PROGRESS_REPORT.getKey();
	    html = printPdfService.createHTML(printPdfDTO, pdfConstant, null, repflowDTO, reportFlow, true, vmPath, selectedFile, outputName).toString();
	} else if (reportType.equals("projectProgressReport")) {
	    printPdfDTO = createProjectProgressPrintPdfDTO();
	    pdfConstant = PdfPrintConstants.PROJECT_PROGRESS_REPORT.getKey();
	    html = printPdfService.createHTML(printPdfDTO, pdfConstant, null, repflowDTO, reportFlow, true, vmPath, selectedFile, outputName).toString();
	} else {
	    // inform user that report type is unknown
	    FacesContext.getCurrentInstance().addMessage(null,
		    new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("reporting.costomDocuments.unknownReportType.label"),
			    uiConfig.getValue("reporting.costomDocuments.unknownReportType.label")));
	    return;	    
	}
	
	// The rendered HTML is wrapped in a writer, the form the PDF conversion takes.
	StringWriter strWrt = new StringWriter();
	strWrt.getBuffer().append(html);
	printPdfService.createPdfFromHtml(printPdfDTO, strWrt, pdfPath, outputName);
	EMSUtil.showInfoMessage(uiConfig.getValue("reporting.costomDocuments.documentPrinted.label"));
    }

    /**
     * Copies project, report, programme, period and progress report from the flow DTO into a fresh
     * application DTO, then adds the user's language, id and name and the current time.
     */
    private PrintPdfDTO createProjectProgressPrintPdfDTO() {
	ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
	PrintPdfDTO printPdfDTO = new PrintPdfDTO();
	ApplicationDTO appDTO = new ApplicationDTO();
	appDTO.setProject(repflowDTO.getProject());
	appDTO.setPpreport(repflowDTO.getPpreport());
	appDTO.setProgramme(repflowDTO.getProgramme());
	appDTO.setPeriod(repflowDTO.getPeriod());
	appDTO.setProgressreportDTO(repflowDTO.getProgressreportDTO());
	printPdfDTO.setAppDTO(appDTO);
	printPdfDTO.setLanguage(userSession.getLanguage());
	printPdfDTO.setUserId(userSession.getUserId());
	printPdfDTO.setUsername(userSession.getUser());
	printPdfDTO.setDate(new Date());

	return printPdfDTO;
    }

    /**
     * Both paths are made canonical, resolving ".." and links, and the file must start with the
     * folder path plus a separator, so "/out2/x" does not match base "/out". Example: base "/out"
     * with name "../etc/x" resolves to "/etc/x" and yields false; "." resolves to "/out" itself
     * and also yields false. An IOException yields false.
     */
    private static boolean isInsideFolder(String base, String name) {
	try {
	    File folder = new File(base).getCanonicalFile();
	    File file = new File(folder, name).getCanonicalFile();
	    String prefix = folder.getPath().endsWith(File.separator) ? folder.getPath() : folder.getPath() + File.separator;
	    return file.getPath().startsWith(prefix);
	} catch (IOException e) {
	    return false;
	}
    }

    /**
     * Drops the last extension: "summary.vm" gives "summary"; a name without a dot makes substring
     * throw.
     */
    public String getDocumentLabel(String name) {
	return name.substring(0, name.lastIndexOf("."));
    }

    public List<File> getVmFiles() {
	return vmFiles;
    }

    public void setVmFiles(List<File> vmFiles) {
	this.vmFiles = vmFiles;
    }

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
