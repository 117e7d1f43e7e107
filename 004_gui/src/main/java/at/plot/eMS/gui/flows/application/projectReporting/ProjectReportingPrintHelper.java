/*
 * Gathers the data for a project progress report and turns it into HTML, a PDF download or a saved
 * HTML file. init reads the report flow DTO from flow scope, picks the reporting period and, for
 * each workpackage in number order, loads the report's workpackage, activity and communication
 * objective entries from the report service, plus status lookups from the data cache; the getters
 * then expose this state for rendering. printHTML stores rendered HTML in a field that
 * printPDFfromHTML turns into a PDF download, while createAndSaveProjectReportHTML writes the HTML
 * to disk. getCurrentPercentage and getCurrentExpenditure compute per-workpackage money totals,
 * and each re-reads the flow-scope DTO instead of using the field set by init.
 */
package at.plot.eMS.gui.flows.application.projectReporting;

import at.plot.eMS.commons.dto.basic.AchievementlevelDTO;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivitystatusDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.DeliverablestatusDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.OutputachievementlevelDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageStatusDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.PdfPrintConstants;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.File;
import java.io.Serializable;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("projectReportingPrintHelper")
public class ProjectReportingPrintHelper implements Serializable {

	private static final long serialVersionUID = 5820944791916098915L;

	@Autowired
	private IPrintPdfService printPdfService;
	@Autowired
	private IApplicationSettings applicationSettings;
	@Autowired
	private IDataCache dataCache;
	@Autowired
	private IUserSession userSession;
	@Autowired
	private IReportService reportService;
	@Autowired
	private ReportFlow reportFlow;


	/**
	 * Set by getRepFlowDTO, which init calls first; loadValues relies on it being non-null, so
	 * init must run before any of the lists or maps below are filled.
	 */
	private ReportFlowDTO repflowDTO;
	/**
	 * Holds HTML between printHTML and printPDFfromHTML; it is cleared after each PDF is made, so
	 * a second PDF call without a new printHTML passes only the text "null" from the empty field.
	 */
	private String htmlInput;

	private List<SpecobjachievementDTO> specobjachievementDTOs = new ArrayList<SpecobjachievementDTO>();
	private List<AchievementlevelDTO> achievementlevelDTOs = new ArrayList<AchievementlevelDTO>();
	private List<ProgressreporttargetgroupDTO> progressreporttargetgroupDTOs = new ArrayList<ProgressreporttargetgroupDTO>();
	private List<DeliverablestatusDTO> deliverablestatusDTOs = new ArrayList<DeliverablestatusDTO>();
	private List<WorkpackageStatusDTO> workpackageStatusDTOs = new ArrayList<WorkpackageStatusDTO>();
	private List<ActivitystatusDTO> activitystatusDTOs = new ArrayList<ActivitystatusDTO>();
	private List<OutputachievementlevelDTO> outputachievementlevelDTOs = new ArrayList<OutputachievementlevelDTO>();
	private List<ProgressreportHasWorkpackageDTO> progressreportHasWorkpackageDTOs = new ArrayList<ProgressreportHasWorkpackageDTO>();
	private List<ProgressreportHasActivityDTO> progressreportHasActivityDTOs = new ArrayList<ProgressreportHasActivityDTO>();
	private Map<ActivityDTO, ProgressreportHasActivityDTO> progressreportHasActivityMAP = new HashMap<ActivityDTO, ProgressreportHasActivityDTO>();
	private Map<CommunicationobjectiveDTO, CommobjachievementDTO> commobjachievementMap = new HashMap<CommunicationobjectiveDTO, CommobjachievementDTO>();
	private List<CommobjachievementDTO> commobjachievementDTOs = new ArrayList<CommobjachievementDTO>();
	private List<PartnerDTO> involvedPartners = new ArrayList<PartnerDTO>();
	private List<WorkpackageDTO> workpackageDTOs = new ArrayList<WorkpackageDTO>();
	private String projectSpecificObjective;
	private PeriodDTO reportingPeriod;

	/**
	 * These three status lookups stay null until init has run.
	 */
	private Map<Integer, WorkpackageStatusDTO> wpStatusMap;
	private Map<Integer, ActivitystatusDTO> activityStatusMap;
	private Map<Integer, DeliverablestatusDTO> deliverableStatusMap;

	public ProjectReportingPrintHelper() {
	}

	/**
	 * Returns the outcome "success" once all lookups are loaded; if no project period matches the
	 * reporting period id, reportingPeriod stays a new empty PeriodDTO rather than null.
	 */
	public String init() {
		getRepFlowDTO();
		reportingPeriod = new PeriodDTO();
		// When the flow carries a progress report, its period wins over any reporting period id
		// already on the flow DTO.
		if (repflowDTO.getProgressreportDTO() != null) {
			repflowDTO.setReportingPeriodId(repflowDTO.getProgressreportDTO().getPeriodID());
		}
		// get current period
		for (PeriodDTO item : repflowDTO.getProject().getPeriods()) {
			if (item.getId().equals(repflowDTO.getReportingPeriodId())) {
				this.reportingPeriod = item;
				break;
			}
		}
		loadValues();
		// Runs after loadValues, so the cached achievement levels replace the ones loadValues
		// fetched from the report service.
		this.achievementlevelDTOs = this.dataCache.getAchievementlevelDTOs();
		this.wpStatusMap = this.dataCache.getWpstatusMap();
		this.activityStatusMap = this.dataCache.getActstatusMap();
		this.deliverableStatusMap = this.dataCache.getDelstatusMap();
		return "success";
	}

	/**
	 * Reassigns every list and map rather than clearing it, so getters return only results from
	 * the latest init; the per-workpackage loop then fills them through the report service.
	 */
	private void loadValues() {
		// The list returned by the project is sorted in place by the next call, so its order is
		// also changed for other readers of the same list.
		this.workpackageDTOs = repflowDTO.getProject().getWorkpackages();

		sortWorkpackages();

		this.specobjachievementDTOs = reportService.loadSpecObjAchievement(repflowDTO);

		this.achievementlevelDTOs = reportService.getAllAchievmentlevel();
		this.progressreporttargetgroupDTOs = reportService.loadProgressTargetgroups(repflowDTO);
		this.deliverablestatusDTOs = reportService.getAllDeliverablestatus();
		this.workpackageStatusDTOs = reportService.getAllWorkpackageStatusDTOs();
		this.activitystatusDTOs = reportService.getAllActivitystatus();
		this.outputachievementlevelDTOs = reportService.getAllOutputachievementlevelDTOs();
		this.progressreportHasWorkpackageDTOs = new ArrayList<ProgressreportHasWorkpackageDTO>();
		this.progressreportHasActivityDTOs = new ArrayList<ProgressreportHasActivityDTO>();
		this.progressreportHasActivityMAP = new HashMap<ActivityDTO, ProgressreportHasActivityDTO>();
		this.commobjachievementDTOs = new ArrayList<CommobjachievementDTO>();
		this.commobjachievementMap = new HashMap<CommunicationobjectiveDTO, CommobjachievementDTO>();
		// Progress Report has WP, Progress Report has Activity,
		// Communication Objective and Communication Objective Achievement
		for (WorkpackageDTO workpackageDTO : this.workpackageDTOs) {
			// Set before the null check, so each service call in this pass sees the workpackage it
			// belongs to, and after the loop the flow DTO keeps the last workpackage in number
			// order.
			repflowDTO.setWorkpackage(workpackageDTO);
			if (repflowDTO.getProgressreportDTO() == null) {
				continue;
			}

			// Skipped without a progress report on the flow DTO. Results are appended, so the
			// lists grow across workpackages within one init call.
			progressreportHasWorkpackageDTOs.addAll(reportService
					.getProgressreportHasWorkpackageDTOs(
							repflowDTO.getProgressreportDTO().getId(),
							workpackageDTO.getId()));
			// Each iteration passes the whole list gathered so far, not just this workpackage's
			// rows, to the map loader; putAll then merges its result, replacing entries whose
			// activity key is already present.
			progressreportHasActivityDTOs.addAll(reportService
					.getProgressreportHasActivityDTOs(repflowDTO
							.getProgressreportDTO().getId(), workpackageDTO));

			// Map
			progressreportHasActivityMAP.putAll(reportService
					.loadPRhasActivityAndDeliverablesToMap(repflowDTO,
							progressreportHasActivityDTOs));

			// load CommobjachievementDTO for each Workpackage
			commobjachievementDTOs.addAll(reportService
					.getCommobjachievementDTOs(repflowDTO
							.getProgressreportDTO().getId(), workpackageDTO));

			// As with the activity map, the full accumulated achievement list is passed and later
			// entries replace earlier ones for the same communication objective.
			this.commobjachievementMap.putAll(reportService
					.loadCommunicationobjectiveAndCommobjachievementToMap(
							repflowDTO, commobjachievementDTOs));
		}
		// All partners
		this.involvedPartners = reportService.prepareInvolvedPartnerList(repflowDTO);
			
		// Load the project specific objective
		this.projectSpecificObjective = dataCache.getSpecObjLabel(repflowDTO
				.getProject().getSpecificObjectiveId());

	}

	/**
	 * Orders workpackages by ascending number, e.g. numbers 3, 1, 2 become 1, 2, 3; every
	 * workpackage must have a non-null number or intValue throws.
	 */
	private void sortWorkpackages() {
		Collections.sort(workpackageDTOs, new Comparator<WorkpackageDTO>() {

			@Override
			public int compare(WorkpackageDTO o1, WorkpackageDTO o2) {
				return o1.getNumber().intValue() - o2.getNumber().intValue();
			}
		});

	}

	/**
	 * Renders without passing this helper or the report flow, unlike createProjectReportHTML, then
	 * converts straight to PDF. Synchronized so two requests on the same instance cannot overwrite
	 * htmlInput between rendering and conversion.
	 */
	public synchronized String printHTML() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil
				.getFlowScopeVar("repflowDTO");
		this.htmlInput = this.printPdfService
				.createHTML(createprPrintPdfDTO(), PdfPrintConstants.PROJECT_PROGRESS_REPORT
								.getKey(), null, repflowDTO, null, false,
						null, null, null).toString();
		printPDFfromHTML();
		return "success";
	}

	/**
	 * Must follow printHTML, which fills htmlInput. A download is written to the current JSF
	 * response only when the service returns a non-empty path; otherwise nothing is sent, yet
	 * htmlInput is still cleared.
	 */
	public synchronized void printPDFfromHTML() {
		StringWriter strWrt = new StringWriter();

		strWrt.getBuffer().append(this.htmlInput);

		String path = this.printPdfService.createPdfFromHtml(
				createprPrintPdfDTO(), strWrt,
				PdfPrintConstants.PROJECT_PROGRESS_REPORT.getKey());

		if (path != null && !path.isEmpty()) {
			HttpServletResponse response = (HttpServletResponse) FacesContext
					.getCurrentInstance().getExternalContext().getResponse();
			FacesUtils.download(path, response);
		}
		this.htmlInput = null;
	}

	/**
	 * Builds a fresh print DTO each call from the flow-scope report DTO and the user session,
	 * stamped with the current time, so printHTML and printPDFfromHTML each get their own DTO.
	 */
	private PrintPdfDTO createprPrintPdfDTO() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil
				.getFlowScopeVar("repflowDTO");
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
	 * Returns a one-entry map whose key says whether a match was found: for psoId 7 with an
	 * achievement whose objective id is 7, the result is {true: that achievement}; with none,
	 * {false: new empty achievement}. The first match in list order wins.
	 */
	public Map<Boolean, SpecobjachievementDTO> getSpecObjAchievement(
			Integer psoId) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil
				.getFlowScopeVar("repflowDTO");
		Map<Boolean, SpecobjachievementDTO> returnMap = new HashMap<Boolean, SpecobjachievementDTO>();

		for (SpecobjachievementDTO item : repflowDTO.getProgressreportDTO()
				.getSpecobjachievments()) {
			if (item.getProjecspecificobjectiveID().equals(psoId)) {
				returnMap.put(true, item);
				return returnMap;
			}
		}

		returnMap.put(false, new SpecobjachievementDTO());
		return returnMap;
	}

	/**
	 * Returns zero when any required part of the flow DTO or the id is missing; these checks
	 * include the certificate list and current workpackage even though the branch below does not
	 * read them.
	 */
	public BigDecimal getCurrentPercentage(Integer workpackageId) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil
				.getFlowScopeVar("repflowDTO");
		if (repflowDTO == null || repflowDTO.getCertificateList() == null
				|| repflowDTO.getWorkpackage() == null
				|| workpackageId == null
				|| repflowDTO.getProgressreportDTO() == null
				|| repflowDTO.getProject() == null
				|| repflowDTO.getProject().getPeriods() == null)
			return BigDecimal.ZERO; 

		// For the workpackage currently being edited, the value already held on the flow DTO is
		// returned instead of recomputing it from invoices.
		if (repflowDTO.getCurrentWpId() != null
				&& repflowDTO.getCurrentWpId().equals(workpackageId)) {
			return repflowDTO.getCurrentPercentage();
		} else {
			BigDecimal invoiceTotal = BigDecimal.ZERO;

			// finance report ids up to the current one, mapped to their progress report
			Map<Integer, ProgressreportDTO> fprMap = new LinkedHashMap<Integer, ProgressreportDTO>();
			// Collects the id of the first finance report of each progress report in every period.
			// If the current report has a finance report, only ids up to its id are kept: with
			// current id 12 and others 5, 12 and 15, the keys are 5 and 12. If it has none, all
			// ids are kept.
			for (PeriodDTO period : repflowDTO.getProject().getPeriods()) {
				for (ProgressreportDTO prorep : period.getProgressreportDTOs()) {
					if (prorep.getFinanceReports() != null && prorep.getFinanceReports().size() > 0
							&& prorep.getFinanceReports().get(0).getId() != null) {
						if (repflowDTO.getProgressreportDTO().getFinanceReports() != null
								&& repflowDTO.getProgressreportDTO().getFinanceReports().size() > 0) {
							if (repflowDTO.getProgressreportDTO().getFinanceReports().get(0)
									.getId().intValue() >= prorep.getFinanceReports().get(0)
									.getId().intValue()) {
								fprMap.put(prorep.getFinanceReports().get(0).getId(), prorep);
							}
						} else {
							fprMap.put(prorep.getFinanceReports().get(0).getId(), prorep);
						}
					}
				}
			}
			
			// Only the finance report ids are passed on; the service sums invoices for this
			// workpackage across them.
			invoiceTotal= reportService.getInvoiceTotal(fprMap.keySet(),workpackageId);

			return invoiceTotal;
		}
	}

	/**
	 * Picks the amount that matches how far the report has moved through submission: not submitted
	 * gives the FLC certified amount, submitted but not by JS gives the LP approved amount, JS but
	 * not MA gives the JS approved amount. A null flag counts as submitted because only
	 * Boolean.FALSE stops the chain.
	 */
	private BigDecimal getInvoiceAmount(InvoiceDTO invoice, ProgressreportDTO progressreport) {
		if (invoice == null || progressreport == null)
			return BigDecimal.ZERO;
		BigDecimal amount = BigDecimal.ZERO;
		if (Boolean.FALSE.equals(progressreport.getSubmitted())) {
			if (invoice.getFlcAmountcertified() != null) {
				amount = invoice.getFlcAmountcertified();
			}
		} else if (Boolean.FALSE.equals(progressreport.getJsSubmitted())) {
			if (invoice.getLpAmountapproved() != null) {
				amount = invoice.getLpAmountapproved();
			}
		} else if (Boolean.FALSE.equals(progressreport.getMaSubmitted())) {
			if (invoice.getJsApprovedamount() != null) {
				amount = invoice.getJsApprovedamount();
			}
		} else {
			// With every stage submitted, the first finance report decides: caIncluded FALSE gives
			// the MA approved amount, anything else the CA certified amount; no finance reports
			// leaves zero.
			if (progressreport.getFinanceReports() != null && progressreport.getFinanceReports().size() > 0) {
				if (Boolean.FALSE.equals(progressreport.getFinanceReports().get(0).getCaIncluded())) {
					if (invoice.getMaApprovedamount() != null) {
						amount = invoice.getMaApprovedamount();
					}
				} else if (invoice.getCaCertifiedamount() != null) {
					amount = invoice.getCaCertifiedamount();
				}
			}
		}
		return amount;
	}

	/**
	 * Sums invoice amounts for one workpackage across certificates marked for inclusion in the
	 * finance report, with amounts chosen by getInvoiceAmount for the flow's progress report. Net
	 * revenue lines are subtracted: invoices of 100 and 50 plus a net revenue line of 20 give 130.
	 */
	public BigDecimal getCurrentExpenditure(Integer workpackageId) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (repflowDTO == null || repflowDTO.getCertificateList() == null || repflowDTO.getWorkpackage() == null
				|| workpackageId == null || repflowDTO.getProgressreportDTO() == null) {
			return BigDecimal.ZERO;
		}
		BigDecimal result = BigDecimal.ZERO;
		for (CertificateDTO item : repflowDTO.getCertificateList()) {
			if (item != null && Boolean.TRUE.equals(item.getIncludeInFinanceReport())) {
				// An included certificate is expected to have a non-null invoice list; null
				// entries inside it are skipped.
				for (InvoiceDTO invoice : item.getInvoices()) {
					if (invoice != null && invoice.getWorkpackageDTO() != null
							&& workpackageId.equals(invoice.getWorkpackageDTO().getId())) {
						BigDecimal amount = getInvoiceAmount(invoice, repflowDTO.getProgressreportDTO());
						if (invoice.getBudgetLineDTO() != null
								&& BudgetLineTypes.NETREVENUE.getKey().equals(invoice.getBudgetLineDTO().getKey())) {
							result = result.subtract(amount);
						} else {
							result = result.add(amount);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Besides returning the flow-scope DTO, this getter stores it in the field that init and
	 * loadValues read.
	 */
	public ReportFlowDTO getRepFlowDTO() {

		this.repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		return repflowDTO;
	}

	public List<SpecobjachievementDTO> getSpecobjachievementDTOs() {
		return specobjachievementDTOs;
	}

	public void setSpecobjachievementDTOs(
			List<SpecobjachievementDTO> specobjachievementDTOs) {
		this.specobjachievementDTOs = specobjachievementDTOs;
	}

	public List<AchievementlevelDTO> getAchievementlevelDTOs() {
		return achievementlevelDTOs;
	}

	public void setAchievementlevelDTOs(
			List<AchievementlevelDTO> achievementlevelDTOs) {
		this.achievementlevelDTOs = achievementlevelDTOs;
	}

	public List<ProgressreporttargetgroupDTO> getProgressreporttargetgroupDTOs() {
		return progressreporttargetgroupDTOs;
	}

	public void setProgressreporttargetgroupDTOs(
			List<ProgressreporttargetgroupDTO> progressreporttargetgroupDTOs) {
		this.progressreporttargetgroupDTOs = progressreporttargetgroupDTOs;
	}

	public List<DeliverablestatusDTO> getDeliverablestatusDTOs() {
		return deliverablestatusDTOs;
	}

	public void setDeliverablestatusDTOs(
			List<DeliverablestatusDTO> deliverablestatusDTOs) {
		this.deliverablestatusDTOs = deliverablestatusDTOs;
	}

	public List<WorkpackageStatusDTO> getWorkpackageStatusDTOs() {
		return workpackageStatusDTOs;
	}

	public void setWorkpackageStatusDTOs(
			List<WorkpackageStatusDTO> workpackageStatusDTOs) {
		this.workpackageStatusDTOs = workpackageStatusDTOs;
	}

	public List<ActivitystatusDTO> getActivitystatusDTOs() {
		return activitystatusDTOs;
	}

	public void setActivitystatusDTOs(
			List<ActivitystatusDTO> activitystatusDTOs) {
		this.activitystatusDTOs = activitystatusDTOs;
	}

	public List<OutputachievementlevelDTO> getOutputachievementlevelDTOs() {
		return outputachievementlevelDTOs;
	}

	public void setOutputachievementlevelDTOs(
			List<OutputachievementlevelDTO> outputachievementlevelDTOs) {
		this.outputachievementlevelDTOs = outputachievementlevelDTOs;
	}

	public List<ProgressreportHasWorkpackageDTO> getProgressreportHasWorkpackageDTOs() {
		return progressreportHasWorkpackageDTOs;
	}

	public void setProgressreportHasWorkpackageDTOs(
			List<ProgressreportHasWorkpackageDTO> progressreportHasWorkpackageDTOs) {
		this.progressreportHasWorkpackageDTOs = progressreportHasWorkpackageDTOs;
	}

	public List<ProgressreportHasActivityDTO> getProgressreportHasActivityDTOs() {
		return progressreportHasActivityDTOs;
	}

	public void setProgressreportHasActivityDTOs(
			List<ProgressreportHasActivityDTO> progressreportHasActivityDTOs) {
		this.progressreportHasActivityDTOs = progressreportHasActivityDTOs;
	}

	public Map<ActivityDTO, ProgressreportHasActivityDTO> getProgressreportHasActivityMAP() {
		return progressreportHasActivityMAP;
	}

	public void setProgressreportHasActivityMAP(
			Map<ActivityDTO, ProgressreportHasActivityDTO> progressreportHasActivityMAP) {
		this.progressreportHasActivityMAP = progressreportHasActivityMAP;
	}

	public Map<CommunicationobjectiveDTO, CommobjachievementDTO> getCommobjachievementMap() {
		return commobjachievementMap;
	}

	public void setCommobjachievementMap(
			Map<CommunicationobjectiveDTO, CommobjachievementDTO> commobjachievementMap) {
		this.commobjachievementMap = commobjachievementMap;
	}

	public List<CommobjachievementDTO> getCommobjachievementDTOs() {
		return commobjachievementDTOs;
	}

	public void setCommobjachievementDTOs(
			List<CommobjachievementDTO> commobjachievementDTOs) {
		this.commobjachievementDTOs = commobjachievementDTOs;
	}

	public List<WorkpackageDTO> getWorkpackageDTOs() {
		return workpackageDTOs;
	}

	public void setWorkpackageDTOs(List<WorkpackageDTO> workpackageDTOs) {
		this.workpackageDTOs = workpackageDTOs;
	}

	public List<PartnerDTO> getInvolvedPartners() {
		return this.involvedPartners;
	}

	public void setInvolvedPartners(List<PartnerDTO> involvedPartners) {
		this.involvedPartners = involvedPartners;
	}

	public String getProjectSpecificObjective() {
		return projectSpecificObjective;
	}

	/**
	 * Unlike printHTML, passes this helper and the report flow to createHTML along with the
	 * freshly built print DTO.
	 */
	public String createProjectReportHTML() {
		PrintPdfDTO dto = createprPrintPdfDTO();
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		return this.printPdfService.createHTML(dto, PdfPrintConstants.PROJECT_PROGRESS_REPORT.getKey(),
				this, repflowDTO, reportFlow, false, null, null, null).toString();
	}

	/**
	 * Renders and then writes the HTML, returning the outcome "success"; the write needs the
	 * progress report and project checked in saveProjectReportHTML.
	 */
	public String createAndSaveProjectReportHTML() {
		String html = createProjectReportHTML();
		saveProjectReportHTML(html);
		return"success";
	}
	
	
	/**
	 * Needs a flow DTO with a project and a progress report, or the id lookups throw. Files go
	 * under the reports path in a per-project folder, e.g. project 42 gives the folder project_42,
	 * with the name built by the report flow from "projectreport", the user role and the progress
	 * report id.
	 */
	public void saveProjectReportHTML(String html) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		String user = repflowDTO.getUserRole();
		Integer projectId = repflowDTO.getProject().getId();
		Integer id = repflowDTO.getProgressreportDTO().getId();

		String path = this.applicationSettings.getReportsPath() + File.separator + "project_" + projectId
				+ File.separator;
		// The directory must exist before writeToDisk runs, since the file is written straight
		// into it.
		EMSUtil.createDirectoryIfNeeded(path);

		String filepath = this.reportFlow.buildFilePath(path, "projectreport", user, id);

		this.reportFlow.writeToDisk(filepath, html);
	}

	public PeriodDTO getReportingPeriod() {
		return reportingPeriod;
	}

	public void setReportingPeriod(PeriodDTO reportingPeriod) {
		this.reportingPeriod = reportingPeriod;
	}

	public Map<Integer, WorkpackageStatusDTO> getWpStatusMap() {
		return wpStatusMap;
	}

	public Map<Integer, ActivitystatusDTO> getActivityStatusMap() {
		return activityStatusMap;
	}

	public Map<Integer, DeliverablestatusDTO> getDeliverableStatusMap() {
		return deliverableStatusMap;
	}
}
