/*
 * Drives a view-scoped page where a partner's reported expenditures are certified, and where the
 * certificate is checked, submitted and printed. Every method reads and updates one shared
 * ReportFlowDTO held in the flow scope under "repflowDTO". init first loads or creates that DTO's
 * certificate, because the expenditure sums and the print data read it afterwards. Sums and
 * invoices are picked by one of three cases: a verified report goes through its certificate, the
 * all-open-invoices flag goes through project and partner, and any other report goes through
 * itself. Printing takes two calls: printFlcCertificate builds and keeps the print DTO along with
 * an HTML preview, and printFlcCertificateToPdf turns that preview into a downloaded PDF and then
 * clears both.
 */
package at.plot.eMS.gui.flows.application.report;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.dto.helper.ExpendituresSumListFlcDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.ChecklistTypes;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.IChecklistService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IEMSCheckPluginHandler;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.io.Serializable;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Backing bean for the report flow 
 * Report of the FLC for a partner/for all partners
 * Has method to check/submit a report
 * Will create and refresh PartnerreportHTML
 *
 */
@Component("reportFLCView")
@Scope("view")
public class ReportFLCView implements Serializable {
	
	private static final long serialVersionUID = -4897824385275444085L;
	
	
	/**
	 * Guards init so its loading and certificate creation run at most once for each view instance,
	 * even if the page calls init on every request.
	 */
	private boolean initialized = false;	

	@Autowired
	private IDataCache dataCache;
	
	@Autowired
	private IUiConfig uiConfig;
	
	@Autowired
	private IUserSession userSession;
	
	@Autowired
	private IApplicationSettings applicationSettings;

	@Autowired
	private IPartnerService partnerService;
	
	@Autowired
	private IReportService reportService;
	
	@Autowired
	private IChecklistService checklistService;
		
	@Autowired
	private LastVisited lastVisited;
	
	@Autowired
	private ReportFlow reportFlow;
	
	@Autowired
	private IPrintPdfService printPdfService;
	
	@Autowired
	private IProjectService projectService;
	
	@Autowired
	private IEMSCheckPluginHandler emsCheckPluginHandler;
	
	@Autowired
	private IAutoMessageHelper autoMessageHelper;
		

	/**
	 * Passed to the check plugin in checkCertificate along with the user's language.
	 */
	@Autowired
	public II18n i18n;
	
	//AUX
	
	private List<ExpendituresSumListFlcDTO> expendituresSumListFlcDTOs = new ArrayList<ExpendituresSumListFlcDTO>();
	/**
	 * Total row of the expenditure sums; getTotalEligiblePercentage subtracts netrevenue's amounts
	 * from its amounts.
	 */
	private ExpendituresSumListFlcDTO sumWithoutNetRevenue;
	/**
	 * After a successful load this is never null, because a missing service result is replaced by
	 * a new empty DTO.
	 */
	private ExpendituresSumListFlcDTO netrevenue;
	
	/**
	 * Budget lines from the shared data cache, set once in init.
	 */
	private List<BudgetLineDTO> budgetLineDTOList;
	
	//FOR PRINT - HTML preview of the certificate
	private String htmlInput;  
	
	//FOR PRINT - Certificate
	private CertificateDTO certificateForPrint;
	/**
	 * Progress report of the printed certificate, stored in the print DTO's map under that
	 * certificate's id.
	 */
	private PartnerprogressreportDTO progressReportForPrint;
	private List<ChecklistDTO> checklistsForPrint;
	/**
	 * The DTO last built by createPrintPdfDTO; printFlcCertificateToPdf reuses it so the PDF is
	 * made from the same data as the preview, then sets it back to null.
	 */
	private PrintPdfDTO printPdfDTOSave;
	
	
	

	
	/** 
	 * initializes the view once
	 */	
	public void init(){
		if(!initialized){
			initialized = true;
			
			//loads certifcate -> if no certificate for this partner and this progressreport -> create
			loadCertifiacte();
			// Taken from the data cache, not reloaded from a service.
			budgetLineDTOList = this.dataCache.getBudgetLineList();
			
			// Must come after loadCertifiacte, since the verified case reads the certificate that
			// was just set on repflowDTO.
			loaddExpendituresSumListFlc();
			//LOAD report / partner / statusreport / certificate for print purposes
			loadCertificateForPrint();
			
			// Records this flow's key as the last visited report.
			this.lastVisited.setLastReport("openReportMain2");

		}
	}
	

	/**
	 * get the i18n title strings
	 * @return title string
	 */
	public String getTitle(){
		// Picks one of three titles: for a verified report, a label joined with partner number,
		// period number and report number; otherwise either the open-expenditures label followed
		// by the partner's English name, or a plain label.
		String title = "";
		ReportFlowDTO repflowDTO = ((ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO"));
		if (repflowDTO.getPpreport().getFlcVerified()){
			title = uiConfig.getValue("reporting.partnerReporting1a.declaredReportExpenditures.label") + " - " + 
			uiConfig.getValue("reporting.partnerReporting1a.partner.label") + " " + repflowDTO.getPpreport().getPartner().getPartnerNumber()  + 
			" " + uiConfig.getValue("reporting.partnerReporting1a.period.label") + " " + repflowDTO.getPpreport().getPeriod().getPeriodNumber() + " " +
			uiConfig.getValue("reporting.partnerReporting1a.report.label") + " " + repflowDTO.getPpreport().getReportnumber();
		}else{
			if (repflowDTO.isAllOpenInvoices()){
				title = uiConfig.getValue("reporting.partnerReporting1a.openExpendituresOf.label") + repflowDTO.getPartner().getNameEngl();
			}else{
				title = uiConfig.getValue("reporting.partnerReporting1a.openReportExpenditures.label");
			}
		}
		return title;
	}


	/**
	 * load the certificate if the partner and report is given
	 */
	private void loadCertifiacte() {
		// Reloads the partner and the report by their ids, so later steps work with stored values
		// rather than those the flow carried in.
		ReportFlowDTO repflowDTO = ((ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO"));
		
		//read actual values
		repflowDTO.setPartner(partnerService.findPartnerById(repflowDTO.getPartner().getId()));
		repflowDTO.setPpreport(reportService.loadPartnerProgressReport(repflowDTO.getPpreport().getId()));
		
		//get the certificate if it is already created 
		CertificateDTO c = reportService.getCertificateDTObyForeignKeys(null,  null,repflowDTO.getPpreport().getId());
		// An existing certificate for this report is used as it stands, and nothing is copied into
		// it.
		if (c != null){
			repflowDTO.setCertificateDTO(c);
			return;
		}
		// Cleared first, so a report without a positive id ends up with no certificate instead of
		// one left over from before.
		repflowDTO.setCertificateDTO(null);
		//create the certificate if it does not exist
		if (repflowDTO.getPpreport().getId() ==null || repflowDTO.getPpreport().getId()<=0){
			// Unsaved reports (null or non-positive id) get no certificate created.
			return;
		}
		// Creates and saves a new certificate for partner, project and report, then fills some of
		// its fields from the partner's latest other certificate in the project.
		repflowDTO.setCertificateDTO(reportService.saveCertificate(repflowDTO.getPartner(), repflowDTO.getProject(), repflowDTO.getPpreport().getId(), null));
		if (repflowDTO.getProject().getId() != null){
			List<CertificateDTO> certificates = reportService.loadCertificateDTOList(repflowDTO.getProject().getId());
			// id -1 means no match yet; index points at the best match. Example: certificates 3, 7
			// (the new one) and 5 for this partner and 9 for another partner: 7 is skipped as the
			// new one, 9 as another partner's, so id ends as 5.
			int id=-1;
			int index =0;
			for (int i=0;i<certificates.size();i++){
				if (certificates.get(i).getPartnerDTO() != null){
					if (repflowDTO.getPartner().getId().equals(certificates.get(i).getPartnerDTO().getId())){
						// Leaves out the new certificate itself, so only an earlier certificate
						// can serve as the source.
						if (certificates.get(i).getId().intValue() > id && !certificates.get(i).getId().equals(repflowDTO.getCertificateDTO().getId())){
							id = certificates.get(i).getId();
							index = i;
						}
					}
				}
			}
			// Runs only when a previous certificate of this partner exists; a partner's first
			// certificate keeps the values the service created it with.
			if(id != -1){
				CertificateDTO certificate = certificates.get(index); // highest id = latest other certificate of this partner
				repflowDTO.getCertificateDTO().setSeparateAccounting(certificate.getSeparateAccounting());
				repflowDTO.getCertificateDTO().setVatRecovery(certificate.getVatRecovery());
				repflowDTO.getCertificateDTO().setVatComment(certificate.getVatComment());
				repflowDTO.getCertificateDTO().setAccountCommunicated(certificate.getAccountCommunicated());
				repflowDTO.getCertificateDTO().setAccountComment(certificate.getAccountComment());
				repflowDTO.getCertificateDTO().setPartnershipAgreement(certificate.getPartnershipAgreement());
				repflowDTO.getCertificateDTO().setPartnershipComment(certificate.getPartnershipComment());
				repflowDTO.getCertificateDTO().setDocumentOriginal(certificate.getDocumentOriginal());
				repflowDTO.getCertificateDTO().setDocumentCopy(certificate.getDocumentCopy());
				repflowDTO.getCertificateDTO().setDocumentElectronic(certificate.getDocumentElectronic());
				// Saves the copied settings; without this call they would exist only on the flow's
				// DTO.
				reportService.saveFlcReportToDB(repflowDTO.getCertificateDTO());
			}
		}
	}
	
	/**
	 * @return netRevenue id
	 */
	public Integer getNetRevId() {
		// Lets the page pick out the net revenue budget line by id.
		return BudgetLineTypes.NETREVENUE.getId();
	}

	/**
	 * load the FLC expenditure sums
	 */

	public void loaddExpendituresSumListFlc() {
		// Any exception is printed and swallowed, so the fields keep whatever was assigned before
		// the failure and the page still renders.
		try {
			ReportFlowDTO repflowDTO = ((ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO"));
			// Verified case: sums come from the certificate, so it needs loadCertifiacte to have
			// run first.
			if (repflowDTO.getPpreport().getFlcVerified()){
				this.expendituresSumListFlcDTOs = this.reportService.getExpendiruesSumListForFLC(repflowDTO.getCertificateDTO(), true);
				this.sumWithoutNetRevenue = this.reportService.getExpendiruesSumWithoutNetrevenue(repflowDTO.getCertificateDTO(), true);
				if(sumWithoutNetRevenue != null){
					// A null or zero certified amount becomes a fresh BigDecimal zero, so
					// getTotalEligiblePercentage can subtract it.
					if (sumWithoutNetRevenue.getCertifiedAmount() == null || sumWithoutNetRevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO) == 0){
						sumWithoutNetRevenue.setCertifiedAmount(new BigDecimal(0));
					}
				}
				this.netrevenue = this.reportService.getExpendiruesSumNetrevenue(repflowDTO.getCertificateDTO(), true);
				if(netrevenue != null){
					if (netrevenue.getCertifiedAmount() == null || netrevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO) == 0){
						netrevenue.setCertifiedAmount(new BigDecimal(0));
					}
				}else{
					// No net revenue from the service is replaced by an empty DTO, which keeps the
					// getters null-safe on the field itself.
					netrevenue = new ExpendituresSumListFlcDTO();
				}
				
			}else if(repflowDTO.isAllOpenInvoices()){
				// All-open-invoices case: sums cover every open invoice of this partner in the
				// project, not one report.
				this.expendituresSumListFlcDTOs = this.reportService.getExpendiruesSumListForFLC(repflowDTO.getProject().getId(),repflowDTO.getPartner().getId(), true);
				this.sumWithoutNetRevenue = this.reportService.getExpendiruesSumWithoutNetrevenue(repflowDTO.getProject().getId(),repflowDTO.getPartner().getId(), true);
				if(sumWithoutNetRevenue != null){
					if (sumWithoutNetRevenue.getCertifiedAmount() == null || sumWithoutNetRevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO) == 0){
						sumWithoutNetRevenue.setCertifiedAmount(new BigDecimal(0));
					}
				}
				this.netrevenue = this.reportService.getExpendiruesSumNetrevenue(repflowDTO.getProject().getId(),repflowDTO.getPartner().getId(), true);
				if(netrevenue != null){
					if (netrevenue.getCertifiedAmount() == null || netrevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO) == 0){
						netrevenue.setCertifiedAmount(new BigDecimal(0));
					}
				}else{
					netrevenue = new ExpendituresSumListFlcDTO();
				}
			}else{
				// One-element array holding the partner's id, or -1 when the flow has no partner.
				Integer[] possiblep = new Integer[1];
				if(repflowDTO.getPartner() != null){
					possiblep[0] = repflowDTO.getPartner().getId();
				}else{
					possiblep[0] = -1;
				}
				// The same partner as a list, but left empty when there is no partner, unlike
				// possiblep.
				List<Integer> possiblePartners = new LinkedList<Integer>();
				if (repflowDTO.getPartner() != null){
					possiblePartners.add(repflowDTO.getPartner().getId());
				}
				// Report case: sums by the current progress report and partner list, with false as
				// the last argument where the other two cases pass true.
				this.expendituresSumListFlcDTOs = this.reportService.getExpendiruesSumListForFLC(repflowDTO.getPpreport(), possiblePartners, false);
				this.sumWithoutNetRevenue = this.reportService.getExpendiruesSumWithoutNetrevenue(repflowDTO.getPpreport(), possiblePartners, possiblep, false);
				if(sumWithoutNetRevenue != null){
					if (sumWithoutNetRevenue.getCertifiedAmount() == null || sumWithoutNetRevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO) == 0){
						sumWithoutNetRevenue.setCertifiedAmount(new BigDecimal(0));
					}
				}
				this.netrevenue = this.reportService.getExpendiruesSumNetrevenue(repflowDTO.getPpreport(), possiblePartners, possiblep, false);
				if(netrevenue != null){
					if (netrevenue.getCertifiedAmount() == null || netrevenue.getCertifiedAmount().compareTo(BigDecimal.ZERO) == 0){
						netrevenue.setCertifiedAmount(new BigDecimal(0));
					}
				}else{
					netrevenue = new ExpendituresSumListFlcDTO();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * get the total percentage of the certificated and declared
	 * @return elgigbility
	 */
	public BigDecimal getTotalEligiblePercentage(){
		// Certified and declared totals each have net revenue subtracted, then form a percentage:
		// certified 800 and declared 1000 give 0.8000 times 100 = 80.0000; 1 of 3 rounds HALF_UP
		// to 0.3333 before multiplying, giving 33.3300.
		BigDecimal certified = sumWithoutNetRevenue.getCertifiedAmount().subtract(netrevenue.getCertifiedAmount());
		BigDecimal declared = sumWithoutNetRevenue.getDeclareAmountInEUR().subtract(netrevenue.getDeclareAmountInEUR());
		if(declared != null){
			// A zero declared total returns 0 rather than dividing by zero.
			if (declared.compareTo(BigDecimal.ZERO)!=0){
				return certified.divide(declared,4,RoundingMode.HALF_UP).multiply(new BigDecimal(100));
			}else{
				return BigDecimal.ZERO;
			}
		}else{
			return BigDecimal.ZERO;
		}
	}
	
	/**
	 * switch true / false flag
	 */
	public void switchFlag(){
		// Flips the all-open-invoices flag; getTitle, loaddExpendituresSumListFlc and
		// loadFLCinvoices take a different case on their next call, but nothing is reloaded here.
		ReportFlowDTO repflowDTO = ((ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO"));
		repflowDTO.setAllOpenInvoices(!repflowDTO.isAllOpenInvoices());
	}
	
	/**
	 * loads all FLC invoices for a report
	 * @return list of invoiceDTOs to be filled
	 */
	private List<InvoiceDTO> loadFLCinvoices() {
		List<InvoiceDTO> invoiceDTOList = new LinkedList <InvoiceDTO>();
		ReportFlowDTO repflowDTO = ((ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO"));
		// Stays false when the flow has no report, which sends the lookup to one of the two other
		// cases.
		boolean flc_verified = false;
		if (repflowDTO.getPpreport() != null){
			flc_verified = repflowDTO.getPpreport().getFlcVerified();
		}
		// Verified reports with a saved certificate load invoices by certificate id; a verified
		// report without one falls through to the cases below.
		if (flc_verified && (repflowDTO.getCertificateDTO() != null) && (repflowDTO.getCertificateDTO().getId() != null)){
			invoiceDTOList = this.reportService.getInvoiceDTOList(null, null, null, null, null, null, null, ReportControlRole.FLC.getKey(), repflowDTO.getCertificateDTO().getId(), flc_verified, null);
		
		}else if (repflowDTO.isAllOpenInvoices()){
			// Open-invoices case: by project and partner, with no report id.
			invoiceDTOList = this.reportService.getInvoiceDTOList(null, null,  repflowDTO.getProject().getId(),repflowDTO.getPartner().getId(), null, null, null, ReportControlRole.FLC.getKey(), null, flc_verified, null);
		
		} else {
			// Default case: by project and report id; every case passes the FLC role key.
			invoiceDTOList = this.reportService.getInvoiceDTOList(null, null, repflowDTO.getProject().getId(), null, null, null, repflowDTO.getPpreport().getId(), ReportControlRole.FLC.getKey(), null, flc_verified, null);
		}
		return invoiceDTOList;
	}

	/** 
	 * prepares the certificates
	 * */
	public void prepCertificate(BigDecimal declaredTotal){
		// Re-reads the certificate by report id, stamps the declared total and today's date, and
		// assigns a number from getMaxCertNumber for the partner only when none is set yet, so an
		// existing number is kept. If no certificate is found, the flow's certificate is left
		// unchanged.
		ReportFlowDTO repflowDTO = ((ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO"));
		CertificateDTO certificateDTO = this.reportService.getCertificateDTObyForeignKeys(null, null, repflowDTO.getPpreport().getId());
		if (certificateDTO != null) {
			certificateDTO.setDeclaredTotal(declaredTotal);
			certificateDTO.setCertDate(new Date());
			if (certificateDTO.getCertNumber() == null){
				certificateDTO.setCertNumber(reportService.getMaxCertNumber(certificateDTO.getPartnerDTO().getId()));
			}
			repflowDTO.setCertificateDTO(certificateDTO);
		}
	}
	
	/**
	 * standard submit -> certifies the invoices, saves the certificate
	 * and sets the report to verified by FLC
	 */

	public void submit(BigDecimal declaredTotal) {
		// Read outside the try so the catch block can log the project id.
		ReportFlowDTO repflowDTO = ((ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO"));

		try {			
			// Runs first so the invoices below are linked to the refreshed certificate with its
			// number and total.
			this.prepCertificate(declaredTotal);
			String financeProgressReportState = (String) EMSUtil.getFlowScopeVar("financeProgressReportState");
			for (InvoiceDTO invoiceDTO : loadFLCinvoices()){
				// Only non-null invoices flagged as verified are certified; the first submission
				// date is set once and kept on later submits.
				if (invoiceDTO != null && invoiceDTO.getFlcVerified()){
					if(invoiceDTO.getDateOfFirstSubmission() == null){
						invoiceDTO.setDateOfFirstSubmission(new Date());
					}
					
					//save euro amount
					invoiceDTO = reportService.calcDeclaredAmountInEur(invoiceDTO);
					
					//certify invoice and set certificate
					invoiceDTO = this.reportService.prepareInvoiceFlc(invoiceDTO, repflowDTO.getCertificateDTO());
					
					//save in DB
					this.reportService.saveInvoice(invoiceDTO, repflowDTO.getCertificateDTO(), true, financeProgressReportState);
				}
			}
						
			//set report to being verified by FLC
			repflowDTO.getPpreport().setFlcVerified(Boolean.TRUE);
			//set verification date
			repflowDTO.getPpreport().setFlcDatVerified(new Date());
			// Records who verified the report, next to the verified flag and date, before the
			// report is saved.
			repflowDTO.getPpreport().setFlcVerifiedBy(userSession.getUserId());
			this.reportService.savePartnerProgressReport(repflowDTO.getPpreport());
			
			//set certificate finished/submCF
			repflowDTO.getCertificateDTO().setChecklistFinished(true);
			// Marks the certificate's checklist finished and stamps the submission date before
			// saving.
			repflowDTO.getCertificateDTO().setSubmissionByPartner(new Date());
			reportService.saveCertificate(repflowDTO.getCertificateDTO());
			// Both risk checklists are finalized only after the certificate has been saved.
			this.reportService.finalizeInherentRiskChecklist(repflowDTO.getCertificateDTO());
			this.reportService.finalizeControlRiskChecklist(repflowDTO.getCertificateDTO());
			//LOG
			this.projectService.logAuditWithTransaction(this.userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(),
							repflowDTO.getProject().getId(), null, null, "Cert: SUBMIT", "SUBMIT CERTIFICATE " + repflowDTO.getCertificateDTO().getId());
			// Rebuilt after the report and certificate are saved, so the HTML shows the verified
			// state.
			reportFlow.createAndSavePartnerReportHTML();
			//AUTOMESSAGE
			Set<Integer> ids = new LinkedHashSet<Integer>();  
			List<Integer> ppIds = repflowDTO.getPartner().getPpIds();
			Integer lpid = repflowDTO.getProject().getLeadPartnerId();
			if (ppIds.size()>0){
				ids.addAll(ppIds);
			}
			if (lpid != null && !ids.contains(lpid)){
				ids.add(repflowDTO.getProject().getLeadPartnerId());
			}
			autoMessageHelper.sendFlcCertified(userSession.getUserId(), ids, repflowDTO.getProject().getId(), repflowDTO.getPpreport().getId(), null);		
		} catch (Exception e) {
			// Any failure is logged and shown as an error message; steps saved before the failure
			// are not undone here.
			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, this.userSession.getUser(), this.getClass().getName(), "Invoice submission failed", e, repflowDTO.getProject().getId());
			EMSUtil.showErrorMessage(this.uiConfig.getValue("error.reporting.reportFlc.invoiceSubmissionFailed"));
		}
	}

	
	/**
	 * check if the report was already verified
	 * @return not verified?
	 */
	public Boolean isSubmitable(){
		// True while the report is not yet verified by FLC; submit sets the flag that turns this
		// false.
		ReportFlowDTO repflowDTO = ((ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO"));
		return !repflowDTO.getPpreport().getFlcVerified(); 
	}
	
	/**
	 *  PDF PRINTING: FLC CERTIFICATE as HTML preview
	 */
	public void printFlcCertificate(){
		// Also stores the DTO in printPdfDTOSave, which printFlcCertificateToPdf needs later.
		PrintPdfDTO printDTO = createPrintPdfDTO();
		this.htmlInput = printPdfService.printFlcCertificateHTML(printDTO).toString();
	}
	
	public void printFlcCertificateToPdf(){
		// Wraps the current preview HTML, so it expects printFlcCertificate to have filled
		// htmlInput first.
		StringWriter writer = new StringWriter();
		writer.append(htmlInput);
		String filePath = printPdfService.printFlcCertificateToPdf(printPdfDTOSave, writer);
		// An empty path means no file was produced, so no download is sent.
		if (!"".equals(filePath)){
			HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();		
			FacesUtils.download(filePath, response);
		}
		// Both are cleared, so a new PDF needs a new preview through printFlcCertificate.
		htmlInput = null;
		this.printPdfDTOSave = null;
	}
	
	private PrintPdfDTO createPrintPdfDTO(){
		PrintPdfDTO result = new PrintPdfDTO();
		ReportFlowDTO repflowDTO = ((ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO"));
		result.setUserId(this.userSession.getUserId());
		result.setUsername(this.userSession.getUser());
		result.setUserTitle(this.userSession.getTitle());
		result.setLanguage(this.userSession.getLanguage());
		result.setExpendituresSumListFlcDTOs(this.expendituresSumListFlcDTOs);
		result.setSumWithoutNetRevenue(sumWithoutNetRevenue);
		result.setNetrevenue(netrevenue);
		result.setUserFullname(this.userSession.getName() + " " + this.userSession.getLastName());
		ApplicationDTO appDTO = new ApplicationDTO();
		appDTO.setProgramme(repflowDTO.getProgramme());
		appDTO.setProject(repflowDTO.getProject());
		appDTO.setPeriod(repflowDTO.getPeriod());
		result.setAppDTO(appDTO);
		// Falls back first to the flow's certificate and then to an empty one, so the list and map
		// below always get a certificate object.
		if (this.certificateForPrint == null){
			this.certificateForPrint = repflowDTO.getCertificateDTO();
		}
		if (certificateForPrint == null){
			this.certificateForPrint = new CertificateDTO();
		}
		// One-element list: this print covers exactly one certificate.
		result.setCertificates(new ArrayList<CertificateDTO>(Arrays.asList(this.certificateForPrint)));
		Map<Integer, PartnerprogressreportDTO> progressReport = new HashMap<Integer, PartnerprogressreportDTO>();
		// Keyed by certificate id; an empty fallback certificate may give a null key, which
		// HashMap accepts.
		progressReport.put(this.certificateForPrint.getId(), this.progressReportForPrint);
		result.setPartnerProgressReports(progressReport);
		result.setChecklists(this.checklistsForPrint);
		this.printPdfDTOSave = result;
		return result;
	}
	
	/**
	 * Loads values from DB into certificate for print
	 */
	private void loadCertificateForPrint(){
		// Needs repflowDTO's certificate to be set, so init calls this after loadCertifiacte.
		ReportFlowDTO repflowDTO = ((ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO"));
		// Loads the certificate by id, with true passed as the second argument, rather than using
		// the flow's copy.
		this.certificateForPrint = projectService.getCertificateById(repflowDTO.getCertificateDTO().getId(), true);
		this.progressReportForPrint = reportService.loadPartnerProgressReport(repflowDTO.getCertificateDTO().getPartnerprogressreportID());
		// Loads the FLC checklists for the project's call, the project and this certificate.
		this.checklistsForPrint = checklistService.getChecklistsForCall(repflowDTO.getProject().getApplicationCall().getId(), repflowDTO.getProject().getId(), ChecklistTypes.FLC.getKey(),certificateForPrint.getId(), null, null);
	}
	
	/**
	 * checks the certificate against the FLC checklists of the project
	 * and writes the resulting messages
	 */
	public void checkCertificate(){
		// Reloads the certificate first, which may create one, so the check runs on current stored
		// data.
		ReportFlowDTO repflowDTO = ((ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO"));
		loadCertifiacte();
		// Checks nothing unless the certificate and its project id are present.
		if (repflowDTO != null  &&  
			repflowDTO.getCertificateDTO() != null  && 
			repflowDTO.getCertificateDTO().getProjectDTO() != null &&
			repflowDTO.getCertificateDTO().getProjectDTO().getId() != null){
			List<ChecklistDTO> checklistList = this.projectService.getAllProjectChecklists(repflowDTO.getCertificateDTO().getProjectDTO().getId(), ChecklistTypes.FLC.getKey());
			CheckResultDTO result = this.emsCheckPluginHandler.checkFLC(repflowDTO.getCertificateDTO(), checklistList, i18n, userSession.getLanguage());
			// Any state but ERROR adds a success info message and marks the certificate checked;
			// on ERROR the checked flag is left as it was.
			if (!result.getState().equals(ResultState.ERROR)){
				ResultMessageDTO message = new ResultMessageDTO();
				message.setSeverity(MessageSeverity.SEVERITY_INFO);
				message.setTitle(uiConfig.getValue("check.successfullyChecked.label"));
				message.setText(uiConfig.getValue("check.successfullyChecked.label"));
				result.addMessage(message);
				repflowDTO.getCertificateDTO().setChecked(true);
			}
			// Each message is added as a global JSF message (null client id), with its severity
			// mapped by reportFlow.
			for (ResultMessageDTO item : result.getMessages()) { 
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(reportFlow.getSeverity(item.getSeverity()), item.getTitle(), item.getText()));
			}
			// Audited on every check that passes the guard, whatever the result.
			this.projectService.logAuditWithTransaction(this.userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(),
					repflowDTO.getProject().getId(), null, null, "Cert: CHECK", "CHECK CERTIFICATE " + repflowDTO.getCertificateDTO().getId());
		}
	}
	
	/** 
	 * clears the HTML preview of the dialog
	 * 
	 */
	public void exitDialog() {
		// Clears only the preview; printPdfDTOSave is left as it is.
		this.htmlInput = null;
		
	}
	
	
	// GETTER AND SETTER
	/**
	 * @return the expendituresSumListFlcDTOs
	 */
	public List<ExpendituresSumListFlcDTO> getExpendituresSumListFlcDTOs() {
		return expendituresSumListFlcDTOs;
	}
	/**
	 * @param expendituresSumListFlcDTOs the expendituresSumListFlcDTOs to set
	 */
	public void setExpendituresSumListFlcDTOs(List<ExpendituresSumListFlcDTO> expendituresSumListFlcDTOs) {
		this.expendituresSumListFlcDTOs = expendituresSumListFlcDTOs;
	}

	/**
	 * @return the sumWithoutNetRevenue
	 */
	public ExpendituresSumListFlcDTO getSumWithoutNetRevenue() {
		return sumWithoutNetRevenue;
	}

	/**
	 * @param sumWithoutNetRevenue the sumWithoutNetRevenue to set
	 */
	public void setSumWithoutNetRevenue(
			ExpendituresSumListFlcDTO sumWithoutNetRevenue) {
		this.sumWithoutNetRevenue = sumWithoutNetRevenue;
	}

	/**
	 * @return the netrevenue
	 */
	public ExpendituresSumListFlcDTO getNetrevenue() {
		return netrevenue;
	}

	/**
	 * @param netrevenue the netrevenue to set
	 */
	public void setNetrevenue(ExpendituresSumListFlcDTO netrevenue) {
		this.netrevenue = netrevenue;
	}

	/**
	 * @return the budgetLineDTOList
	 */
	public List<BudgetLineDTO> getBudgetLineDTOList() {
		return budgetLineDTOList;
	}

	/**
	 * @param budgetLineDTOList the budgetLineDTOList to set
	 */
	public void setBudgetLineDTOList(List<BudgetLineDTO> budgetLineDTOList) {
		this.budgetLineDTOList = budgetLineDTOList;
	}

	/**
	 * Gives the page read access to the application settings.
	 */
	public IApplicationSettings getApplicationSettings() {
		return applicationSettings;
	}

	/**
	 * @return the htmlInput
	 */
	public String getHtmlInput() {
		return htmlInput;
	}

	/**
	 * @param htmlInput the htmlInput to set
	 */
	public void setHtmlInput(String htmlInput) {
		this.htmlInput = htmlInput;
	}
}
