/*
 * Backs a view-scoped page for the FLC certificate of the partner report held in the flow-scope
 * variable repflowDTO. init loads the certificate for the report once; printHTML renders it to
 * HTML kept in htmlInput, printPDFfromHTML turns that HTML into a PDF and clears it, and
 * saveFlcCertificate stores the certificate. Before print data is built, setValues reloads the
 * project, lead partner, period and certificate partner into the flow-scope DTO, so printHTML has
 * to run before printPDFfromHTML.
 */
package at.plot.eMS.gui.flows.application.partnerReporting;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.PdfPrintConstants;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;

import org.primefaces.event.CloseEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("flcCertificateView")
@Scope("view")
public class FlcCertificateView implements Serializable {

	private static final long serialVersionUID = -4256279304093603079L;
	
	@Autowired
	private IPrintPdfService printPdfService;
	@Autowired
	private IUserSession userSession;
	@Autowired
	private IReportService reportService;
	@Autowired
	private IProjectService projectService;
	@Autowired
	private IPartnerService partnerService;
	@Autowired
	private ReportFlow reportFlow;
	@Autowired
	private LastVisited lastVisited;
	
	/**
	 * Re-read from flow scope by getRepflowDTO at the start of each entry point, so it follows the
	 * current flow state rather than the state at construction.
	 */
	private ReportFlowDTO repflowDTO;
	
	/**
	 * HTML produced by printHTML and consumed by printPDFfromHTML; null when no preview is open.
	 */
	private String htmlInput;
	
	private boolean flcVerified;
	
	/**
	 * Makes repeated init calls on the same view instance do nothing after the first.
	 */
	private boolean initialized = false;
	
	/**
	 * Constructor of FlcCertificateView.
	 */
	public FlcCertificateView() {
		htmlInput = null;
	}
	
	/**
	 * init.
	 */
	public void init() {
		if(!initialized){
			this.initialized = true;
			this.getRepflowDTO();
			// Stays true when the report is missing or carries no flag.
			flcVerified = true;
			if (repflowDTO.getPpreport()!=null){
				if (repflowDTO.getPpreport().getFlcVerified() != null){
					flcVerified = repflowDTO.getPpreport().getFlcVerified();
				}
				// Looks the certificate up by the report id alone, passing null for the other two
				// keys.
				CertificateDTO certificateDTO = reportService.getCertificateDTObyForeignKeys(null, null, repflowDTO.getPpreport().getId());
				repflowDTO.setCertificateDTO(certificateDTO);
			}
			lastVisited.setLastReport("other");

		}
		
	}
	
	/**
	 * Prints html for flc certificate report. 
	 */
	public void printHTML(){
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		// createprPrintPdfDTO is evaluated as the first argument, so its reloads run before
		// createHTML is called.
		htmlInput = printPdfService.createHTML(createprPrintPdfDTO(), PdfPrintConstants.FLC_CERTIFICATE.getKey(), null, repflowDTO, null, false, null, null, null).toString();
	}
	
	/**
	 * Prints pdf for flc certificate report from html view. 
	 */
	public void printPDFfromHTML(){
		StringWriter strWrt= new StringWriter();
		// If printHTML has not run, htmlInput is null and StringBuffer.append writes the text
		// "null".
		strWrt.getBuffer().append(htmlInput);
		printPdfService.createPdfFromHtml(createprPrintPdfDTO(), strWrt, PdfPrintConstants.FLC_CERTIFICATE.getKey());
		htmlInput = null;
	}

	/**
	 * Needs a certificate with a partner id in the flow DTO; the full name joins first and last
	 * name with one space.
	 */
	private PrintPdfDTO createprPrintPdfDTO() {
		setValues();
		PrintPdfDTO printPdfDTO = new PrintPdfDTO();
		ApplicationDTO appDTO = new ApplicationDTO();
		appDTO.setProject(repflowDTO.getProject());
		appDTO.setCertificateDTO(repflowDTO.getCertificateDTO());
		appDTO.setProgramme(repflowDTO.getProgramme());
		appDTO.setPeriod(repflowDTO.getPeriod());
		printPdfDTO.setAppDTO(appDTO);
		printPdfDTO.setLanguage(userSession.getLanguage());
		printPdfDTO.setUserId(userSession.getUserId());
		printPdfDTO.setUsername(userSession.getUser());
		printPdfDTO.setUserFullname(userSession.getName()+" "+userSession.getLastName());
		printPdfDTO.setFlcDTO(projectService.getFlcDTOByPartnerId(repflowDTO.getCertificateDTO().getPartnerDTO().getId()));
		printPdfDTO.setDate(new Date());
		return printPdfDTO;
	}
	
	private void setValues() {
		this.getRepflowDTO();
		try {
			// A failure here is printed and skipped, keeping the earlier project; only the first
			// lead partner returned is used.
			repflowDTO.setProject(projectService.loadProjectSummary(repflowDTO.getProject()));
			repflowDTO.getProject().setLeadPartner(
					partnerService.getLeadPartner(repflowDTO.getProject().getId())[0]);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		repflowDTO.getProject().setProjectPrefix(reportFlow.getPrefix_Report());

		try {
			repflowDTO.setPeriod(projectService.loadPeriod(repflowDTO.getPeriod().getId()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Replaces the certificate's partner with one freshly loaded by the same id.
		repflowDTO.getCertificateDTO().setPartnerDTO(partnerService.findPartnerById(repflowDTO.getCertificateDTO().getPartnerDTO().getId()));
		
	}
	
	/**
	 * Saves flc certificate report. 
	 */
	public void saveFlcCertificate(){
		this.getRepflowDTO();
		reportService.saveFlcReportToDB(repflowDTO.getCertificateDTO());	
	}
	
	/**
	 * Closes dialog. 
	 * @param event close event
	 */
	public void exitDialog(CloseEvent event){
		// Drops the preview HTML when the dialog closes, so a later PDF cannot be made from a
		// stale render.
		htmlInput = null;
	}
	
	private void getRepflowDTO(){
		repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
	}
	
	public String getHtmlInput() {
		return htmlInput;
	}

	public void setHtmlInput(String htmlInput) {
		this.htmlInput = htmlInput;
	}

	public boolean isFlcVerified() {
		return flcVerified;
	}
}
