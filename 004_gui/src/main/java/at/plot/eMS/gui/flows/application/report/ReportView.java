/*
 * Backs a report overview page. On init it loads the project's work packages, periods, partners
 * and target groups into the ReportFlowDTO kept in flow scope under "repflowDTO". It then settles
 * the user's report role and builds role-specific maps of partner and project progress reports.
 * Nearly every method reads that same flow-scope object, and doRoleInit writes each report map
 * both to this view's fields and to the DTO, so both refer to the same instances. Page helpers
 * answer questions about report lists, states, dates and partner ownership. The
 * setReportProperties variants select a period, partner and report, and the class also builds a
 * PrimeFaces timeline and the project's inbox mail list.
 */
package at.plot.eMS.gui.flows.application.report;

import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.FolderDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.MailConstants;
import at.plot.eMS.commons.enums.PartnerRole;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.flows.application.partnerReporting.PartnerReporting_1aView;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IChecklistService;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IMailService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.interfaces.IWorkpackageService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import org.primefaces.event.SelectEvent;
import org.primefaces.extensions.model.timeline.TimelineEvent;
import org.primefaces.extensions.model.timeline.TimelineGroup;
import org.primefaces.extensions.model.timeline.TimelineModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean in the "view" scope. The initialized flag keeps init from reloading
 * on every call made to the same instance.
 */
@Component("reportView")
@Scope("view")
public class ReportView implements Serializable {
	private static final long serialVersionUID = -4897824385275444085L;
	/**
	 * Set by the first init call. Later calls with reinit false return at once, so the page reuses
	 * what was already loaded.
	 */
	private boolean initialized = false;
	@Autowired
	private IDataCache dataCache;
	@Autowired
	private IDTOMapperService dTOMapperService;
	@Autowired
	private IMailService mailService;
	@Autowired
	private IWorkpackageService workpackageService;
	@Autowired
	private IPartnerService partnerService;
	@Autowired
	private IProjectService projectService;
	@Autowired
	private IChecklistService checklistService;
	@Autowired
	private IUserSession userSession;
	@Autowired
	private IApplicationSettings applicationSettings;
	@Autowired
	private IUiConfig uiConfig;
	@Autowired
	private PartnerReporting_1aView partnerReporting_1aView;
	@Autowired
	private IReportService reportService;
	
	/**
	 * Receives the calls from setReportData(PartnerprogressreportDTO) and jsSubmit; this view only
	 * adds the reload that follows a JS submission.
	 */
	@Autowired
	private ReportFlow reportFlow;
	@Autowired
	private LastVisited lastVisited;

	private FolderDTO folderDTO;
	private MessageDTO	messageDTO;
	private boolean showMessage;
	private boolean showAttachmentTable;
	/**
	 * Starts as an empty MessageDTO so a page binding never reads null.
	 */
	private MessageDTO selectedMail = new MessageDTO();
	/**
	 * Stays null until showInboxMails finds an inbox folder for the user.
	 */
	private List<MessageDTO> mails;
	private TimelineModel timeline;

	/**
	 * Partners offered for selection; associated partners are always left out. Null until
	 * findPartners runs during doRoleInit.
	 */
	private List<PartnerDTO> possiblePartners;
	/**
	 * Partners the user may work on. For the PP and FLC roles, and for every user outside the
	 * restricted branch of findPartners, this is the same list instance as possiblePartners. For
	 * LP it is the subset matching the user's assignments.
	 */
	private List<PartnerDTO> ownedPartners;
	/**
	 * Partner ids linked to the user, or for unrestricted users every non-associated partner id.
	 * isUserPartner scans it and assumes findPartners has already run.
	 */
	private List<Integer> partnerIds;

	private List<CofinancingsourceDTO>	cofinList;

	/**
	 * Keyed by period id. loadProgressReportsMap and its JS, MA and CA variants put every period
	 * in, even with an empty list, so a non-empty map does not mean there are reports.
	 */
	private Map<Integer, List<ProgressreportDTO>> pastProgressReports;
	private Map<Integer, List<ProgressreportDTO>> currentProgressReports;

	private List<ProgressreportDTO> currentProgressReportList;

	/**
	 * Outer key is partner id, inner key is period id. Only partner and period pairs that have at
	 * least one matching report get an entry.
	 */
	private Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> pastPartnerProgressReports;
	private Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> currentPartnerProgressReports;
	/**
	 * Maps a partner report id to the project progress report id that getProgressReport looked up.
	 * Entries, including null results, stay for the life of this view instance.
	 */
	private Map<Integer,Integer> partnerToProgressReport;

	/**
	 * Report role keys the user holds on this project, sorted with the data cache's report role
	 * comparator.
	 */
	private List<String> possibleUserRoles;

	/**
	 * Starts the report collections empty so getters called before init return empty containers.
	 * possiblePartners, ownedPartners, partnerIds, cofinList and mails are not set here and stay
	 * null until init runs.
	 */
	public ReportView(){
		this.showMessage = false;
		this.showAttachmentTable = false;
		this.folderDTO = new FolderDTO();
		this.messageDTO= new MessageDTO();
		this.pastProgressReports = new LinkedHashMap<>();
		this.currentProgressReports = new LinkedHashMap<>();
		this.currentProgressReportList = new LinkedList<>();

		this.pastPartnerProgressReports = new LinkedHashMap<>();
		this.currentPartnerProgressReports = new LinkedHashMap<>();
		this.possibleUserRoles = new LinkedList<>();
		this.partnerToProgressReport = new LinkedHashMap<>();
	}


	/**
	 * A first load, or reinit true, reloads everything. reinit true keeps the flow's current
	 * ppreport and progressreportDTO, while a first load replaces them with empty DTOs.
	 */
	public void init(boolean reinit){
		if (!initialized || reinit){
			initialized = true;
			this.cofinList = new LinkedList<>(dataCache.getCofinMap().values());
			// Assumes the flow scope already holds "repflowDTO" with a project whose id is set;
			// every step below dereferences it.
			ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));

			repflowDTO.setMessageReportType(null);


			// Work packages, periods and partners are attached to the project before
			// loadReportProjectData receives it. Its return value replaces the project, so later
			// steps read the returned object.
			repflowDTO.getProject().setWorkpackages(workpackageService.getAllProjectWorkpackages(repflowDTO.getProject().getId()));
			repflowDTO.getProject().setPeriods(projectService.loadPeriodDTOReportList(repflowDTO.getProject().getId(),false));

			repflowDTO.getProject().setPartners(partnerService.getAllProjectPartner(repflowDTO.getProject().getId()));

			repflowDTO.setProject(projectService.loadReportProjectData(repflowDTO.getProject()));

			// A failure while loading target groups is logged with the project id, or null when no
			// project is present, and init carries on without them.
			try{
				repflowDTO.setProject(projectService.loadProjectTargetgroups(repflowDTO.getProject()));
			} catch (Exception e){
				Integer pId = null;
				if (repflowDTO.getProject() != null)
					pId = repflowDTO.getProject().getId();
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, pId);
			}
			// Runs doRoleInit when the user has any role. For the LP, JS, MA and CA roles that
			// call reloads the periods, so the first period id taken below comes from the reloaded
			// list.
			findPossibleUserRoles();

			// Stays null when the project has no periods, which leaves partnerPeriodMap empty.
			Integer perId = null; 
			if (repflowDTO.getProject().getPeriods().size() > 0){
				perId = repflowDTO.getProject().getPeriods().get(0).getId();
			}
				

			// Maps every partner id to the first period's id. Example: partners 7 and 9 with first
			// period 12 give {7=12, 9=12}.
			Map<Integer, Integer> partnerPeriodMap = new LinkedHashMap<>();
			if (perId != null){
				for(PartnerDTO item: repflowDTO.getProject().getPartners()){
					partnerPeriodMap.put(item.getId(), new Integer(perId.intValue()));
				}
			}
			repflowDTO.setPartnerPeriodMap(partnerPeriodMap);
			// Both calls read the project data attached above, so they must stay after the loads.
			showInboxMails();
			createTimeline();
			
			setReportingPeriodId();

			if (!reinit){
				repflowDTO.setPpreport(new PartnerprogressreportDTO());
				repflowDTO.setProgressreportDTO(new ProgressreportDTO());
			}

			// getAllowedPeriods reads this certificate list when the BAYAUT setting is on.
			repflowDTO.setCertificateList(reportService.loadOpenFRCertificateDTOList(repflowDTO.getProject().getId()));

			// Records "openReportMain" as the last report page visited.
			lastVisited.setLastReport("openReportMain");
		}
	}

	/**
	 * Keeps the flow's current role if the user still holds it; otherwise picks the first role in
	 * comparator order. With no roles, the flow role is left as it was and doRoleInit is skipped,
	 * so the report maps keep their earlier contents.
	 */
	private void findPossibleUserRoles(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		possibleUserRoles = reportService.findPossibleUserRoles(repflowDTO.getProject().getId(), userSession.getUserId());
		Collections.sort(possibleUserRoles, dataCache.getReportRoleComparator());
		if (possibleUserRoles.size() > 0){
			boolean found = false;
			for (String item: possibleUserRoles){
				// Null entries in the role list are skipped during this match.
				if (item != null && item.equals(repflowDTO.getUserRole())){
					found = true;
					break;
				}
			}
			if (!found)
				repflowDTO.setUserRole(possibleUserRoles.get(0));

			doRoleInit();
		}
	}
	
	/**
	 * Picks the first period, in list order, that has no project progress report yet. Example:
	 * periods 1 and 2 where only period 1 has a report give period 2's id.
	 */
	private void setReportingPeriodId(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		for (PeriodDTO period: repflowDTO.getProject().getPeriods()){
			if (period.getProgressreportDTOs().size() == 0){
				repflowDTO.setReportingPeriodId(period.getId());
				return;
			}
		}
		// Every period already has a report here, so the first period is used; with no periods the
		// reporting period id becomes null.
		if (repflowDTO.getProject().getPeriods().size() > 0){
			repflowDTO.setReportingPeriodId(repflowDTO.getProject().getPeriods().get(0).getId());
		}else {
			repflowDTO.setReportingPeriodId(null);
		}
	}

	/**
	 * Clears the certificate held in the flow DTO, so a following prepCertificate call has to set
	 * it again.
	 */
	private void loadFLCStuff(boolean withperiod, boolean projectonly, boolean reportonly, boolean findOpen){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));

		repflowDTO.setCertificateDTO(null);
	}

	public void setProgressReport(ProgressreportDTO report){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		// Takes only the id from the argument and stores a fresh copy from the report service in
		// the flow.
		repflowDTO.setProgressreportDTO(reportService.getProgressreportbyID(report.getId()));
	}

	/**
	 * Groups submitted partner reports whose FLC-verified flag equals flcsubmitted, first by
	 * partner id and then by period id. Only partners listed in partnerIds are kept. A null
	 * verified flag matches neither true nor false. Example: partner 5 with verified reports in
	 * periods 1 and 2 gives {5={1=[r1], 2=[r2]}}.
	 */
	private Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> loadFlcPartnerProgressReportsMap(List<PeriodDTO> periodDTOs, List<Integer> partnerIds, Boolean flcsubmitted){
		Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> reportMap = new LinkedHashMap<>();
		for (PeriodDTO periodDTO: periodDTOs){
			for (PartnerprogressreportDTO report: periodDTO.getPartnerprogressreportDTOs()){
				// flcsubmitted must be non-null because equals is called on it.
				if (Boolean.TRUE.equals(report.getSubmitted()) && flcsubmitted.equals(report.getFlcVerified())){
					Integer partnerId = report.getPartner().getId();
					if (partnerIds.contains(report.getPartner().getId())){
						Integer periodId = periodDTO.getId();
						// Outer and inner maps are created on first use, so their order follows
						// period order and then report order.
						if (!reportMap.containsKey(partnerId))
							reportMap.put(partnerId,new LinkedHashMap<>());
						if (!reportMap.get(partnerId).containsKey(periodId))
							reportMap.get(partnerId).put(periodId, new LinkedList<>());
						reportMap.get(partnerId).get(periodId).add(report);
					}
				}
			}
		}
		return reportMap;
	}

	/**
	 * Same grouping as the FLC variant, but it filters only on the submitted flag; reports whose
	 * submitted flag is null fall into neither split.
	 */
	private Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> loadPartnerProgressReportsMap(List<PeriodDTO> periodDTOs, List<Integer> partnerIds, Boolean submitted){
		Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> reportMap = new LinkedHashMap<>();
		for (PeriodDTO periodDTO: periodDTOs){
			for (PartnerprogressreportDTO report: periodDTO.getPartnerprogressreportDTOs()){
				if (submitted.equals(report.getSubmitted())){
					Integer partnerId = report.getPartner().getId();
					if (partnerIds.contains(report.getPartner().getId())){
						Integer periodId = periodDTO.getId();
						if (!reportMap.containsKey(partnerId))
							reportMap.put(partnerId,new LinkedHashMap<>());
						if (!reportMap.get(partnerId).containsKey(periodId))
							reportMap.get(partnerId).put(periodId, new LinkedList<>());
						reportMap.get(partnerId).get(periodId).add(report);
					}
				}
			}
		}
		return reportMap;
	}

	/**
	 * Every period gets a key, even an empty one, so callers must count list sizes to tell whether
	 * any report exists.
	 */
	private Map<Integer, List<ProgressreportDTO>> loadProgressReportsMap(List<PeriodDTO> periodDTOs, Boolean submitState){
		Map<Integer, List<ProgressreportDTO>> reportMap = new LinkedHashMap<>();
		List<Integer> periodIds = new LinkedList<>();
		for (PeriodDTO periodDTO: periodDTOs){
			reportMap.put(periodDTO.getId(), new LinkedList<>());
			periodIds.add(periodDTO.getId());
			for (ProgressreportDTO report: periodDTO.getProgressreportDTOs()){
				if (submitState.equals(report.getSubmitted())){
					reportMap.get(periodDTO.getId()).add(report);
				}
			}
		}
		return reportMap;
	}

	/**
	 * Flat version of loadProgressReportsMap, keeping reports in period order and then report
	 * order.
	 */
	private List<ProgressreportDTO> loadProgressReportsList(List<PeriodDTO> periodDTOs, Boolean submitState){
		List<ProgressreportDTO> reportList = new LinkedList<>();

		for (PeriodDTO periodDTO: periodDTOs){
			for (ProgressreportDTO report: periodDTO.getProgressreportDTOs()){
				if (submitState.equals(report.getSubmitted())){
					reportList.add(report);
				}
			}
		}

		return reportList;
	}

	/**
	 * A report without an id is returned unchanged and the flow is left alone. Otherwise a fresh
	 * copy replaces the flow's current report and is returned.
	 */
	public ProgressreportDTO loadReport(ProgressreportDTO prep){
		if (prep.getId() == null)
			return prep;

		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		repflowDTO.setProgressreportDTO(reportService.getProgressreportbyID(prep.getId()));

		return repflowDTO.getProgressreportDTO();
	}

	/**
	 * Takes only submitted reports and splits them on the JS-submitted flag; a null JS flag falls
	 * into neither map.
	 */
	private Map<Integer, List<ProgressreportDTO>> loadJsProgressReportsMap(List<PeriodDTO> periodDTOs, Boolean jsSubmitState){
		Map<Integer, List<ProgressreportDTO>> reportMap = new LinkedHashMap<>();
		List<Integer> periodIds = new LinkedList<>();
		for (PeriodDTO periodDTO: periodDTOs){
			reportMap.put(periodDTO.getId(), new LinkedList<>());
			periodIds.add(periodDTO.getId());
			for (ProgressreportDTO report: periodDTO.getProgressreportDTOs()){
				if (Boolean.TRUE.equals(report.getSubmitted()) && jsSubmitState.equals(report.getJsSubmitted())){
					reportMap.get(periodDTO.getId()).add(report);
				}
			}
		}
		return reportMap;
	}

	/**
	 * List form of the JS split, with the same filters.
	 */
	private List<ProgressreportDTO> loadJsProgressReportsList(List<PeriodDTO> periodDTOs, Boolean jsSubmitState){
		List<ProgressreportDTO> reportList = new LinkedList<>();

		for (PeriodDTO periodDTO: periodDTOs){
			for (ProgressreportDTO report: periodDTO.getProgressreportDTOs()){
				if (Boolean.TRUE.equals(report.getSubmitted()) && jsSubmitState.equals(report.getJsSubmitted())){
					reportList.add(report);
				}
			}
		}

		return reportList;
	}

	/**
	 * Requires both submitted and JS-submitted to be true, then splits on the MA-submitted flag.
	 */
	private Map<Integer, List<ProgressreportDTO>> loadMaProgressReportsMap(List<PeriodDTO> periodDTOs, Boolean maSubmitState){
		Map<Integer, List<ProgressreportDTO>> reportMap = new LinkedHashMap<>();
		List<Integer> periodIds = new LinkedList<>();
		for (PeriodDTO periodDTO: periodDTOs){
			reportMap.put(periodDTO.getId(), new LinkedList<>());
			periodIds.add(periodDTO.getId());
			for (ProgressreportDTO report: periodDTO.getProgressreportDTOs()){
				if (Boolean.TRUE.equals(report.getSubmitted()) && Boolean.TRUE.equals(report.getJsSubmitted()) && maSubmitState.equals(report.getMaSubmitted())){
					reportMap.get(periodDTO.getId()).add(report);
				}
			}
		}
		return reportMap;
	}

	/**
	 * List form of the MA split, with the same filters.
	 */
	private List<ProgressreportDTO> loadMaProgressReportsList(List<PeriodDTO> periodDTOs, Boolean maSubmitState){
		List<ProgressreportDTO> reportList = new LinkedList<>();

		for (PeriodDTO periodDTO: periodDTOs){
			for (ProgressreportDTO report: periodDTO.getProgressreportDTOs()){
				if (Boolean.TRUE.equals(report.getSubmitted()) && Boolean.TRUE.equals(report.getJsSubmitted()) && maSubmitState.equals(report.getMaSubmitted())){
					reportList.add(report);
				}
			}
		}

		return reportList;
	}

	/**
	 * The CA state counts as true only when the report has at least one finance report and the
	 * first one's caIncluded is TRUE. Example: a report with submitted, JS and MA all true but no
	 * finance reports counts as false, so it lands in the current map.
	 */
	private Map<Integer, List<ProgressreportDTO>> loadCaProgressReportsMap(List<PeriodDTO> periodDTOs, Boolean caSubmitState){
		Map<Integer, List<ProgressreportDTO>> reportMap = new LinkedHashMap<>();
		List<Integer> periodIds = new LinkedList<>();
		for (PeriodDTO periodDTO: periodDTOs){
			reportMap.put(periodDTO.getId(), new LinkedList<>());
			periodIds.add(periodDTO.getId());
			for (ProgressreportDTO report: periodDTO.getProgressreportDTOs()){
				if (Boolean.TRUE.equals(report.getSubmitted()) && Boolean.TRUE.equals(report.getJsSubmitted()) && Boolean.TRUE.equals(report.getMaSubmitted()) && caSubmitState.equals(report.getFinanceReports().size() > 0 && Boolean.TRUE.equals(report.getFinanceReports().get(0).getCaIncluded()))){
					reportMap.get(periodDTO.getId()).add(report);
				}
			}
		}
		return reportMap;
	}

	/**
	 * List form of the CA split, using the same derived state as the map version.
	 */
	private List<ProgressreportDTO> loadCaProgressReportsList(List<PeriodDTO> periodDTOs, Boolean caSubmitState){
		List<ProgressreportDTO> reportList = new LinkedList<>();

		for (PeriodDTO periodDTO: periodDTOs){
			for (ProgressreportDTO report: periodDTO.getProgressreportDTOs()){
				if (Boolean.TRUE.equals(report.getSubmitted()) && Boolean.TRUE.equals(report.getJsSubmitted()) && Boolean.TRUE.equals(report.getMaSubmitted()) && caSubmitState.equals(report.getFinanceReports().size() > 0 && Boolean.TRUE.equals(report.getFinanceReports().get(0).getCaIncluded()))){
					reportList.add(report);
				}
			}
		}

		return reportList;
	}

	/**
	 * Rebuilds partner and project report maps for the flow's current role and writes each one to
	 * this view and to the flow DTO. findPartners must run first: the FLC and LP branches read
	 * ownedPartners and the shared tail reads possiblePartners. Each of the FLC, LP, JS, MA and CA
	 * branches returns early. PP and any other role fall through to the shared tail.
	 */
	public void doRoleInit(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		findPartners();
		// The keys are compared with equals, so only the text matters. A role matching none of the
		// six keys goes to the tail.
		if (new String(ReportControlRole.FLC.getKey()).equals(repflowDTO.getUserRole())){
			// The second assignment below wins, so later readers of financeProgressReportState see
			// the literal "flc".
			EMSUtil.setFlowScopeVar("financeProgressReportState", ReportControlRole.FLC.getKey());
			loadFLCStuff(false,false, false,true);
			EMSUtil.setFlowScopeVar("financeProgressReportState", "flc");

			// For FLC, past means verified and current means submitted but not yet verified, both
			// limited to owned partners. With no owned partners both maps are empty.
			if (ownedPartners.size() > 0){
				List<Integer> pIdList = new LinkedList<>();
				for (PartnerDTO item: ownedPartners){
					pIdList.add(item.getId());
				}
				pastPartnerProgressReports = loadFlcPartnerProgressReportsMap(repflowDTO.getProject().getPeriods(), pIdList, true);
				currentPartnerProgressReports = loadFlcPartnerProgressReportsMap(repflowDTO.getProject().getPeriods(), pIdList, false);
			}	else{
				pastPartnerProgressReports = new LinkedHashMap<Integer, Map<Integer,List<PartnerprogressreportDTO>>>();
				currentPartnerProgressReports = new LinkedHashMap<Integer, Map<Integer,List<PartnerprogressreportDTO>>>();
			}
			repflowDTO.setPastPartnerProgressReports(pastPartnerProgressReports);
			repflowDTO.setCurrentPartnerProgressReports(currentPartnerProgressReports);

			// Project report maps for FLC split only on the submitted flag.
			pastProgressReports = loadProgressReportsMap(repflowDTO.getProject().getPeriods(), Boolean.TRUE);
			currentProgressReports = loadProgressReportsMap(repflowDTO.getProject().getPeriods(), Boolean.FALSE);
			currentProgressReportList = loadProgressReportsList(repflowDTO.getProject().getPeriods(), Boolean.FALSE);

			repflowDTO.setPastProgressReports(pastProgressReports);
			repflowDTO.setCurrentProgressReports(currentProgressReports);
			repflowDTO.setCurrentProgressReportList(currentProgressReportList);
			return;
		} else	if (new String(ReportControlRole.LP.getKey()).equals(repflowDTO.getUserRole())){
			// The LP role stores the LP2 key as its finance state.
			EMSUtil.setFlowScopeVar("financeProgressReportState", ReportControlRole.LP2.getKey());

			//Partner Report
			if (repflowDTO.getProject().getPartners().size() < 1)
				repflowDTO.getProject().setPartners(projectService.getAllProjectPartner(repflowDTO.getProject().getId()));

			// Reloads the periods so their report lists are current; this replaces the list loaded
			// in init.
			repflowDTO.getProject().setPeriods(projectService.loadPeriodDTOReportList(repflowDTO.getProject().getId(), false));
			List<Integer> pIdList = new LinkedList<>();
			for (PartnerDTO item: repflowDTO.getProject().getPartners()){
				pIdList.add(item.getId());
			}

			// Submitted partner reports cover every project partner, while unsubmitted ones cover
			// only owned partners. Example: an LP user who owns partner 3 sees past reports of all
			// partners but current ones of partner 3 only.
			pastPartnerProgressReports =  loadPartnerProgressReportsMap(repflowDTO.getProject().getPeriods(),pIdList, true);

			if (ownedPartners.size() > 0){
				pIdList = new LinkedList<>();
				for (PartnerDTO item: ownedPartners){
					pIdList.add(item.getId());
				}
				// Unsubmitted partner reports are limited to owned partners here.
				currentPartnerProgressReports =  loadPartnerProgressReportsMap(repflowDTO.getProject().getPeriods(),pIdList, false);
			} else {
				currentPartnerProgressReports = new LinkedHashMap<Integer, Map<Integer,List<PartnerprogressreportDTO>>>();
			}

			repflowDTO.setPastPartnerProgressReports(pastPartnerProgressReports);
			repflowDTO.setCurrentPartnerProgressReports(currentPartnerProgressReports);

			pastProgressReports     = loadProgressReportsMap(repflowDTO.getProject().getPeriods(), Boolean.TRUE);
			currentProgressReports  = loadProgressReportsMap(repflowDTO.getProject().getPeriods(), Boolean.FALSE);
			currentProgressReportList  = loadProgressReportsList(repflowDTO.getProject().getPeriods(), Boolean.FALSE);

			repflowDTO.setPastProgressReports(pastProgressReports);
			repflowDTO.setCurrentProgressReports(currentProgressReports);
			repflowDTO.setCurrentProgressReportList(currentProgressReportList);
			return;
		} else if (new String(ReportControlRole.JS.getKey()).equals(repflowDTO.getUserRole())){
			// JS branch: the same partner and period reload as LP, then the JS-specific project
			// report split.
			EMSUtil.setFlowScopeVar("financeProgressReportState", ReportControlRole.JS.getKey());
			if (repflowDTO.getProject().getPartners().size() < 1)
				repflowDTO.getProject().setPartners(projectService.getAllProjectPartner(repflowDTO.getProject().getId()));

			repflowDTO.getProject().setPeriods(projectService.loadPeriodDTOReportList(repflowDTO.getProject().getId(), false));
			List<Integer> pIdList = new LinkedList<>();
			for (PartnerDTO item: repflowDTO.getProject().getPartners()){
				pIdList.add(item.getId());
			}
			// JS, MA and CA keep no past partner map; their current map holds every partner's
			// submitted, FLC-verified reports.
			pastPartnerProgressReports = new LinkedHashMap<>();
			currentPartnerProgressReports = loadFlcPartnerProgressReportsMap(repflowDTO.getProject().getPeriods(), pIdList, true);

			repflowDTO.setPastPartnerProgressReports(pastPartnerProgressReports);
			repflowDTO.setCurrentPartnerProgressReports(currentPartnerProgressReports);

			// Project reports are split on the JS-submitted flag.
			pastProgressReports     = loadJsProgressReportsMap(repflowDTO.getProject().getPeriods(), Boolean.TRUE);
			currentProgressReports  = loadJsProgressReportsMap(repflowDTO.getProject().getPeriods(), Boolean.FALSE);
			currentProgressReportList = loadJsProgressReportsList(repflowDTO.getProject().getPeriods(), Boolean.FALSE);

			repflowDTO.setPastProgressReports(pastProgressReports);
			repflowDTO.setCurrentProgressReports(currentProgressReports);
			repflowDTO.setCurrentProgressReportList(currentProgressReportList);
			return;
		} else if (new String(ReportControlRole.MA.getKey()).equals(repflowDTO.getUserRole())){
			// MA branch: the partner map is built the same way as for JS.
			EMSUtil.setFlowScopeVar("financeProgressReportState", ReportControlRole.MA.getKey());
			if (repflowDTO.getProject().getPartners().size() < 1)
				repflowDTO.getProject().setPartners(projectService.getAllProjectPartner(repflowDTO.getProject().getId()));

			repflowDTO.getProject().setPeriods(projectService.loadPeriodDTOReportList(repflowDTO.getProject().getId(), false));
			List<Integer> pIdList = new LinkedList<>();
			for (PartnerDTO item: repflowDTO.getProject().getPartners()){
				pIdList.add(item.getId());
			}
			pastPartnerProgressReports = new LinkedHashMap<>();
			currentPartnerProgressReports =  loadFlcPartnerProgressReportsMap(repflowDTO.getProject().getPeriods(), pIdList, true);

			repflowDTO.setPastPartnerProgressReports(pastPartnerProgressReports);
			repflowDTO.setCurrentPartnerProgressReports(currentPartnerProgressReports);

			// Project reports are split on the MA-submitted flag, among those already
			// JS-submitted.
			pastProgressReports     = loadMaProgressReportsMap(repflowDTO.getProject().getPeriods(), Boolean.TRUE);
			currentProgressReports  = loadMaProgressReportsMap(repflowDTO.getProject().getPeriods(), Boolean.FALSE);
			currentProgressReportList  = loadMaProgressReportsList(repflowDTO.getProject().getPeriods(), Boolean.FALSE);

			repflowDTO.setPastProgressReports(pastProgressReports);
			repflowDTO.setCurrentProgressReports(currentProgressReports);
			repflowDTO.setCurrentProgressReportList(currentProgressReportList);
			return;
		} else if (new String(ReportControlRole.CA.getKey()).equals(repflowDTO.getUserRole())){
			// CA branch: the partner map is built the same way as for JS and MA.
			EMSUtil.setFlowScopeVar("financeProgressReportState", ReportControlRole.CA.getKey());
			if (repflowDTO.getProject().getPartners().size() < 1)
				repflowDTO.getProject().setPartners(projectService.getAllProjectPartner(repflowDTO.getProject().getId()));

			repflowDTO.getProject().setPeriods(projectService.loadPeriodDTOReportList(repflowDTO.getProject().getId(), false));
			List<Integer> pIdList = new LinkedList<>();
			for (PartnerDTO item: repflowDTO.getProject().getPartners()){
				pIdList.add(item.getId());
			}
			pastPartnerProgressReports = new LinkedHashMap<>();
			currentPartnerProgressReports =  loadFlcPartnerProgressReportsMap(repflowDTO.getProject().getPeriods(), pIdList, true);

			repflowDTO.setPastPartnerProgressReports(pastPartnerProgressReports);
			repflowDTO.setCurrentPartnerProgressReports(currentPartnerProgressReports);

			// Project reports are split on the CA state derived from the first finance report.
			pastProgressReports     = loadCaProgressReportsMap(repflowDTO.getProject().getPeriods(), Boolean.TRUE);
			currentProgressReports  = loadCaProgressReportsMap(repflowDTO.getProject().getPeriods(), Boolean.FALSE);
			currentProgressReportList  = loadCaProgressReportsList(repflowDTO.getProject().getPeriods(), Boolean.FALSE);

			repflowDTO.setPastProgressReports(pastProgressReports);
			repflowDTO.setCurrentProgressReports(currentProgressReports);
			repflowDTO.setCurrentProgressReportList(currentProgressReportList);
			return;
		} else if (new String(ReportControlRole.PP.getKey()).equals(repflowDTO.getUserRole())){
			// PP sets its finance state but does not return, so it shares the tail with unmatched
			// roles.
			EMSUtil.setFlowScopeVar("financeProgressReportState", ReportControlRole.PP.getKey());
		}
		// Tail path: partner reports of possiblePartners are split on submitted. Periods are not
		// reloaded here, so the list from init is used.
		if (possiblePartners.size() > 0){
			List<Integer> pIdList = new LinkedList<>();
			for (PartnerDTO item: possiblePartners){
				pIdList.add(item.getId());
			}
			pastPartnerProgressReports = loadPartnerProgressReportsMap(repflowDTO.getProject().getPeriods(), pIdList, true);
			currentPartnerProgressReports =  loadPartnerProgressReportsMap(repflowDTO.getProject().getPeriods(), pIdList, false);
		} else{
			pastPartnerProgressReports = new LinkedHashMap<Integer, Map<Integer,List<PartnerprogressreportDTO>>>();
			currentPartnerProgressReports = new LinkedHashMap<Integer, Map<Integer,List<PartnerprogressreportDTO>>>();
		}

		repflowDTO.setPastPartnerProgressReports(pastPartnerProgressReports);
		repflowDTO.setCurrentPartnerProgressReports(currentPartnerProgressReports);

		// Project report maps on the tail path split only on the submitted flag.
		pastProgressReports     = loadProgressReportsMap(repflowDTO.getProject().getPeriods(), Boolean.TRUE);
		currentProgressReports  = loadProgressReportsMap(repflowDTO.getProject().getPeriods(), Boolean.FALSE);
		currentProgressReportList  = loadProgressReportsList(repflowDTO.getProject().getPeriods(), Boolean.FALSE);

		repflowDTO.setPastProgressReports(pastProgressReports);
		repflowDTO.setCurrentProgressReports(currentProgressReports);
		repflowDTO.setCurrentProgressReportList(currentProgressReportList);
	}

	/**
	 * Sums the EUR declared amount of invoices flagged as declared, skipping invoices on the net
	 * revenue budget line. The total is rounded to two places, half up. Example: 10.005 plus 5
	 * gives 15.005, shown as 15.01.
	 */
	public BigDecimal getTotalPartnerExpenditure(PartnerprogressreportDTO partnerprogressreportDTO){
		BigDecimal total = BigDecimal.ZERO;
		for (InvoiceDTO item:partnerprogressreportDTO.getInvoices()){
			if (Boolean.TRUE.equals(item.getDeclared()) && !BudgetLineTypes.NETREVENUE.getKey().equals(item.getBudgetLineDTO().getKey()) ){
				total = total.add(item.getDeclaredamountineur());
			}
		}
		return total.setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * Changes partner and period only when that pair has at least one visible report. It then
	 * selects the first unsubmitted report in comparator order. If all are submitted, ppreport is
	 * left unchanged.
	 */
	public void setReportData(PeriodDTO period, PartnerDTO partner){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		List<PartnerprogressreportDTO> preports = getPartnerProgressReports(period, partner);
		if (preports.size() > 0){
			repflowDTO.setPartner(partner);
			repflowDTO.setPeriod(period);
			for (PartnerprogressreportDTO report: preports){
				if (Boolean.FALSE.equals(report.getSubmitted())){
					repflowDTO.setPpreport(report);
					break;
				}
			}
		}
	}

	public void setReportData(PartnerprogressreportDTO report_in){
		reportFlow.setReportData(report_in);
	}

	/**
	 * Clears the flow's certificate without changing the partner, period or report selection.
	 */
	public void loadAllOpenFLCInvoices(boolean findOpen){
		loadFLCStuff(false, true, false, findOpen);
	}

	/**
	 * Copies partner and period from the given report and makes it the current report before
	 * clearing the certificate.
	 */
	public void loadOpenFLCInvoices(PartnerprogressreportDTO partnerprogressreportDTO, boolean findOpen){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		repflowDTO.setPartner(partnerprogressreportDTO.getPartner());
		repflowDTO.setPeriod(partnerprogressreportDTO.getPeriod());
		repflowDTO.setPpreport(partnerprogressreportDTO);

		loadFLCStuff(false, false, true, findOpen);
	}

	/**
	 * Changes only the flow's partner before clearing the certificate; period and report stay as
	 * they were.
	 */
	public void loadOpenFLCInvoices(PartnerDTO partner, boolean findOpen){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		repflowDTO.setPartner(partner);

		loadFLCStuff(false, false, false, findOpen);
	}

	/**
	 * Sets the flow's partner and period before clearing the certificate.
	 */
	public void loadOpenFLCInvoices(PartnerDTO partner,PeriodDTO period, boolean findOpen){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		repflowDTO.setPartner(partner);
		repflowDTO.setPeriod(period);

		loadFLCStuff(true, false, false, findOpen);
	}

	/**
	 * Keeps reports whose submitted flag is TRUE. For the FLC role the underlying list already
	 * holds only submitted reports.
	 */
	public List<PartnerprogressreportDTO> getPastReports(PeriodDTO period, PartnerDTO partner){
		List<PartnerprogressreportDTO> reportList = new LinkedList<>();
		for (PartnerprogressreportDTO item:getPartnerProgressReports(period, partner)){
			if (Boolean.TRUE.equals(item.getSubmitted())){
				reportList.add(item); 
			}
		}
		return reportList;
	}

	/**
	 * Keeps verified reports whatever their submitted flag is.
	 */
	public List<PartnerprogressreportDTO> getPastFLCReports(PeriodDTO period, PartnerDTO partner){
		List<PartnerprogressreportDTO> reportList = new LinkedList<>();
		for (PartnerprogressreportDTO item:getPartnerProgressReports(period, partner)){
			if (Boolean.TRUE.equals(item.getFlcVerified()))
				reportList.add(item); 
		}
		return reportList;
	}

	/**
	 * A null verified flag is excluded; only an explicit FALSE counts as not yet verified.
	 */
	public List<PartnerprogressreportDTO> getCurrentFLCReports(PeriodDTO period, PartnerDTO partner){
		List<PartnerprogressreportDTO> reportList = new LinkedList<>();
		for (PartnerprogressreportDTO item:getPartnerProgressReports(period, partner)){
			if (Boolean.TRUE.equals(item.getSubmitted()) && Boolean.FALSE.equals(item.getFlcVerified()))
				reportList.add(item); 
		}
		return reportList;
	}

	public void jsSubmit(ProgressreportDTO prep){
		reportFlow.jsSubmit(prep);
		// Rebuilds the maps after ReportFlow handles the submission, so the report moves from the
		// current lists to the past lists.
		doRoleInit();
	}

	/**
	 * Only an explicit FALSE counts; a report with a null submitted flag does not make this true.
	 */
	public boolean hasNoneSubmittedReport(PeriodDTO period, PartnerDTO partner){
		for (PartnerprogressreportDTO report: getPartnerProgressReports(period, partner))
			if (Boolean.FALSE.equals(report.getSubmitted()))
				return true;
		return false;
	}
	
	/**
	 * Returns false as soon as the partner has any explicitly unsubmitted report in any period.
	 * Otherwise it is true when at least one period has no report of this partner at all. Example:
	 * period A holds a submitted report and period B none, giving true. If A's report were
	 * unsubmitted, the result would be false even though B is free.
	 */
	public boolean hasSpaceForReports(PartnerDTO partner){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		boolean openspace = false;
		for(PeriodDTO period: repflowDTO.getProject().getPeriods()){
			boolean found_openspace = true;
			for(PartnerprogressreportDTO report: period.getPartnerprogressreportDTOs()){
				if (report.getPartner().getId().equals(partner.getId())){
					if (Boolean.FALSE.equals(report.getSubmitted())){
						return false;
					} else{
						// Any other report of this partner, including one with a null submitted
						// flag, marks the period as taken.
						found_openspace = false;
					}
				}
			}
			openspace = openspace || found_openspace;
		}
		return openspace;
	}

	/**
	 * Same check as the period variant, but across every project period.
	 */
	public boolean hasNoneSubmittedReport(PartnerDTO partner){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		for(PeriodDTO period: repflowDTO.getProject().getPeriods()){
			for(PartnerprogressreportDTO report: period.getPartnerprogressreportDTOs()){
				if (report.getPartner().getId().equals(partner.getId()) && Boolean.FALSE.equals(report.getSubmitted()))
					return true;
			}
		}
		return false;
	}

	/**
	 * For the PP, FLC and LP roles, unless the user is in the READONLY role, partners are limited
	 * by the user's assignments. Everyone else sees all non-associated partners and owns all of
	 * them. It also picks the flow's selected partner.
	 */
	private void findPartners(){
		possiblePartners = new LinkedList<PartnerDTO>();
		ownedPartners = new LinkedList<PartnerDTO>();
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));

		// Needs a non-null flow role and a current FacesContext.
		if ((repflowDTO.getUserRole().equals(ReportControlRole.PP.getKey()) || repflowDTO.getUserRole().equals(ReportControlRole.FLC.getKey()) || repflowDTO.getUserRole().equals(ReportControlRole.LP.getKey()))
				&& !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())) {
			partnerIds = partnerService.findPartnerforUser(userSession.getUserId());

			// For LP, the ids from LP and PP assignments are combined. Possible partners are all
			// non-associated partners, and owned ones are those among the combined ids; duplicate
			// ids do not matter to contains.
			if (repflowDTO.getUserRole().equals(ReportControlRole.LP.getKey())){
				partnerIds = partnerService.findPartnerforUser(userSession.getUserId(), ReportControlRole.LP.getKey());
				partnerIds.addAll(partnerService.findPartnerforUser(userSession.getUserId(), ReportControlRole.PP.getKey()));
				for (PartnerDTO partnerDTO : repflowDTO.getProject().getPartners()) {
					if (!PartnerRole.ASSOCIATEDTOPARTNER.getValue().equals(partnerDTO.getRole())){
						possiblePartners.add(partnerDTO);
						if (partnerIds.contains(partnerDTO.getId()))
							ownedPartners.add(partnerDTO);
					}
				}
			}else {
				// PP uses PP assignments and FLC uses FLC assignments. Possible and owned partners
				// are the same list of assigned, non-associated partners.
				if (repflowDTO.getUserRole().equals(ReportControlRole.PP.getKey())){
					partnerIds = partnerService.findPartnerforUser(userSession.getUserId(), ReportControlRole.PP.getKey());
				}else
					partnerIds = partnerService.findPartnerforUser(userSession.getUserId(), ReportControlRole.FLC.getKey());
				for (PartnerDTO partnerDTO : repflowDTO.getProject().getPartners()) {
					if (!PartnerRole.ASSOCIATEDTOPARTNER.getValue().equals(partnerDTO.getRole()) && partnerIds.contains(partnerDTO.getId())) {
						possiblePartners.add(partnerDTO);
					}
				}
				ownedPartners = possiblePartners;
			}
			// Keeps the selected partner if it is still possible, switching to the list's own
			// instance; otherwise the first possible partner is chosen. The flow's current partner
			// must be non-null here.
			if (possiblePartners.size() > 0){
				for (PartnerDTO ppartner: possiblePartners){
					if (ppartner.getId().equals(repflowDTO.getPartner().getId())){
						repflowDTO.setPartner(ppartner);
						repflowDTO.setPossiblePartners(possiblePartners);
						return;
					}
				}
				repflowDTO.setPartner(possiblePartners.get(0));
				repflowDTO.setPossiblePartners(possiblePartners);
			} else {
				// An empty PartnerDTO has a null id, so getPartnerProgressReports returns nothing
				// for it.
				repflowDTO.setPartner(new PartnerDTO());
				repflowDTO.setPossiblePartners(possiblePartners);
			}


		}
		else
		{
			// On this path the selected partner is always reset to the first possible partner,
			// unlike the restricted path, which tries to keep the current one.
			partnerIds = new LinkedList<Integer>();
			for (PartnerDTO partnerDTO : repflowDTO.getProject().getPartners()) {
				if (!PartnerRole.ASSOCIATEDTOPARTNER.getValue().equals(partnerDTO.getRole())){
					possiblePartners.add(partnerDTO);
					partnerIds.add(partnerDTO.getId());
				}
			}
			repflowDTO.setPossiblePartners(possiblePartners);
			ownedPartners = possiblePartners;
			if (possiblePartners.size() > 0)
				repflowDTO.setPartner(repflowDTO.getPossiblePartners().get(0));
			else
				repflowDTO.setPartner(new PartnerDTO());
		}
	}

	public List<PartnerprogressreportDTO> getPartnerProgressReports(PeriodDTO periodDTO) {
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		// Uses whichever partner findPartners or the setters last selected in the flow.
		return getPartnerProgressReports(periodDTO, repflowDTO.getPartner());
	}

	/**
	 * Returns an empty list when the partner has no id. The FLC role sees only the partner's
	 * submitted reports and other roles see all of them. The result is sorted with the data
	 * cache's partner report comparator.
	 */
	public List<PartnerprogressreportDTO> getPartnerProgressReports(PeriodDTO periodDTO,PartnerDTO partner){
		List<PartnerprogressreportDTO> preports = new LinkedList<>();
		if (partner.getId() != null){
			if (isFLC()){
				for(PartnerprogressreportDTO report: periodDTO.getPartnerprogressreportDTOs()){
					if (partner.getId().equals(report.getPartner().getId()) && Boolean.TRUE.equals(report.getSubmitted())){
						preports.add(report);
					}
				}
			} else {
				for(PartnerprogressreportDTO report: periodDTO.getPartnerprogressreportDTOs()){
					if (partner.getId().equals(report.getPartner().getId()))
						preports.add(report);
				}
			}
		}
		Collections.sort(preports, dataCache.getPartnerprogressreportComparator());
		return preports;
	}

	/**
	 * Collects the partner's reports from every period with no role filter; sorted the same way as
	 * the per-period variant.
	 */
	public List<PartnerprogressreportDTO> getPartnerProgressReportsPar(PartnerDTO partner) {
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		List<PartnerprogressreportDTO> preports = new LinkedList<>();
		if (partner.getId() != null)
			for (PeriodDTO period: repflowDTO.getProject().getPeriods()){
				for(PartnerprogressreportDTO report: period.getPartnerprogressreportDTOs()){
					if (partner.getId().equals(report.getPartner().getId()))
						preports.add(report);
				}
			}
		Collections.sort(preports, dataCache.getPartnerprogressreportComparator());
		return preports;
	}

	
	/**
	 * Builds a label of the form period label, period number, project report label, report number
	 * for the project report with this id. Past reports are searched before current ones. If the
	 * report's period is not among the project periods, the period part is left out. An id found
	 * in neither map gives the not-included label; a null id or missing flow data gives an empty
	 * string.
	 */
	private String findProjectReport(Integer id){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (id != null && repflowDTO != null  && repflowDTO.getCurrentProgressReports() != null && repflowDTO.getPastProgressReports() != null &&
				repflowDTO.getProject() != null && repflowDTO.getProject().getPeriods() != null){
			for (List<ProgressreportDTO> item: repflowDTO.getPastProgressReports().values()){
				for (ProgressreportDTO item2: item){
					if (id.equals(item2.getId())){
						String returnTxt = "";
						for (PeriodDTO periodDTO: repflowDTO.getProject().getPeriods()){
							if (periodDTO.getId() != null && periodDTO.getId().equals(item2.getPeriodID())){
								returnTxt= returnTxt+uiConfig.getValue("reporting.period.label") +" "+periodDTO.getPeriodNumber()+" ";
								break;
							}
						}
						return returnTxt+uiConfig.getValue("reporting.projectReport.label") + " "+ item2.getReportnumber();
					}
				}
			}
			for (List<ProgressreportDTO> item: repflowDTO.getCurrentProgressReports().values()){
				for (ProgressreportDTO item2: item){
					if (id.equals(item2.getId())){
						String returnTxt = "";
						for (PeriodDTO periodDTO: repflowDTO.getProject().getPeriods()){
							if (periodDTO.getId() != null && periodDTO.getId().equals(item2.getPeriodID())){
								returnTxt= returnTxt+ uiConfig.getValue("reporting.period.label") +" "+periodDTO.getPeriodNumber()+" ";
								break;
							}
						}
						return returnTxt+uiConfig.getValue("reporting.projectReport.label") + " "+ item2.getReportnumber();
					}
				}
			}
			return uiConfig.getValue("reporting.notIncluded.label");
		}
		return "";
	}
	
	/**
	 * Reports that are not FLC-verified get the not-certified label. Otherwise the linked project
	 * report id is fetched once per partner report and cached. A cached null is not queried again
	 * and leads findProjectReport to return an empty string.
	 */
	public String getProgressReport(PartnerprogressreportDTO pprep){
		if (pprep == null || !Boolean.TRUE.equals(pprep.getFlcVerified()))
			return uiConfig.getValue("reporting.notCertified.label");
		else {
			if (partnerToProgressReport.containsKey(pprep.getId())){
				return findProjectReport(partnerToProgressReport.get(pprep.getId()));
			} else	{
				partnerToProgressReport.put(pprep.getId(), reportService.getProgressReportIdForPartnerReport(pprep.getId()));
				return findProjectReport(partnerToProgressReport.get(pprep.getId()));
			}
		}
	}

	/**
	 * Finds the latest submission date among the period's submitted reports and formats it with
	 * the application's date pattern. If none has a date, the not-included label is returned. Each
	 * report's period id must be non-null.
	 */
	public String getLastProjectProgressReportDate(PeriodDTO periodDTO){
		Date lastdate = null;
		for (ProgressreportDTO report: periodDTO.getProgressreportDTOs()){
			if (report.getPeriodID().equals(periodDTO.getId()) && report.getSubmitted() != null && report.getSubmitted()){
				if (lastdate == null)
					lastdate = report.getDatSubmitted();
				else if (report.getDatSubmitted() != null && lastdate.before(report.getDatSubmitted())){
					lastdate = report.getDatSubmitted();
				}
			}
		}
		if (lastdate == null)
			return uiConfig.getValue("reporting.notIncluded.label");
		else 
			return formatDate(lastdate).toString();
	}

	/**
	 * Visibility grows stricter by role: LP sees all reports, JS submitted ones, MA those also
	 * JS-submitted, and CA those also MA-submitted. Any other role gets an empty list. The flags
	 * are unboxed directly, so they must be non-null for the roles that read them.
	 */
	public List<ProgressreportDTO> getProjectProgressReports(PeriodDTO periodDTO){
		List<ProgressreportDTO> preports = new LinkedList<>();
		for (ProgressreportDTO report: periodDTO.getProgressreportDTOs()){
			if (isLP()){
				preports.add(report);
			}else if (isJS()){
				if (report.getSubmitted()){
					preports.add(report);
				}
			}else if (isMA()){
				if (report.getSubmitted() && report.getJsSubmitted()){
					preports.add(report);
				}
			}else if (isCA()){
				if (report.getSubmitted() && report.getJsSubmitted() && report.getMaSubmitted()){
					preports.add(report);
				}
			}
		}
		Collections.sort(preports, dataCache.getProgressreportComparator());
		return preports;
	}

	/**
	 * Each role judges the state by its own pair of flags: JS by submitted and JS-submitted, MA by
	 * JS- and MA-submitted, and other roles by submitted alone. The flags are unboxed, so they
	 * must be non-null.
	 */
	public String getProgressReportState(ProgressreportDTO preport){
		if (isJS()){
			if (preport.getSubmitted() && !preport.getJsSubmitted()){
				return uiConfig.getValue("reporting.reportInProgress.label");
			} else if (preport.getJsSubmitted())
				return uiConfig.getValue("reporting.reportSubmitted.label");
			else
				return uiConfig.getValue("reporting.unknownState.label");
		} else if (isMA()){
			if (preport.getJsSubmitted() && !preport.getMaSubmitted()){
				return uiConfig.getValue("reporting.reportInProgress.label");
			} else if (preport.getMaSubmitted())
				return uiConfig.getValue("reporting.reportSubmitted.label");
			else
				return uiConfig.getValue("reporting.unknownState.label");
		} else if (isCA()){
			// For CA the first finance report's caIncluded decides. Null gives the unknown label.
			// False with JS and MA both submitted gives in progress. True gives submitted.
			if (preport.getFinanceReports().size() == 0){
				return uiConfig.getValue("reporting.unknownState.label");
			} else if (preport.getJsSubmitted() && preport.getMaSubmitted() && preport.getFinanceReports().get(0).getCaIncluded() == null){
				return uiConfig.getValue("reporting.unknownState.label");
			} else if (preport.getJsSubmitted() && preport.getMaSubmitted() && !preport.getFinanceReports().get(0).getCaIncluded()){
				return uiConfig.getValue("reporting.reportInProgress.label");
			} else if (preport.getFinanceReports().get(0).getCaIncluded())
				return uiConfig.getValue("reporting.reportSubmitted.label");
			else
				return uiConfig.getValue("reporting.unknownState.label");
		}else {
			if (!preport.getSubmitted()){
				return uiConfig.getValue("reporting.reportInProgress.label");
			}else if (preport.getSubmitted())
				return uiConfig.getValue("reporting.reportSubmitted.label");
			else
				return uiConfig.getValue("reporting.unknownState.label");
		}
	}

	/**
	 * A new SimpleDateFormat is built on each call from the configured pattern; instances of that
	 * class are not thread-safe, so none is shared.
	 */
	public String formatDate(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat(applicationSettings.getDateformat());
		return sdf.format(date);
	}

	/**
	 * The result depends only on the work package type and the application call's matching
	 * delivery month flag. A type matching none of the four gives false. The call's flags are
	 * unboxed, so they must be non-null.
	 */
	private boolean deliveryHasDate(WorkpackageDTO wp, DeliverableDTO del, ReportFlowDTO repflowDTO){
		if (WorkpackageType.MANAGEMENT.getType().equals(wp.getType()))
			if (repflowDTO.getProject().getApplicationCall().getWpmgmtdeliverymonth())
				return true;
			else return false;
		else if (WorkpackageType.INVESTMENT.getType().equals(wp.getType()))
			if (repflowDTO.getProject().getApplicationCall().getWpinvestdeliverymonth())
				return true;
			else return false;
		else if (WorkpackageType.IMPLEMENTATION.getType().equals(wp.getType()))
			if (repflowDTO.getProject().getApplicationCall().getWpimpldeliverymonth())
				return true;
			else return false;
		else if (WorkpackageType.COMMUNICATION.getType().equals(wp.getType()))
			if (repflowDTO.getProject().getApplicationCall().getWpcommdeliverymonth())
				return true;
			else return false;
		return false;
	}
	
	/**
	 * Builds a new model and assigns it to the field only at the end, so getTimeline never returns
	 * a half-filled model.
	 */
	public void createTimeline() {
		TimelineModel tl = new TimelineModel();
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		String language = userSession.getContentlanguage();
		// Periods share the group "PeriodsId". A period becomes a range event only when both dates
		// are set, and its reporting date becomes a separate point event.
		TimelineGroup periodGroup = new TimelineGroup("PeriodsId", uiConfig.getValue("reporting.periods.label"));
		tl.addGroup(periodGroup);
		for (PeriodDTO period : repflowDTO.getProject().getPeriods()) {
			if (period.getStart() != null && period.getEnd() != null){
				TimelineEvent event = new TimelineEvent(uiConfig.getValue("reporting.period.label")+" " +period.getPeriodNumber(), period.getStart(), period.getEnd(), false, "PeriodsId");
				tl.add(event);
			}
			if (period.getReporting() != null){
				TimelineEvent event2 = new TimelineEvent(uiConfig.getValue("reporting.report.label")+" "+uiConfig.getValue("reporting.period.label")+" " +period.getPeriodNumber(), period.getReporting(), false, "PeriodsId");
				tl.add(event2);
			}
		}
		// Work packages lacking a start or end date are skipped entirely, including their
		// activities and outputs.
		for (WorkpackageDTO wp : repflowDTO.getProject().getWorkpackages()) {
			if (wp.getStart() != null && wp.getEnd() != null){
				String wp_label = "---";
				String wp_type = "";
				// The three configured special types get fixed labels. Other types use the title
				// in the user's content language, and "---" stays when no title exists. The type
				// label key is built from the type value itself.
				if (wp.getNumber() != null && wp.getWpNumberLabel() != null && wp.getType() != null){
					if (wp.getType().equals(applicationSettings.getWptyp1())) {
						wp_label = uiConfig.getValue("application.form.workpackage.title.projectPreparation.label");
					} else if (wp.getType().equals(applicationSettings.getWptyp2())) {
						wp_label = uiConfig.getValue("application.form.workpackage.title.projectManagement.label");
					} else if (wp.getType().equals(applicationSettings.getWptyp3())) {
						wp_label = uiConfig.getValue("application.form.workpackage.title.communication.label");
					} else {
						if (wp.getWorkpackageMlcsMap().get(language) != null && 
								wp.getWorkpackageMlcsMap().get(language).getTitle() != null) {
							wp_label = wp.getWorkpackageMlcsMap().get(language).getTitle();
						}
					}
					wp_type = uiConfig.getValue("application.form.workpackage.type." + wp.getType() +".label");	
				}
				
				// Example: number label "2", title "Pilot" and type label "T" give group id "WP2"
				// named "WP 2: Pilot (T)". Work packages with the same number label share a group
				// id.
				String wpname = "WP " + wp.getWpNumberLabel() + ": " + wp_label + " (" + wp_type +")";
				String groupname = "WP"+ wp.getWpNumberLabel();
				TimelineGroup group = new TimelineGroup(groupname, wpname);
				tl.addGroup(group);
				
				// Activities with both dates become range events titled number label, dot,
				// activity number, then the title in the content language.
				if (wp.getActivities() != null  && wp.getActivities().size() > 0) {
					for (ActivityDTO act : wp.getActivities()) {
						if (act.getStart() != null && act.getEnd() != null){
							String atitle = "";
							if (act.getActivityMlcsMap().containsKey(language))
								atitle = act.getActivityMlcsMap().get(language).getTitle();
							TimelineEvent event =  new TimelineEvent(wp.getWpNumberLabel()+ "." + act.getNumber()+" "+atitle, act.getStart(), act.getEnd(), false, groupname);
							LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(),getClass().getName(), "getTimeline()" , "A:"+event.getData()+ " "+event.getStartDate()+ " "+event.getEndDate() , repflowDTO.getProject().getId());
							tl.add(event);
							for (DeliverableDTO del : act.getDeliverables()) {
								// A deliverable becomes a point event only when its work package
								// type allows delivery dates and its own delivery date is set.
								if (deliveryHasDate(wp,del, repflowDTO) && del.getDeliverydate() != null){
									String del_title = "---";
									if (del.getDeliverableMlcsMap().get(language) != null && 
											del.getDeliverableMlcsMap().get(language).getTitle() != null) {
										del_title = del.getDeliverableMlcsMap().get(language).getTitle();						
									}
									
									TimelineEvent event2 = new TimelineEvent(uiConfig.getValue("application.form.workpackageList.timeline.deliverable.label")+" " +wp.getWpNumberLabel() + "." + act.getNumber()+"." + del.getNumber()+" "+del_title, del.getDeliverydate(), false, groupname);
									LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(),getClass().getName(), "getTimeline()" , "D:"+event.getData()+ " "+event.getStartDate()  , repflowDTO.getProject().getId());
									tl.add(event2);
								}
							}
						}
					}
				} else {
					if(wp.getStart() != null && wp.getEnd() != null){
						TimelineEvent event =  new TimelineEvent(wp.getWpNumberLabel()+ " " +wpname, wp.getStart(), wp.getEnd(), false, groupname);
						LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(),getClass().getName(), "getTimeline()" , event.getData()+ " "+event.getStartDate()+ " "+event.getEndDate() , repflowDTO.getProject().getId());
					}
				}
				// Each output indicator with a delivery date becomes one point event. Its label
				// joins the work package number label, the output label, the output number and the
				// output title.
				if (wp.getOutputs() != null && wp.getOutputs().size() > 0) {
					for (OutputDTO outp : wp.getOutputs()) {
						for (OutputHasOutputIndicatorDTO ohoi : outp.getOutputHasOutputIndicators()){
							if (ohoi.getDelivery() != null){
								String outp_title = "---";
								if (outp.getOutputMlcsMap().get(language)!= null && 
										outp.getOutputMlcsMap().get(language).getTitle() != null) {
									outp_title = outp.getOutputMlcsMap().get(language).getTitle();						
								}
								
								if(ohoi.getDelivery() != null){
									TimelineEvent event2 = new TimelineEvent(wp.getWpNumberLabel()+"."+uiConfig.getValue("application.form.workpackageList.timeline.output.label")+outp.getNumber()+" "+outp_title, ohoi.getDelivery(), false, groupname);
									LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(),getClass().getName(), "getTimeline()" , "O: "+ohoi.getDelivery() , repflowDTO.getProject().getId());
									tl.add(event2);
								}
							}
						}
					}
				}
			}
		}
		timeline = tl;
	}

	/**
	 * Looks up the certificate by partner, project and current partner report ids. Only a found
	 * certificate gets the declared total and replaces the flow's certificate; otherwise the flow
	 * keeps whatever certificate it held.
	 */
	public void prepCertificate(BigDecimal declaredTotal){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		CertificateDTO certificateDTO = reportService.getCertificateDTObyForeignKeys(repflowDTO.getPartner().getId(), repflowDTO.getProject().getId(),repflowDTO.getPpreport().getId());
		if (certificateDTO != null){
			certificateDTO.setDeclaredTotal(declaredTotal);
			repflowDTO.setCertificateDTO(certificateDTO);
		}
	}

	/**
	 * A null report gives false. partnerIds comes from findPartners, which must have run.
	 */
	public boolean isUserPartner(PartnerprogressreportDTO report){
		if (report != null){
			for (Integer item: partnerIds){
				if (item.equals(report.getPartner().getId())){
					return true;
				}
			}
		} 
		return false;
	}

	/**
	 * Copies the selected mail's fields into the existing messageDTO instead of replacing it, so
	 * the page keeps the same bound instance. The first view of an unopened mail records it as
	 * opened.
	 */
	public void onRowSelect(SelectEvent event) {
		MessageDTO messageDTOoutput = (MessageDTO) event.getObject();
		messageDTO.setFrom(messageDTOoutput.getFrom());
		messageDTO.setTitle(messageDTOoutput.getTitle());
		messageDTO.setSent(messageDTOoutput.getSent());
		messageDTO.setMessage(messageDTOoutput.getMessage());
		messageDTO.setReceiverLabel(messageDTOoutput.getReceiverLabel());
		showMessage = true;

		if (messageDTOoutput.getMailattachmentDTOs().size() > 0) {
			showAttachmentTable = true;
		} else {
			showAttachmentTable = false;
		}
		// The message must carry a non-null messageToUser.
		if (messageDTOoutput.getMessageToUser().getOpened() == null) {
			updateMessageToUser(messageDTOoutput, folderDTO.getId());
		}
	}

	/**
	 * Only a saved message with a positive id and a non-zero folder is updated. The mapped result
	 * replaces messageToUser, so its opened value is refreshed and a later selection can skip the
	 * update.
	 */
	private void updateMessageToUser(MessageDTO messageDTO, int folderId) {
		if (messageDTO != null && messageDTO.getId() != null && messageDTO.getId() > 0 && folderId != 0) {
			messageDTO.setMessageToUser(dTOMapperService.createMessageToUserDTO(mailService.updateMessageToUser(messageDTO.getId(), folderId)));
		}
	}

	/**
	 * Sends the same update but returns nothing and refreshes no DTO.
	 */
	private void updateMessageToUser(int messageId, int folderId) {
		if (messageId != 0 && folderId != 0) {
			mailService.updateMessageToUser(messageId, folderId);
		}
	}
	
	/**
	 * Looks up the user's inbox folder and, if found, that user's messages in it for this project.
	 */
	private void showInboxMails() {
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		folderDTO = mailService.getFolderByFolderLabel(MailConstants.INBOX.getKey(), userSession.getUserId());

		// Without an inbox folder, mails keeps its earlier value, which is null on the first load.
		if (folderDTO == null) {
			return;
		}
		mails = mailService.getMessagesOnlyWithReceiver(userSession.getUserId(), folderDTO.getId(), repflowDTO.getProject().getId(),null,false, null, null);
	}

	/**
	 * Like the other role checks below, this compares the flow's role with equals, so the role
	 * must be non-null.
	 */
	public boolean isPP(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (repflowDTO.getUserRole().equals(ReportControlRole.PP.getKey()))
			return true;
		return false;
	}

	public boolean isLP(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (repflowDTO.getUserRole().equals(ReportControlRole.LP.getKey()))
			return true;
		return false;
	}

	public boolean isFLC(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (repflowDTO.getUserRole().equals(ReportControlRole.FLC.getKey()))
			return true;
		return false;
	}

	public boolean isJS(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (repflowDTO.getUserRole().equals(ReportControlRole.JS.getKey()))
			return true;
		return false;
	}

	public boolean isMA(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (repflowDTO.getUserRole().equals(ReportControlRole.MA.getKey()))
			return true;
		return false;
	}

	public boolean isCA(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (repflowDTO.getUserRole().equals(ReportControlRole.CA.getKey()))
			return true;
		return false;
	}

	/**
	 * True for any role key outside the six known ones.
	 */
	public boolean isOther(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (!repflowDTO.getUserRole().equals(ReportControlRole.PP.getKey()) &&
				!		repflowDTO.getUserRole().equals(ReportControlRole.LP.getKey())&&
				!		repflowDTO.getUserRole().equals(ReportControlRole.FLC.getKey())&&
				!		repflowDTO.getUserRole().equals(ReportControlRole.JS.getKey()) &&
				!		repflowDTO.getUserRole().equals(ReportControlRole.MA.getKey())&&
				!		repflowDTO.getUserRole().equals(ReportControlRole.CA.getKey())
				)
			return true;
		return false;
	}

	/**
	 * Returns the fund label in the user's language when the cache has one; otherwise the key
	 * itself.
	 */
	public String getCofin(String key){
		if (dataCache.getFundMlcMap().get(key) != null && dataCache.getFundMlcMap().get(key).get(userSession.getLanguage()) != null)
			return dataCache.getFundMlcMap().get(key).get(userSession.getLanguage()).getLabel();
		return key;
	}

	/**
	 * Changes the id on the period and partner objects already held instead of selecting others.
	 * Those objects can be the instances kept in the project's own lists.
	 */
	public void setValues(Integer periodId, Integer partnerId) {
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		repflowDTO.getPeriod().setId(periodId);
		repflowDTO.getPartner().setId(partnerId);
		
	}

	/**
	 * Counts list sizes because every period key exists even when its list is empty.
	 */
	public boolean hasPastProgressReports(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		int count = 0;
		for (List<ProgressreportDTO> item: repflowDTO.getPastProgressReports().values()){
			count+= item.size();
		}
		if (count == 0)
			return false;
		return true;
	}

	/**
	 * Compares by id against ownedPartners, which findPartners must have filled.
	 */
	public boolean isOwnedByUser(PartnerDTO partner){
		for (PartnerDTO item: ownedPartners){
			if (item.getId().equals(partner.getId())){
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when every project report in every period is explicitly submitted. No reports at
	 * all also give true. A missing project or period list gives false.
	 */
	public boolean hasNoOpenProgressReport(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (repflowDTO.getProject() == null)
			return false;
		if (repflowDTO.getProject().getPeriods() == null)
			return false;
		for (PeriodDTO period: repflowDTO.getProject().getPeriods())
			for (ProgressreportDTO report: period.getProgressreportDTOs())
				if (Boolean.FALSE.equals(report.getSubmitted()) || report.getSubmitted() == null)
					return false;
		return true;
	}
	
	/**
	 * Formats the matching period as start, dash, end; an unknown id gives an empty string. Each
	 * period id must be non-null.
	 */
	public String getPeriodTimeFrame(Integer periodId){
		String txt = "";
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		for (PeriodDTO periodDTO: repflowDTO.getProject().getPeriods()){
			if (periodDTO.getId().equals(periodId)){
				txt = formatDate(periodDTO.getStart())+" - "+formatDate(periodDTO.getEnd());
				break;
			}
		}
		
		return txt;
	}
	
	/**
	 * Returns the matching period's number as text, or an empty string when no period matches.
	 */
	public String getPeriodNr(Integer periodId){
		String txt = "";
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		for (PeriodDTO periodDTO: repflowDTO.getProject().getPeriods()){
			if (periodDTO.getId().equals(periodId)){
				txt = ""+periodDTO.getPeriodNumber();
				break;
			}
		}
		return txt;
	}
	
	/**
	 * Prefers the instance from the project's partner list so identity checks elsewhere match, and
	 * falls back to the partner service. A null id leaves the selection unchanged.
	 */
	private void setPartnerForReport(Integer partnerId){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (partnerId != null){
			boolean found = false;
			for (PartnerDTO item: repflowDTO.getProject().getPartners()){
				if (partnerId.equals(item.getId())){
					repflowDTO.setPartner(item);
					found = true;
					break;
				}
			}
			if (!found)
				repflowDTO.setPartner(partnerService.findPartnerById(partnerId));
		}
	}
	
	/**
	 * Same lookup for periods, falling back to the project service.
	 */
	private void setPeriodForReport(Integer periodId){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (periodId != null){
			boolean found = false;
			for (PeriodDTO item: repflowDTO.getProject().getPeriods()){
				if (periodId.equals(item.getId())){
					repflowDTO.setPeriod(item);
					found = true;
					break;
				}
			}
			if (!found)
				repflowDTO.setPeriod(projectService.loadPeriod(periodId));
		}
	}
	
	/**
	 * Searches the currently selected period's reports, so setPeriodForReport must run first. Any
	 * miss falls back to the report service.
	 */
	private void setPPrForReport(Integer reportId){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (reportId != null){
			boolean found = false;
			if (repflowDTO.getPeriod() != null)
				for (PartnerprogressreportDTO item: repflowDTO.getPeriod().getPartnerprogressreportDTOs()){
					if (reportId.equals(item.getId())){
						repflowDTO.setPpreport(item);
						found = true;
						break;
					}
				}
			if (!found)
				repflowDTO.setPpreport(reportService.loadPartnerProgressReport(reportId));
		}
	}
	
	/**
	 * Order matters: the period must be set before the report lookup, and only then is the given
	 * report passed on to ReportFlow.
	 */
	public void setReportProperties(Integer	periodId,Integer	reportId,Integer partnerId, PartnerprogressreportDTO report){
		setPeriodForReport(periodId);
		setPartnerForReport(partnerId);
		setPPrForReport(reportId);
		setReportData(report);
	}
	
	/**
	 * Stores the reporting period id directly and selects the partner, leaving period and report
	 * unchanged.
	 */
	public void setReportProperties(Integer	reportingPeriodId,Integer	partnerId){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		repflowDTO.setReportingPeriodId(reportingPeriodId);
		setPartnerForReport(partnerId);
	}
	
	/**
	 * Makes the same selections as the first variant, then stores the all-open-invoices flag
	 * instead of passing on to ReportFlow.
	 */
	public void setReportProperties(Integer	periodId,Integer	reportId, boolean allOpenInvoices, Integer partnerId){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		setPeriodForReport(periodId);
		setPartnerForReport(partnerId);
		setPPrForReport(reportId);
		repflowDTO.setAllOpenInvoices(allOpenInvoices);
	}
	
	/**
	 * When the BAYAUT setting is on, only periods holding a partner report named by an open
	 * certificate without a finance report id are allowed. Example: certificates for partner
	 * reports 40 and 41, both in period 2, give period 2 once. Otherwise every project period is
	 * returned.
	 */
	public List<PeriodDTO> getAllowedPeriods(){
		ReportFlowDTO repflowDTO =  ((ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO"));
		if (applicationSettings.isBAYAUT()){
			LinkedHashMap<Integer, PeriodDTO> periodMap = new LinkedHashMap<>();
			// This guard covers only the map fill; the certificate list must still be non-null.
			if (repflowDTO.getProject() != null && repflowDTO.getProject().getPeriods() != null)
			for (PeriodDTO item: repflowDTO.getProject().getPeriods()){
				for (PartnerprogressreportDTO prep: item.getPartnerprogressreportDTOs()){
					periodMap.put(prep.getId(),item);
				}
			}
			List<PeriodDTO> allowedPeriods = new LinkedList<>();
			for (CertificateDTO item: repflowDTO.getCertificateList()){
				if (item.getFinanceReportId() == null){
					PeriodDTO periodDTO = periodMap.get(item.getPartnerprogressreportID());
					if (periodDTO != null && !allowedPeriods.contains(periodDTO))
						allowedPeriods.add(periodDTO);
				}
			}
			return allowedPeriods;
		} else {
			return repflowDTO.getProject().getPeriods();
		}
	}
	
	//standard getter and setter
	public IMailService getMailService() {
		return mailService;
	}
	public void setMailService(IMailService mailService) {
		this.mailService = mailService;
	}
	public MessageDTO getMessageDTO() {
		return messageDTO;
	}
	public void setMessageDTO(MessageDTO messageDTO) {
		this.messageDTO = messageDTO;
	}
	public boolean isShowMessage() {
		return showMessage;
	}
	public void setShowMessage(boolean showMessage) {
		this.showMessage = showMessage;
	}
	public boolean isShowAttachmentTable() {
		return showAttachmentTable;
	}
	public void setShowAttachmentTable(boolean showAttachmentTable) {
		this.showAttachmentTable = showAttachmentTable;
	}
	public List<MessageDTO> getMails() {
		return mails;
	}
	public void setMails(List<MessageDTO> mails) {
		this.mails = mails;
	}
	public MessageDTO getSelectedMail() {
		return selectedMail;
	}
	public void setSelectedMail(MessageDTO selectedMail) {
		this.selectedMail = selectedMail;
	}
	public TimelineModel getTimeline() {
		return timeline;
	}
	public void setTimeline(TimelineModel timeline) {
		this.timeline = timeline;
	}

	public List<PartnerDTO> getPossiblePartners() {
		return possiblePartners;
	}

	public void setPossiblePartners(List<PartnerDTO> possiblePartners) {
		this.possiblePartners = possiblePartners;
	}


	/**
	 * Null until init fills it from the data cache's cofinancing map.
	 */
	public List<CofinancingsourceDTO> getCofinList() {
		return cofinList;
	}

	/**
	 * Returns the live map, not a copy. doRoleInit replaces the field, so a reference taken
	 * earlier will not see later rebuilds.
	 */
	public Map<Integer, List<ProgressreportDTO>> getPastProgressReports() {
		return pastProgressReports;
	}

	public void setPastProgressReports(
			Map<Integer, List<ProgressreportDTO>> pastProgressReports) {
		this.pastProgressReports = pastProgressReports;
	}

	public Map<Integer, List<ProgressreportDTO>> getCurrentProgressReports() {
		return currentProgressReports;
	}

	public void setCurrentProgressReports(
			Map<Integer, List<ProgressreportDTO>> currentProgressReports) {
		this.currentProgressReports = currentProgressReports;
	}

	public List<ProgressreportDTO> getCurrentProgressReportList() {
		return currentProgressReportList;
	}

	public void setCurrentProgressReportList(
			List<ProgressreportDTO> currentProgressReportList) {
		this.currentProgressReportList = currentProgressReportList;
	}

	public Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> getPastPartnerProgressReports() {
		return pastPartnerProgressReports;
	}

	public void setPastPartnerProgressReports(
			Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> pastPartnerProgressReports) {
		this.pastPartnerProgressReports = pastPartnerProgressReports;
	}

	public Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> getCurrentPartnerProgressReports() {
		return currentPartnerProgressReports;
	}

	public void setCurrentPartnerProgressReports(
			Map<Integer, Map<Integer, List<PartnerprogressreportDTO>>> currentPartnerProgressReports) {
		this.currentPartnerProgressReports = currentPartnerProgressReports;
	}

	public List<String> getPossibleUserRoles() {
		return possibleUserRoles;
	}

	public void setPossibleUserRoles(List<String> possibleUserRoles) {
		this.possibleUserRoles = possibleUserRoles;
	}
	
}
