/*
 * Backs a view-scoped page for a partner's FLC report. init runs once per view: it reads the
 * flow-scoped ReportFlowDTO, sets flcVerified, attaches the report's certificate, and then calls
 * setValues. setValues reloads the project, lead partner, period, certificate partner and
 * expenditure sums. printHTML stores an HTML preview in htmlInput, and printPDFfromHTML turns that
 * stored HTML into a PDF download and clears it, so printHTML has to run first. saveFlcReport
 * persists the certificate and writes an audit entry; most steps first re-read repflowDTO from
 * flow scope through getRepflowDTO.
 */
package at.plot.eMS.gui.flows.application.partnerReporting;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.dto.helper.ExpendituresSumListFlcDTO;
import at.plot.eMS.commons.enums.PdfPrintConstants;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.event.CloseEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("flcReportView")
@Scope(value = "view")
public class FlcReportView implements Serializable {

	private static final long serialVersionUID = -57426375301670082L;

	@Autowired
	private IPrintPdfService printPdfService;

	@Autowired
	private IUserSession userSession;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private IPartnerService partnerService;

	@Autowired
	private ReportFlow reportFlow;

	@Autowired
	private IDataCache dataCache;

	@Autowired
	private IReportService reportService;

	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private IApplicationSettings applicationSettings;

	@Autowired
	private LastVisited lastVisited;

	/**
	 * Local reference to the flow-scope "repflowDTO" object. getRepflowDTO replaces it, and
	 * setValues and init change it in place through its setters.
	 */
	private ReportFlowDTO repflowDTO;

	private List<ExpendituresSumListFlcDTO> expendituresSumListFlcDTOs;
	private ExpendituresSumListFlcDTO sumWithoutNetRevenue;
	private ExpendituresSumListFlcDTO netrevenue;
	/**
	 * Holds the preview HTML from printHTML until printPDFfromHTML or exitDialog sets it back to
	 * null.
	 */
	private String htmlInput;

	private boolean flcVerified;

// Constructor *****************************************************************************************************************

	public FlcReportView() {

		// Gives the page's getters an empty list and empty sum DTOs to read before init has loaded
		// anything.
		this.expendituresSumListFlcDTOs = new ArrayList<ExpendituresSumListFlcDTO>();
		this.sumWithoutNetRevenue = new ExpendituresSumListFlcDTO();
		this.netrevenue = new ExpendituresSumListFlcDTO();
		this.htmlInput = null;

	}

// init ************************************************************************************************************************

	private boolean				initialized					= false;
	/**
	 * Filled once in init under the single key "entry". loaddExpendituresSumListFlc assigns a new
	 * list to the field, so later reloads (for example, during printing) do not change the list
	 * held here.
	 */
	private Map<String, List<ExpendituresSumListFlcDTO>>		expendituresSumMapFlcDTOs;

	/**
	 * The initialized flag makes repeated calls return at once, so the loading and the certificate
	 * lookup happen once per view instance.
	 */
	public void init() {

		if (!this.initialized) {
			this.initialized = true;

			this.getRepflowDTO();

			//flcVerified false means the FLC never verified the Report or declare it unverified
			flcVerified = true;
			// flcVerified keeps its default of true when there is no progress report or when the
			// report's flag is null.
			if (repflowDTO.getPpreport() != null) {
				if (repflowDTO.getPpreport().getFlcVerified() != null) {
					flcVerified = repflowDTO.getPpreport().getFlcVerified();
				}
				// The certificate is looked up by report id alone, with the other two keys passed
				// as null. It has to be set before setValues runs, because setValues reads the
				// certificate's partner id.
				CertificateDTO certificateDTO = reportService.getCertificateDTObyForeignKeys(null,null,repflowDTO.getPpreport().getId());
				repflowDTO.setCertificateDTO(certificateDTO);
			}

			this.setValues();

			expendituresSumMapFlcDTOs = new HashMap<>();
			expendituresSumMapFlcDTOs.put("entry", expendituresSumListFlcDTOs);

			// Records this page as "other" in the user's last-visited report.
			lastVisited.setLastReport("other");
		}
	}

// print HTML ******************************************************************************************************************

	public void printHTML() {

		// This local shadows the field: the fresh flow-scope DTO goes to createHTML, while the
		// PrintPdfDTO is built from the field after setValues reloads it.
		final ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		// The FLC_REPORT key selects the print template.
		this.htmlInput = printPdfService.createHTML(createprPrintPdfDTO(), PdfPrintConstants.FLC_REPORT.getKey(), null, repflowDTO, null, false, null, null, null).toString();

	}

// print PDF from HTML *********************************************************************************************************

	public void printPDFfromHTML() {
		final StringWriter strWrt = new StringWriter();
		strWrt.getBuffer().append(this.htmlInput);
		// The PDF is rendered from the stored preview HTML, not from newly generated HTML.
		final String downloadPath = printPdfService.createPdfFromHtml(createprPrintPdfDTO(), strWrt,
				PdfPrintConstants.FLC_REPORT.getKey());

		// An empty path means no file was produced, so no download is sent. htmlInput is cleared
		// in either case.
		if (!"".equals(downloadPath)) {
			final HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
			FacesUtils.download(downloadPath, response);
		}

		this.htmlInput = null;
	}

// createprPrintPdfDTO *******************************************************************************************************

	private PrintPdfDTO createprPrintPdfDTO() {

		// just to make sure they are up-to-date
		this.setValues();

		// Copies only the project, certificate, programme and period from repflowDTO into a new
		// ApplicationDTO for the print template.
		final PrintPdfDTO printPdfDTO = new PrintPdfDTO();
		final ApplicationDTO appDTO = new ApplicationDTO();
		appDTO.setProject(repflowDTO.getProject());
		appDTO.setCertificateDTO(repflowDTO.getCertificateDTO());
		appDTO.setProgramme(repflowDTO.getProgramme());
		appDTO.setPeriod(repflowDTO.getPeriod());
		printPdfDTO.setAppDTO(appDTO);

		printPdfDTO.setLanguage(userSession.getLanguage());

		printPdfDTO.setUserId(this.userSession.getUserId());
		printPdfDTO.setUsername(this.userSession.getUser());

		printPdfDTO.setExpendituresSumListFlcDTOs(expendituresSumListFlcDTOs);
		printPdfDTO.setSumWithoutNetRevenue(sumWithoutNetRevenue);
		printPdfDTO.setNetrevenue(netrevenue);
		printPdfDTO.setBudgetLineDTOList(this.dataCache.getBudgetLineList());

		// The FLC is found through the certificate's partner, so the certificate and its
		// PartnerDTO must be non-null here.
		printPdfDTO.setFlcDTO(projectService.getFlcDTOByPartnerId((repflowDTO.getCertificateDTO().getPartnerDTO().getId())));
		printPdfDTO.setDate(new Date());
		// First name and last name are joined with a single space.
		printPdfDTO.setUserFullname(userSession.getName()+" "+userSession.getLastName());
		printPdfDTO.setUserTitle(userSession.getTitle());
		printPdfDTO.setPartnerprogressreport(repflowDTO.getPpreport());

		return printPdfDTO;
	}

	/**
	 * Saves the certificate, then logs a "SAVE" audit entry tagged with the certificate id, and
	 * then shows the saved message.
	 */
	public void saveFlcReport() {

		this.getRepflowDTO();

		reportService.saveFlcReportToDB(repflowDTO.getCertificateDTO());
		projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(),
				null, null, "SAVE", "FLC-REPORT " + repflowDTO.getCertificateDTO().getId());

		EMSUtil.showInfoMessage(uiConfig.getValue("reporting.flc.changesSaved.label"));
	}

	/**
	 * The project and period loads each sit in their own try block, so a failure prints its stack
	 * trace and keeps the previous value. The prefix and partner steps are outside these blocks,
	 * so their exceptions reach the caller.
	 */
	private void setValues() {
		this.getRepflowDTO();

		try {
			this.repflowDTO.setProject(projectService.loadProjectSummary(repflowDTO.getProject()));
			// getLeadPartner returns an array, and only its first element is used as the lead
			// partner.
			this.repflowDTO.getProject().setLeadPartner(partnerService.getLeadPartner(repflowDTO.getProject().getId())[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//TODO: Do we need this?
		repflowDTO.getProject().setProjectPrefix(reportFlow.getPrefix_Report());

		//get period-data
		try {
			// Reloads the period using the id of the period already on repflowDTO.
			this.repflowDTO.setPeriod(projectService.loadPeriod(repflowDTO.getPeriod().getId()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Replaces the certificate's partner with a freshly loaded copy that has the same id.
		repflowDTO.getCertificateDTO().setPartnerDTO(partnerService.findPartnerById(repflowDTO.getCertificateDTO().getPartnerDTO().getId()));


	
		//load expenditures
		loaddExpendituresSumListFlc();

	}

	/**
	 * All three queries use the project id and repflowDTO.getPartner() (not the certificate's
	 * partner) with the flag true. If any query throws, the fields loaded before it keep their new
	 * values and the rest keep their old ones.
	 */
	private void loaddExpendituresSumListFlc() {

		try {
			this.expendituresSumListFlcDTOs = reportService.getExpendiruesSumListForFLC(this.repflowDTO.getProject().getId(), this.repflowDTO.getPartner().getId(),true);

			this.sumWithoutNetRevenue = reportService.getExpendiruesSumWithoutNetrevenue(repflowDTO.getProject().getId(),repflowDTO.getPartner().getId(),true);
			// A null certified amount becomes 0, so a sum with no certified expenditure shows 0
			// rather than being empty. A null sumWithoutNetRevenue itself stays null.
			if(sumWithoutNetRevenue!=null && sumWithoutNetRevenue.getCertifiedAmount() == null){
				this.sumWithoutNetRevenue.setCertifiedAmount(new BigDecimal(0));
			}
			this.netrevenue = reportService.getExpendiruesSumNetrevenue(repflowDTO.getProject().getId(), repflowDTO.getPartner().getId(),true);
			if(netrevenue!=null){
				if(netrevenue.getCertifiedAmount() == null){
					this.netrevenue.setCertifiedAmount(new BigDecimal(0));
				}
			}else{
				// Unlike sumWithoutNetRevenue, a null net-revenue result is replaced by an empty
				// DTO.
				netrevenue = new ExpendituresSumListFlcDTO();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closing the preview dialog discards the HTML, so the next PDF needs a new printHTML call.
	 */
	public void exitDialog(CloseEvent event) {
		htmlInput = null;
	}

		/**
		 * Despite its name this returns nothing: it refreshes the repflowDTO field from flow
		 * scope.
		 */
		public void getRepflowDTO() {

		this.repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
	}

//Getter & Setter ***************************************************************************************************************

	public List<ExpendituresSumListFlcDTO> getExpendituresSumListFlcDTOs() {
		return expendituresSumListFlcDTOs;
	}

	public void setExpendituresSumListFlcDTOs(List<ExpendituresSumListFlcDTO> expendituresSumListFlcDTOs) {
		this.expendituresSumListFlcDTOs = expendituresSumListFlcDTOs;
	}

	public ExpendituresSumListFlcDTO getSumWithoutNetRevenue() {
		return sumWithoutNetRevenue;
	}

	public void setSumWithoutNetRevenue(ExpendituresSumListFlcDTO sumWithoutNetRevenue) {
		this.sumWithoutNetRevenue = sumWithoutNetRevenue;
	}

	public ExpendituresSumListFlcDTO getNetrevenue() {
		return netrevenue;
	}

	public void setNetrevenue(ExpendituresSumListFlcDTO netrevenue) {
		this.netrevenue = netrevenue;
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

	public IDataCache getDataCache() {
		return dataCache;
	}

	/**
	 * Returns null until init has run.
	 */
	public Map<String, List<ExpendituresSumListFlcDTO>> getExpendituresSumMapFlcDTOs() {
		return expendituresSumMapFlcDTOs;
	}

}
