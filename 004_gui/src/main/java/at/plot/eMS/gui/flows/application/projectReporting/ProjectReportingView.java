/*
 * Backs the project progress-report page for one reporting period: it builds the report's rows,
 * edits and saves them, submits the report together with its finance part, and reverts it between
 * control levels. Most methods read the shared "repflowDTO" object from flow scope on each call,
 * so the project, report, partner, period, work package and certificate they act on come from
 * there. The bean itself holds only page selections, the certificate list, the finance report and
 * output-indicator lookups. init runs the loading once per instance: period lookup, output maps,
 * horizontal principles, partners, certificates, an empty finance report, and then checkLists,
 * which adds missing rows and persists them. Action methods call the report service, write an
 * audit entry and, for submit and most reverts, send automatic messages, while the render and
 * is-methods decide which buttons the page shows from the user's role and the report's submitted
 * flags.
 */
package at.plot.eMS.gui.flows.application.projectReporting;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.AchievementlevelDTO;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivitystatusDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementDTO;
import at.plot.eMS.commons.dto.basic.CommobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverablestatusDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputachievementlevelDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgressReportHasWorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportTargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementDTO;
import at.plot.eMS.commons.dto.basic.SpecobjachievementMlcDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageStatusDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.MessageReportType;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IChecklistService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.interfaces.IUserService;
import at.plot.eMS.services.interfaces.IWorkpackageService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.AjaxBehaviorEvent;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.event.FileUploadEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * View scope gives each page view its own instance, so the initialized flag, the selections and
 * the loaded lists last only as long as that view does.
 */
@Scope("view")
@Component("projectReportingView")
public class ProjectReportingView {

	/**
	 * Supplies the content languages, the default status rows for new report entries, the
	 * achievement levels, and the comparators used to sort lists and to order language-keyed
	 * TreeMaps.
	 */
	@Autowired
	private IDataCache dataCache;

	@Autowired
	private IReportService reportService;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private IUserService userService;

	/**
	 * Decides whether the user may revert and whether the project report counts as submitted;
	 * setCert also sets its return state.
	 */
	@Autowired
	private ReportFlow reportFlow;

	@Autowired
	private IChecklistService checklistService;

	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

	@Autowired
	private IUserSession userSession;

	@Autowired
	private IUiConfig uiConfig;
	
	@Autowired
	private IWorkpackageService workpackageService;
	
	/**
	 * init records the last opened report page here.
	 */
	@Autowired
	private LastVisited lastVisited;
	
	@Autowired
	private IAutoMessageHelper autoMessageHelper;

	@Autowired
	private IApplicationSettings applicationSettings;

	/**
	 * Period the report covers. It starts as an empty PeriodDTO and init replaces it with the
	 * project period whose id matches the flow's reporting period id. createEmptyProgressReport
	 * reads its id, start and end, so it must be set before checkLists runs.
	 */
	private PeriodDTO reportingPeriod;

	/**
	 * Row chosen in the work package table; onRowSelect uses only its id to reload the full work
	 * package.
	 */
	private WorkpackageDTO selectedWorkpackageDTO;

	/**
	 * showDialog sets exactly one of this and selectedOutput and clears the other, so the shared
	 * upload dialog knows whether the file belongs to a deliverable row or an output row.
	 */
	private ProgressreportHasDeliverableDTO selectedDeliverable;

	/**
	 * Target of handleFileUploadOut; it is null when the dialog was last opened for a deliverable.
	 */
	private ProgressreportHasOutputDTO selectedOutput;

	/**
	 * Certificates shown in the finance part. loadCertificateList fills it either with the
	 * project's open certificates or with those of the report's finance report, and the revert and
	 * save actions copy changes back into the flow's certificate list.
	 */
	private List<CertificateDTO> certificateList;
	/**
	 * Bound to the certificate table selection; onRowSelectC passes it to setCert.
	 */
	private CertificateDTO selectedCertificate;

	// the whole financeReport in which the data of this progressReport is saved
	private FinanceReportDTO financeReportDTO;

	/**
	 * Raised whenever checkLists or createEmptySpObjAchievment adds a row or a language entry.
	 * checkLists saves the report only when it is true and then resets it, so an already complete
	 * report is not saved again.
	 */
	private boolean saveReport;

	/**
	 * Makes init a no-op after its first successful run on this instance.
	 */
	private boolean initialized = false;

	/**
	 * All output indicators from the project service, filled by createListForView. It stays null
	 * until then, and containsOutputs treats null as having no outputs.
	 */
	private List<OutputIndicatorDTO> outputIndicators;
	/**
	 * For each indicator id, the sum of the target quantities of every output link that points to
	 * it. Every known indicator starts at zero.
	 */
	private Map<Integer, BigDecimal> targetMap;
	/**
	 * For each indicator id, the distinct outputs that reference it. Each output is tagged with
	 * its work package number and label.
	 */
	private Map<Integer, List<OutputDTO>> outputMap;

	
	/**
	 * Runs the whole loading sequence once. The order matters: the period must be resolved before
	 * checkLists can create a report, partners must be loaded before certificates copy partner
	 * data, and the output maps must exist before the output getters are used.
	 */
	public void init() {

		if (!initialized) {

			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			// Tags the flow as a project report for the message handling that reads this type.
			repflowDTO.setMessageReportType(MessageReportType.PROJECTREPORT.getKey());

			// data.reportingPeriod ist die gewählte Reportinperiod
			reportingPeriod = new PeriodDTO();

			// For an existing report, its own period id becomes the reporting period id, and the
			// report's output rows are rebuilt from the service's achieved-so-far calculation
			// before the period search below.
			if (repflowDTO.getProgressreportDTO()!=null) {
				repflowDTO.setReportingPeriodId(repflowDTO.getProgressreportDTO().getPeriodID());  
				
				repflowDTO.getProgressreportDTO().setProgressreportHasOutputs(reportService.setAchievedSoFar(repflowDTO.getProgressreportDTO()));
			}

			// Linear search over the project periods. If no id matches, reportingPeriod stays the
			// empty PeriodDTO and the flow's period and period number are left unchanged.
			for (PeriodDTO item : repflowDTO.getProject().getPeriods()) {
				if (item.getId().equals(repflowDTO.getReportingPeriodId())) {

					reportingPeriod = item;
					repflowDTO.setPeriod(item);
					
					repflowDTO.setReportingPeriodNumber(item.getPeriodNumber());
					
					// A new report does not exist yet at this point; checkLists creates it later
					// from reportingPeriod.
					if (repflowDTO.getProgressreportDTO()!=null) {
						//set currentPeriod to progressreport if the repflowDTO.progressreportDTO  is not null (there is an open progressreport)
						repflowDTO.getProgressreportDTO().setPeriodDTO(item);
					}
					
					// Stores the updated flow object back under the same key, so later reads see
					// the resolved period.
					EMSUtil.setFlowScopeVar("repflowDTO", repflowDTO);

					break;
				}
			}

			createListForView();
			// Acts only on a report that already has an id. On a first visit the report is created
			// later by checkLists, so no principle rows are seeded in that run.
			checkHorizontalPrinciples();

			// data.certificates contains all certificates of the partners for one project/reportingperiod
			certificateList = new ArrayList<CertificateDTO>();

			// data.financeReport contains all the finance data of all partners for this project and reporting period
			financeReportDTO = new FinanceReportDTO();

			// Fetches the partner list only when the project has none, because loadCertificateList
			// matches certificates against these partners.
			loadPartners();

			// when view is loaded, we load the certificates
			loadCertificateList();

			// when view is loaded, an empty finance report for this project is created
			loadFinanceReport(null);

			// May create the report, add missing rows, and save everything in a single service
			// call.
			checkLists();

			lastVisited.setLastReport("openProjectReporting");
			// Fills the achieved-so-far values on whichever report the flow object holds at this
			// point.
			reportService.fillAchievedSoFar(repflowDTO.getProgressreportDTO());

			// Set last, so an exception earlier in init leaves the flag false and the next call
			// starts over.
			initialized = true;

		} 
	}

	//report		Horizontal Principles
	private void checkHorizontalPrinciples() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		// Seeds rows only when the report is saved (its id is not null), the call defines
		// horizontal principles, and the report has no principle rows yet. A report that already
		// has rows is left unchanged.
		if ( repflowDTO!=null && repflowDTO.getProgressreportDTO() !=null && repflowDTO.getProgressreportDTO().getId()!=null
				&& repflowDTO.getProject() !=null	&& repflowDTO.getProject().getApplicationCall().getHorizontalprincipleses() != null
				&& (repflowDTO.getProgressreportDTO().getProgressreporthorizontalprincs() == null || repflowDTO.getProgressreportDTO().getProgressreporthorizontalprincs().size() == 0) ) {
			List<ProgressreporthorizontalprincDTO> prhps = new LinkedList<ProgressreporthorizontalprincDTO>();

			for (HorizontalprinciplesDTO item : repflowDTO.getProject().getApplicationCall().getHorizontalprincipleses()) {
				ProgressreporthorizontalprincDTO prhp = new ProgressreporthorizontalprincDTO();
				prhp.setHorizontalprinciplesId(item.getId());
				// Each new row starts at contribution level id 1.
				prhp.setHpcontributionlevelId(1);
				prhp.setProgressreportId(repflowDTO.getProgressreportDTO().getId());
				Map<String, ProgressreporthorizontalprincMlcDTO> prhpMlcMap = new LinkedHashMap<String, ProgressreporthorizontalprincMlcDTO>();
				// Takes its languages from the data cache's content languages, whereas checkLists
				// uses the flow's language list; each language gets an empty text.
				for (LanguageDTO languageDTO : dataCache.getContentLanguageDTOs().values()) {
					prhpMlcMap.put(languageDTO.getLanguageId(), new ProgressreporthorizontalprincMlcDTO(null, languageDTO.getLanguageId(), ""));
				}
				prhp.setProgressreporthorizontalprincMlcs(prhpMlcMap);

				prhps.add(prhp);
			}
			// The rows are set on the report in memory only; they are saved later with the rest of
			// the report.
			repflowDTO.getProgressreportDTO().setProgressreporthorizontalprincs(prhps);

		}
	}

	// report		title of horizontal principle for parameter 'id'
	public String getHorizontalPrinciple(Integer id) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if ( repflowDTO!=null && repflowDTO.getProject() !=null
				&& repflowDTO.getProject().getApplicationCall() !=null &&	repflowDTO.getProject().getApplicationCall().getHorizontalprincipleses() != null ) {
			// Resolves a title for the principle id, falling back from the UI language to the
			// content language and then to the first stored translation. An unknown id or an empty
			// translation map gives an empty string.
			for ( HorizontalprinciplesDTO item : repflowDTO.getProject().getApplicationCall().getHorizontalprincipleses() ) {
				if (item.getId().equals(id)) {	
					if (item.getHorizontalprinciplesMlcDTOsMap().containsKey(userSession.getLanguage())) {
						return item.getHorizontalprinciplesMlcDTOsMap().get(userSession.getLanguage()).getTitle();
					}
					if (item.getHorizontalprinciplesMlcDTOsMap().containsKey(userSession.getContentlanguage())) {
						return item.getHorizontalprinciplesMlcDTOsMap().get(userSession.getContentlanguage()).getTitle();
					}
					if (item.getHorizontalprinciplesMlcDTOsMap().values().size()>0) {
						return item.getHorizontalprinciplesMlcDTOsMap().values().iterator().next().getTitle();
					}
					return "";
				}
			}
		}
		return "";
	}

	// report		creates and persists all the relations to change the report layout based on the application call
	private void checkLists() {

		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		// Reset here so that only additions made during this call trigger the save at the end.
		saveReport = false;
		// Marks that the report is new, so the save at the end also writes a CREATE audit entry.
		boolean createReport = false;
		ProgressreportDTO prep = repflowDTO.getProgressreportDTO();
		// With no report for the period, a new one is built from reportingPeriod, placed in the
		// flow, and flagged for saving.
		if (prep == null) {			

			// progressreport is created for the reporting period
			prep = createEmptyProgressReport(repflowDTO.getProject());
			repflowDTO.setProgressreportDTO(prep);
			saveReport = true;
			createReport = true;
		}

		// A report without language texts gets one entry per flow language, with empty achievement
		// and problems-and-solutions texts.
		if (prep.getProgressreportMlcs().size() == 0) {
			for (LanguageDTO language : repflowDTO.getLanguageList()) {
				ProgressreportMlcDTO progressreportMlcDTO = new ProgressreportMlcDTO(prep.getId(),language.getLanguageId());
				progressreportMlcDTO.setAchievements("");
				progressreportMlcDTO.setProblemsandsolutions("");
				saveReport = true;
				prep.getProgressreportMlcs().add(progressreportMlcDTO);
			}

		}

		// report		Achievement of Project Specific Objectives
		if (prep.getSpecobjachievments().size() == 0) {
			// A report with no specific-objective rows gets one row per project specific
			// objective. Otherwise the rows are kept and only those missing language entries are
			// completed.
			for (ProjectspecificObjectiveDTO item : repflowDTO.getProject().getProjectspecificObjectives()) {
				prep.getSpecobjachievments().add(createEmptySpObjAchievment(item.getId()));
			}

		} else {
			// make sure that for every SpecobjachievementDTO in the Map there is an SpecobjachievementMlcDTO for every language...
			for (SpecobjachievementDTO item : prep.getSpecobjachievments()) {

				// A null map and an empty map are treated alike. Either one is replaced by a
				// TreeMap ordered with the cache comparator, holding one entry per flow language.
				if (item.getSpecificobjectiveMlcDTOs() == null || item.getSpecificobjectiveMlcDTOs().values().size() == 0) {
					Map<String, SpecobjachievementMlcDTO> specificobjectiveMlcDTOs = new TreeMap<String, SpecobjachievementMlcDTO>(dataCache.getTreemapcomparator());
					for (LanguageDTO lang : repflowDTO.getLanguageList()) {
						specificobjectiveMlcDTOs.put(lang.getLanguageId(), new SpecobjachievementMlcDTO(item.getId(), lang.getLanguageId()));
						saveReport = true;
					}
					item.setSpecificobjectiveMlcDTOs(specificobjectiveMlcDTOs);
				}
			}
		}

		// report		Achievement of expected results
		if (prep.getProgressreporttargetgroups().size() == 0) {
			// lookup totalReachedPrevious for target group
			Integer periodNr = 0;
			// periodNr stays 0 when the report's period is not among the project periods. That
			// value is then passed to getTotalPrevs to look up the totals reached in earlier
			// periods.
			for (PeriodDTO periodDTO : repflowDTO.getProject().getPeriods()) {
				if (periodDTO.getId().equals(repflowDTO.getProgressreportDTO().getPeriodID())) {
					periodNr = periodDTO.getPeriodNumber();
					break;
				}
			}
			// Keyed by project target group id. A group with no entry gets a null previous total
			// in its row.
			Map<Integer, BigDecimal> totalPrevMap = reportService.getTotalPrevs(repflowDTO.getProject().getProjecttargetgroups(), periodNr);

			// for each target group there is a row in the table
			for (ProjecttargetgroupDTO item : repflowDTO.getProject().getProjecttargetgroups()) {
				// One row per project target group, carrying that group's target value.
				ProgressreporttargetgroupDTO prtg = createEmptyPrTg(item.getId(), item.getTargetgroupName(), totalPrevMap.get(item.getId()));
				prtg.setProjecttargetgroupValue(item.getTargetvalue());
				saveReport = true;

				// Replaces the language map that createEmptyPrTg built, using one keyed to this
				// row's own id.
				Map<String, ProgressreportTargetgroupMlcDTO> progressreportTargetgroupMlcDTOs = new TreeMap<String, ProgressreportTargetgroupMlcDTO>(dataCache.getTreemapcomparator());
				for (LanguageDTO lang : repflowDTO.getLanguageList()) {
					progressreportTargetgroupMlcDTOs.put(lang.getLanguageId(), new ProgressreportTargetgroupMlcDTO(prtg.getId(), lang.getLanguageId()));
					saveReport = true;
				}

				prtg.setProgressreportTargetgroupMlcDTOs(progressreportTargetgroupMlcDTOs);
				prep.getProgressreporttargetgroups().add(prtg);
			}

		} else {
			// make sure that for every ProgressreporttargetgroupDTO in the Map there is an ProgressreportTargetgroupMlcDTO for every language...
			for (ProgressreporttargetgroupDTO item : prep.getProgressreporttargetgroups()) {
				if (item.getProgressreportTargetgroupMlcDTOs() == null || item.getProgressreportTargetgroupMlcDTOs().values().size() == 0) {
					Map<String, ProgressreportTargetgroupMlcDTO> progressreportTargetgroupMlcDTOs = new TreeMap<String, ProgressreportTargetgroupMlcDTO>(dataCache.getTreemapcomparator());
					for (LanguageDTO lang : repflowDTO.getLanguageList()) {
						progressreportTargetgroupMlcDTOs.put(lang.getLanguageId(), new ProgressreportTargetgroupMlcDTO(item.getId(), lang.getLanguageId()));
						saveReport = true;
					}
					item.setProgressreportTargetgroupMlcDTOs(progressreportTargetgroupMlcDTOs);
				}
			}
		}

		// report		Workpackage progress
		if (prep.getProgressreportHasWorkpackages().size() != 0) {
			// make sure that for each ProgressreportHasWorkpackageDTO in the HashMap there is an ProgressReportHasWorkpackageMlcDTO for every language...
			for (ProgressreportHasWorkpackageDTO item : prep.getProgressreportHasWorkpackages().values()) {
				// Existing work package rows are kept; only those with a null or empty language
				// map get one entry per flow language.
				if (item.getProgressReportHasWorkpackageMlcDTOmap() == null || item.getProgressReportHasWorkpackageMlcDTOmap().values().size() == 0) {
					Map<String, ProgressReportHasWorkpackageMlcDTO> progressReportHasWorkpackageMlcDTOmap = new TreeMap<String, ProgressReportHasWorkpackageMlcDTO>(
							dataCache.getTreemapcomparator());
					for (LanguageDTO lang : repflowDTO.getLanguageList()) {
						progressReportHasWorkpackageMlcDTOmap.put(lang.getLanguageId(), new ProgressReportHasWorkpackageMlcDTO(item.getId(), lang.getLanguageId()));
						saveReport = true;
					}
					item.setProgressReportHasWorkpackageMlcDTOmap(progressReportHasWorkpackageMlcDTOmap);
				}
			}

		} else {

			// select the status of the progress of the workpackage...
			WorkpackageStatusDTO wpstate = dataCache.getWpstatusMap().get(1);
			// The default status is the one stored under key 1, or the first in the map if key 1
			// is absent. If the status map is empty, no work package rows are created.
			if (wpstate == null && dataCache.getWpstatusMap().size() > 0) {
				wpstate = dataCache.getWpstatusMap().values().iterator().next();
			}
			if (wpstate != null) {
				for (WorkpackageDTO item : repflowDTO.getProject().getWorkpackages()) {
					ProgressreportHasWorkpackageDTO phw = new ProgressreportHasWorkpackageDTO();
					phw.setProgressreportID(prep.getId());
					// Rows are keyed by work package id (put below), so a work package appears at
					// most once.
					phw.setWorkpackageDTO(item);
					phw.setWorkpackageStatusDTO(wpstate);
					saveReport = true;

					Map<String, ProgressReportHasWorkpackageMlcDTO> progressReportHasWorkpackageMlcDTOmap = new TreeMap<String, ProgressReportHasWorkpackageMlcDTO>(
							dataCache.getTreemapcomparator());
					for (LanguageDTO lang : repflowDTO.getLanguageList()) {
						progressReportHasWorkpackageMlcDTOmap.put(lang.getLanguageId(), new ProgressReportHasWorkpackageMlcDTO(phw.getId(), lang.getLanguageId()));
						saveReport = true;
					}
					phw.setProgressReportHasWorkpackageMlcDTOmap(progressReportHasWorkpackageMlcDTOmap);

					// ...and add the progressreport_has_workpackage to the list
					prep.getProgressreportHasWorkpackages().put(item.getId(), phw);
				}
			}
		}

		// report		Activity progress
		if (prep.getProgressreportHasActivities().size() != 0) {
			// make sure that for every ProgressreportHasActivityDTO in the HashMap there is an ProgressreportHasActivityMlcDTO for every language...
			for (ProgressreportHasActivityDTO item : prep.getProgressreportHasActivities().values()) {
				// Existing activity rows are kept; only missing language maps are completed.
				if (item.getProgressreportHasActivityMlcDTOmap() == null || item.getProgressreportHasActivityMlcDTOmap().values().size() == 0) {
					Map<String, ProgressreportHasActivityMlcDTO> progressreportHasActivityMlcDTOmap = new TreeMap<String, ProgressreportHasActivityMlcDTO>(dataCache.getTreemapcomparator());
					for (LanguageDTO lang : repflowDTO.getLanguageList()) {
						progressreportHasActivityMlcDTOmap.put(lang.getLanguageId(), new ProgressreportHasActivityMlcDTO(item.getId(), lang.getLanguageId()));
						saveReport = true;
					}
					item.setProgressreportHasActivityMlcDTOmap(progressreportHasActivityMlcDTOmap);
				}
			}

		} else {

			// select the status of the progress of activity...
			ActivitystatusDTO actstate = dataCache.getActstatusMap().get(1);
			// Same default-status choice as for work packages: key 1, then the first entry, then
			// none.
			if (actstate == null && dataCache.getActstatusMap().size() > 0) {
				actstate = dataCache.getActstatusMap().values().iterator().next();
			}
			if (actstate != null) {
				for (WorkpackageDTO wp : repflowDTO.getProject().getWorkpackages()) {
					// Activities from every work package are keyed by activity id in a single map;
					// a repeated id overwrites the earlier row.
					for (ActivityDTO item : wp.getActivities()) {
						ProgressreportHasActivityDTO pha = new ProgressreportHasActivityDTO();
						pha.setProgressreportID(prep.getId());
						pha.setActivityID(item.getId());
						pha.setActivitystatusID(actstate.getId());
						saveReport = true;

						Map<String, ProgressreportHasActivityMlcDTO> progressreportHasActivityMlcDTOmap = new TreeMap<String, ProgressreportHasActivityMlcDTO>(
								dataCache.getTreemapcomparator());
						for (LanguageDTO lang : repflowDTO.getLanguageList()) {
							progressreportHasActivityMlcDTOmap.put(lang.getLanguageId(), new ProgressreportHasActivityMlcDTO(pha.getId(), lang.getLanguageId()));
							saveReport = true;
						}
						pha.setProgressreportHasActivityMlcDTOmap(progressreportHasActivityMlcDTOmap);

						// ...and add the ParogressREportHasActivity to the list
						prep.getProgressreportHasActivities().put(item.getId(), pha);
					}
				}
			}
		}

		// report		Deliverables
		if (prep.getProgressreportHasDeliverables().size() != 0) {
			for (ProgressreportHasDeliverableDTO item : prep.getProgressreportHasDeliverables().values()) {					
				// Existing deliverable rows are kept; only missing language maps are completed.
				if (item.getProgressreportHasDeliverableMlcDTOMap() == null || item.getProgressreportHasDeliverableMlcDTOMap().values().size() == 0) {
					Map<String, ProgressreportHasDeliverableMlcDTO> progressreportHasDeliverableMlcDTOMap = new TreeMap<String, ProgressreportHasDeliverableMlcDTO>(dataCache.getTreemapcomparator());
					for (LanguageDTO lang : repflowDTO.getLanguageList()) {
						progressreportHasDeliverableMlcDTOMap.put(lang.getLanguageId(), new ProgressreportHasDeliverableMlcDTO(item.getId(), lang.getLanguageId()));
						saveReport = true;
					}
					item.setProgressreportHasDeliverableMlcDTOMap(progressreportHasDeliverableMlcDTOMap);
				}
			}

		} else {

			// select the status of the progress of the deliverable...
			DeliverablestatusDTO delstate = dataCache.getDelstatusMap().get(1);
			// Same default-status choice: key 1, then the first entry. With no statuses, no
			// deliverable rows are created.
			if (delstate == null && dataCache.getDelstatusMap().size() > 0) {
				delstate = dataCache.getDelstatusMap().values().iterator().next();
			}
			if (delstate != null) {
				for (WorkpackageDTO wp : repflowDTO.getProject().getWorkpackages()) {
					for (ActivityDTO act : wp.getActivities()) {
						// Each deliverable row starts with attached, confirmed and publish all
						// false, and is keyed by deliverable id.
						for (DeliverableDTO item : act.getDeliverables()) {
							ProgressreportHasDeliverableDTO phd = new ProgressreportHasDeliverableDTO();
							phd.setProgressreportId(prep.getId());
							phd.setDeliverableID(item.getId());
							phd.setDeliverablestatusID(delstate.getId());
							phd.setAttached(false);
							phd.setConfirmed(false);
							phd.setPublish(false);
							saveReport = true;

							Map<String, ProgressreportHasDeliverableMlcDTO> progressreportHasDeliverableMlcDTOMap = new TreeMap<String, ProgressreportHasDeliverableMlcDTO>(
									dataCache.getTreemapcomparator());
							for (LanguageDTO lang : repflowDTO.getLanguageList()) {
								progressreportHasDeliverableMlcDTOMap.put(lang.getLanguageId(), new ProgressreportHasDeliverableMlcDTO(phd.getId(), lang.getLanguageId()));
								saveReport = true;
							}
							phd.setProgressreportHasDeliverableMlcDTOMap(progressreportHasDeliverableMlcDTOMap);

							// ...and add the progressreport_has_deliverable to the list
							prep.getProgressreportHasDeliverables().put(item.getId(), phd);
						}
					}
				}
			}
		}

		// report		Project outputs
		int count = 0;
		// Output rows count as present only when at least one row has an output-indicator link id.
		// The loop stops at the first such row, so count ends as 0 or 1.
		for (ProgressreportHasOutputDTO item : prep.getProgressreportHasOutputs().values()) {
			if (item.getOutputHasOutputIndicatorId() != null) {
				count++;
				break;
			}
		}

		// With no linked rows, one row is added per output-indicator link of every output in every
		// work package. Unlike the other sections, these rows get no language map.
		if (count == 0) {
			// select the status of the progress of the outputs ...
			OutputachievementlevelDTO outstate = dataCache.getOutstatusMap().get(1);
			// Same default choice for the output achievement level: key 1, then the first entry,
			// then none.
			if (outstate == null && dataCache.getOutstatusMap().size() > 0) {
				outstate = dataCache.getOutstatusMap().values().iterator().next();
			}

			if (outstate != null) {
				for (WorkpackageDTO wp : repflowDTO.getProject().getWorkpackages()) {
					for (OutputDTO item : wp.getOutputs()) {
						for (OutputHasOutputIndicatorDTO ohoiDTO : item.getOutputHasOutputIndicators()) {

							ProgressreportHasOutputDTO pho = new ProgressreportHasOutputDTO();
							pho.setProgressreportId(prep.getId());
							pho.setOutputId(item.getId());
							pho.setOutputachievementlevelId(outstate.getId());
							pho.setOutputHasOutputIndicatorId(ohoiDTO.getId());

							saveReport = true;
							// Keyed by the output-indicator link id. getOI, deleteAttachmentOut
							// and handleFileUpload for outputs look rows up with this same key.
							prep.getProgressreportHasOutputs().put(ohoiDTO.getId(), pho);
						}
					}
				}
			}
		}

		// report		Results of the communication strategy
		if (prep.getCommobjachievementDTOs().size() != 0) {
			// make sure that for every CommobjachievementDTO in the HashMap there is an CommobjachievementMlcDTO for every language...
			for (CommobjachievementDTO item : prep.getCommobjachievementDTOs().values()) {					
				// Existing communication rows are kept; only missing language maps are completed.
				if (item.getCommobjachievementMlcMap() == null || item.getCommobjachievementMlcMap().values().size() == 0) {
					Map<String, CommobjachievementMlcDTO> commobjachievementMlcMap = new TreeMap<String, CommobjachievementMlcDTO>(dataCache.getTreemapcomparator());
					for (LanguageDTO lang : repflowDTO.getLanguageList()) {
						commobjachievementMlcMap.put(lang.getLanguageId(), new CommobjachievementMlcDTO(item.getId(), lang.getLanguageId()));
						saveReport = true;
					}
					item.setCommobjachievementMlcMap(commobjachievementMlcMap);
				}
			}

		} else {

			// select the status of the achievementlevel of a communication objective...
			AchievementlevelDTO alevel = null;
			// The default achievement level is the first entry of the cache list; there is no
			// preference for key 1 here.
			if (dataCache.getAchievementlevelDTOs().size() > 0) {
				alevel = dataCache.getAchievementlevelDTOs().iterator().next();
			}
			if (alevel != null) {
				for (WorkpackageDTO wp : repflowDTO.getProject().getWorkpackages()) {
					// Only work packages that have a communication section contribute rows. Every
					// objective across all of its lists gets a row keyed by objective id.
					if (wp.getWpCommunication() != null) {
						for (List<CommunicationobjectiveDTO> lists : wp.getWpCommunication().getCommunicationobjectives().values()) {
							for (CommunicationobjectiveDTO item : lists) {
								CommobjachievementDTO coa = new CommobjachievementDTO();
								coa.setAchievementlevelId(alevel.getId());
								coa.setProgressreportId(prep.getId());
								coa.setCommunicationobjectiveId(item.getId());
								saveReport = true;

								Map<String, CommobjachievementMlcDTO> commobjachievementMlcMap = new TreeMap<String, CommobjachievementMlcDTO>(dataCache.getTreemapcomparator());
								for (LanguageDTO lang : repflowDTO.getLanguageList()) {
									commobjachievementMlcMap.put(lang.getLanguageId(), new CommobjachievementMlcDTO(coa.getId(), lang.getLanguageId()));
									saveReport = true;
								}
								coa.setCommobjachievementMlcMap(commobjachievementMlcMap);

								// ...and add the commobjachievement to the list
								prep.getCommobjachievementDTOs().put(item.getId(), coa);
							}
						}
					}
				}
			}
		}

		// The flow's report is replaced by the object the service returns, so later edits work on
		// the saved state.
		if (saveReport) {
			// all relations created are saved with the progressreport
			repflowDTO.setProgressreportDTO(reportService.saveProgressreport(prep, repflowDTO.getProject()));
			saveReport = false;
			// The audit entry is written only when this call created the report. Adding rows to an
			// existing report is saved without one.
			if (createReport) {
				projectService.logAuditWithTransaction(
						userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
						null, "ProRep: CREATE", new StringBuilder("PROGRESSREPORT ").append(repflowDTO.getProgressreportDTO().getId()).toString());
			}
		}
	}

	/**
	 * Each condition is ANDed into rendered, so the button shows only if all hold. The user must
	 * have the CA_REVERT_REPORT or ADMIN revert right and act as CA, the first finance report must
	 * have no CA certificate, and MA submitted must be TRUE. With no finance reports, or a null MA
	 * flag, the button stays hidden. The flow must hold a report.
	 */
	public boolean renderRevertFromCaToMa() {
		boolean rendered = true;

		ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");
		String role = repflowDTO.getUserRole();
		ProgressreportDTO ppr = repflowDTO.getProgressreportDTO();

		rendered &= reportFlow.userHasRoleToRevert("CA_REVERT_REPORT")|| reportFlow.userHasRoleToRevert("ADMIN");
		rendered &= ReportControlRole.CA.getKey().equals(role);
		rendered &= ppr.getFinanceReports().isEmpty() ? false : ppr.getFinanceReports().get(0).getCacertificate()==null;
		rendered &= ppr.getMaSubmitted() ==null ? false : ppr.getMaSubmitted();

		return rendered;
	}

	/**
	 * Same as renderRevertFromCaToMa, except that the last condition requires JS submitted to be
	 * TRUE instead of MA submitted.
	 */
	public boolean renderRevertFromCaToJs() {
		boolean rendered = true;

		ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");
		String role = repflowDTO.getUserRole();
		ProgressreportDTO ppr = repflowDTO.getProgressreportDTO();

		rendered &= reportFlow.userHasRoleToRevert("CA_REVERT_REPORT")|| reportFlow.userHasRoleToRevert("ADMIN");
		rendered &= ReportControlRole.CA.getKey().equals(role);
		rendered &= ppr.getFinanceReports().isEmpty() ? false : ppr.getFinanceReports().get(0).getCacertificate()==null;
		rendered &= ppr.getJsSubmitted() ==null ? false : ppr.getJsSubmitted();

		return rendered;
	}

	/**
	 * Needs the MA_REVERT_REPORT right (ADMIN is not accepted here) and the MA role. MA submitted
	 * must be null or FALSE and JS submitted must be TRUE. Example: MA null and JS true shows the
	 * button; MA true hides it.
	 */
	public boolean renderRevertFromMaToJs() {
		boolean rendered = true;

		ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");
		String role = repflowDTO.getUserRole();
		ProgressreportDTO ppr = repflowDTO.getProgressreportDTO();

		rendered &= reportFlow.userHasRoleToRevert("MA_REVERT_REPORT");
		rendered &= ReportControlRole.MA.getKey().equals(role);
		rendered &= ppr.getMaSubmitted()==null ? true: ppr.getMaSubmitted()==false;
		rendered &= ppr.getJsSubmitted()==null ? false: ppr.getJsSubmitted();

		return rendered;
	}	

	/**
	 * Needs the JS revert right or ADMIN and the JS role. JS submitted must be null or FALSE and
	 * the report's submitted flag must be TRUE.
	 */
	public boolean renderRevertFromJsToLp() {
		boolean rendered = true;

		ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");
		String role = repflowDTO.getUserRole();
		ProgressreportDTO ppr = repflowDTO.getProgressreportDTO();

		rendered &= reportFlow.userHasRoleToRevert("JS_REVERT_REPORT")|| reportFlow.userHasRoleToRevert("ADMIN");
		rendered &= ReportControlRole.JS.getKey().equals(role);
		rendered &= ppr.getJsSubmitted()==null ? true: ppr.getJsSubmitted()==false;		
		rendered &= ppr.getSubmitted()==null ? false: ppr.getSubmitted();

		return rendered;
	}	

	/**
	 * Needs the JS revert right or ADMIN and the JS role, and JS submitted must be null or FALSE.
	 * The report's own submitted flag is not checked.
	 */
	public boolean renderRevertFromJsToFlc() {
		boolean rendered = true;

		ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");
		String role = repflowDTO.getUserRole();
		ProgressreportDTO ppr = repflowDTO.getProgressreportDTO();

		rendered &= reportFlow.userHasRoleToRevert("JS_REVERT_REPORT")|| reportFlow.userHasRoleToRevert("ADMIN");
		rendered &= ReportControlRole.JS.getKey().equals(role);
		rendered &= ppr.getJsSubmitted()==null ? true: ppr.getJsSubmitted()==false;

		return rendered;
	}

	/**
	 * Uses exactly the same condition as the JS-to-FLC button.
	 */
	public boolean renderRevertFromJsToPp() {
		return renderRevertFromJsToFlc();
	}

	/**
	 * Needs the LP revert right or ADMIN and the LP role, and the report must not be submitted
	 * (null counts as not submitted).
	 */
	public boolean renderRevertFromLpToFlc() {
		boolean rendered = true;

		ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");
		String role = repflowDTO.getUserRole();
		ProgressreportDTO ppr = repflowDTO.getProgressreportDTO();

		rendered &= reportFlow.userHasRoleToRevert("LP_REVERT_REPORT")|| reportFlow.userHasRoleToRevert("ADMIN");
		rendered &= ReportControlRole.LP.getKey().equals(role);
		rendered &= ppr.getSubmitted()==null ? true: ppr.getSubmitted()==false;

		return rendered;
	}

	/**
	 * Uses exactly the same condition as the LP-to-FLC button.
	 */
	public boolean renderRevertFromLpToPp() {
		return renderRevertFromLpToFlc();
	}

	/**
	 * Returns the outcome "success" or "failure". Any exception stops the remaining steps, so a
	 * failed service call skips the audit entry and the message, and the user sees an error text.
	 */
	public String revertFromCaToMa() {

		String result = "success";

		try {
			ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");
			ProgressreportDTO progressreportDTO = repflowDTO.getProgressreportDTO();

			reportService.revertToMa(progressreportDTO);

			projectService.logAuditWithTransaction(
					userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
					null, "ProRep: REVERT_CA_TO_MA", new StringBuilder("PROGRESSREPORT ").append(repflowDTO.getProgressreportDTO().getId()).toString());

			// Recipients are the MA message receivers plus the lead partner id, added once. Note
			// that add is called on the set the service returned.
			Set<Integer> maids = projectService.getMAMessageReceivers();
			Integer lpid = repflowDTO.getProject().getLeadPartnerId();
			if ( lpid!=null && !maids.contains(lpid)) {
				maids.add(lpid);
			}
			autoMessageHelper.sendReopenForMa(userSession.getUserId(), maids, repflowDTO.getProject().getId(), null, progressreportDTO.getId());

			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectReport.revertedToMa.label"));
		} catch (Exception e) {
			result = "failure";
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectReport.revertToMaFailed.label"));
		}

		return result;
	}

	public String revertFromCaToJs() {

		String result = "success";

		try {
			ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");
			ProgressreportDTO progressreportDTO = repflowDTO.getProgressreportDTO();

			reportService.revertFromCaToJs(progressreportDTO);

			projectService.logAuditWithTransaction(
					userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
					null, "ProRep: REVERT_CA_TO_JS", new StringBuilder("PROGRESSREPORT ").append(repflowDTO.getProgressreportDTO().getId()).toString());

			Set<Integer> maids = projectService.getMAMessageReceivers();
			// Only when the project has no officers are the JS receivers merged into the MA set. A
			// project with officers notifies the MA receivers and the lead partner only.
			Set<Integer> officerIds = repflowDTO.getProject().getOfficerIds();
			if (officerIds.size() == 0) {
				officerIds = projectService.getJSMessageReceivers();
				for (Integer item : officerIds) {
					if (!maids.contains(item)) {
						maids.add(item);
					}
				}			
			}
			Integer lpid = repflowDTO.getProject().getLeadPartnerId();
			if ( lpid!=null && !maids.contains(lpid)) {
				maids.add(lpid);
			}
			autoMessageHelper.sendReopenForJs(userSession.getUserId(), maids, repflowDTO.getProject().getId(), null, progressreportDTO.getId());

			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectReport.revertedToJs.label"));

		} catch (Exception e) {
			result = "failure";
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectReport.revertToJsFailed.label"));
		}

		return result;
	}

	public String revertFromMaToJs() {

		String result = "success";

		try {
			ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");
			ProgressreportDTO progressreportDTO = repflowDTO.getProgressreportDTO();

			reportService.revertToJs(progressreportDTO);

			// Recipients are the project's officers, or the JS receivers when there are none, plus
			// the lead partner id added once.
			Set<Integer> officerIds = repflowDTO.getProject().getOfficerIds();
			if (officerIds.size() == 0) {
				officerIds = projectService.getJSMessageReceivers();
			}
			Integer lpid = repflowDTO.getProject().getLeadPartnerId();
			if ( lpid!=null && !officerIds.contains(lpid)) {
				officerIds.add(lpid);
			}
			autoMessageHelper.sendReopenForJs(userSession.getUserId(), officerIds, repflowDTO.getProject().getId(), null, progressreportDTO.getId());

			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectReport.revertedToJs.label"));

		} catch (Exception e) {
			result = "failure";
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectReport.revertToJsFailed.label"));
		}

		return result;
	}


	/**
	 * Only the lead partner id is given to the reopen message.
	 */
	public String revertFromJsToLp() {

		String result = "success";

		try {
			ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");
			ProgressreportDTO progressreportDTO = repflowDTO.getProgressreportDTO();

			reportService.revertToLp(progressreportDTO);

			projectService.logAuditWithTransaction(
					userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
					null, "ProRep: REVERT_JS_TO_LP", new StringBuilder("PROGRESSREPORT ").append(repflowDTO.getProgressreportDTO().getId()).toString());

			Integer lpid = repflowDTO.getProject().getLeadPartnerId();

			autoMessageHelper.sendReopenForLp(userSession.getUserId(), lpid, repflowDTO.getProject().getId(), null, progressreportDTO.getId());

			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectReport.revertedToLp.label"));

		} catch (Exception e) {
			result = "failure";
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectReport.revertToLpFailed.label"));
		}

		return result;
	}

	/**
	 * Reverts the report for the given certificate, drops that certificate from the view's list,
	 * and sets the flow report's submitted flag to false in memory. On an exception the user sees
	 * an error text and nothing is returned.
	 */
	public void revertFromJsToFlc(CertificateDTO certificate) {

		try {
			ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");

			ProgressreportDTO progressreportDTO = repflowDTO.getProgressreportDTO();
			reportService.revertFromJsToFlc(progressreportDTO, certificate);
			certificateList.remove(certificate);

			repflowDTO.getProgressreportDTO().setSubmitted(false);

			projectService.logAuditWithTransaction(
					userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
					null, "ProRep: REVERT_JS_TO_FLC", new StringBuilder("PROGRESSREPORT ").append(repflowDTO.getProgressreportDTO().getId()).toString());

			Integer lpid = repflowDTO.getProject().getLeadPartnerId();
			autoMessageHelper.sendReopenForLp(userSession.getUserId(), lpid, repflowDTO.getProject().getId(), null, progressreportDTO.getId());


			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectReport.revertedToFLC.label"));

		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectReport.revertToFLCFailed.label"));
		}
	}

	/**
	 * Same steps as revertFromJsToFlc, but through the PP revert service call. It also copies the
	 * reduced certificate list into the flow.
	 */
	public void revertFromJsToPp(CertificateDTO certificate) {

		try {
			ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");
			ProgressreportDTO progressreportDTO = repflowDTO.getProgressreportDTO();

			reportService.revertFromJsToPp(progressreportDTO, certificate);
			certificateList.remove(certificate);
			repflowDTO.getProgressreportDTO().setSubmitted(false);
			repflowDTO.setCertificateList(certificateList);

			projectService.logAuditWithTransaction(
					userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
					null, "ProRep: REVERT_JS_TO_PP", new StringBuilder("PROGRESSREPORT ").append(repflowDTO.getProgressreportDTO().getId()).toString());

			Integer lpid = repflowDTO.getProject().getLeadPartnerId();
			autoMessageHelper.sendReopenForLp(userSession.getUserId(), lpid, repflowDTO.getProject().getId(), null, progressreportDTO.getId());


			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectReport.revertedToPp.label"));

		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectReport.revertToPpFailed.label"));
		}
	}

	// revert /////////////////////////////////////////////////////////////////

	private boolean pprIsFromLp(CertificateDTO certificate) {
		// Returns true only when the current user is linked to the certificate's partner with the
		// PP role key. The two revert methods below then refuse and show the
		// cannot-revert-own-report message.
		boolean result = false;
		Integer userId = userSession.getUserId();

		List<PartnerHasUserDTO> partnerHasUsers = userService.getPartnerHasUsersForPartner(certificate.getPartnerDTO());
		for (PartnerHasUserDTO phu : partnerHasUsers) {
			if (userId.intValue()==phu.getUser().getId()
					&& phu.getRole().equals(ReportControlRole.PP.getKey())) {

				result = true;
				break;
			}
		}

		return result;
	}


	public void revertFromLpToFlc(CertificateDTO certificate) {		

		try {
			if (!pprIsFromLp(certificate)) {
				ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");

				reportService.revertToFLC(certificate);					
				certificateList.remove(certificate);

				repflowDTO.setCertificateList(certificateList);

				projectService.logAuditWithTransaction(
						userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
						null, "ProRep: REVERT_LP_TO_FLC", new StringBuilder("PROGRESSREPORT ").append(repflowDTO.getProgressreportDTO().getId()).toString());

				Integer lpid = repflowDTO.getProject().getLeadPartnerId();
				autoMessageHelper.sendReopenForFlc(userSession.getUserId(), lpid, repflowDTO.getProject().getId(), certificate.getPartnerprogressreportID(), null);


				EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectReport.revertedToFLC.label"));
			} else {
				EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectReport.canNotRevertOwnReport.label"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectReport.revertToFLCFailed.label"));
		}
	}


	public void revertFromLpToPp(CertificateDTO certificate) {

		try {
			if (!pprIsFromLp(certificate)) {
				ReportFlowDTO repflowDTO = (ReportFlowDTO)EMSUtil.getFlowScopeVar("repflowDTO");

				reportService.revertFromLpToPp(certificate);					
				certificateList.remove(certificate);

				repflowDTO.setCertificateList(certificateList);

				projectService.logAuditWithTransaction(
						userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
						null, "ProRep: REVERT_LP_TO_PP", new StringBuilder("PROGRESSREPORT ").append(repflowDTO.getProgressreportDTO().getId()).toString());

				Integer lpid = repflowDTO.getProject().getLeadPartnerId();
				autoMessageHelper.sendReopenForPartner(userSession.getUserId(), lpid, repflowDTO.getProject().getId(), certificate.getPartnerprogressreportID(), null);

				EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectReport.revertedToPp.label"));
			} else {
				EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectReport.canNotRevertOwnReport.label"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectReport.revertToPpFailed.label"));
		}
	}

	/**
	 * retrieves the partnerprogressreports for the given period und partner, sorted by the data cache comparator
	 */
	private List<PartnerprogressreportDTO> getPartnerProgressReports(PeriodDTO periodDTO, PartnerDTO partner) {
		List<PartnerprogressreportDTO> preports = new LinkedList<PartnerprogressreportDTO>();

		// A partner without an id yields an empty list. Otherwise the period's reports are
		// filtered by partner id and sorted with the cache comparator.
		if (partner.getId()!=null) {
			for (PartnerprogressreportDTO report : periodDTO.getPartnerprogressreportDTOs()) {
				if (partner.getId().equals(report.getPartner().getId())) {
					preports.add(report);
				}
			}
		}

		Collections.sort(preports, dataCache.getPartnerprogressreportComparator());

		return preports;
	}

	/**
	 * Does nothing unless the partner has reports in that period. If it has, the flow's partner
	 * and period are switched, and the first report in comparator order whose submitted flag is
	 * exactly FALSE becomes the edited report. A null flag does not match. If every report is
	 * submitted, the flow keeps its previous ppreport.
	 */
	public void setReportData(PeriodDTO period, PartnerDTO partner) {

		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		List<PartnerprogressreportDTO> preports = getPartnerProgressReports(period, partner);

		if (preports.size() > 0) {
			repflowDTO.setPartner(partner);
			repflowDTO.setPeriod(period);

			// if there is a progress report not submitted, that one is to be modified
			for (PartnerprogressreportDTO report : preports) {
				if (Boolean.FALSE.equals(report.getSubmitted())) {
					repflowDTO.setPpreport(report);
					break;
				}
			}
		}
	}

	/**
	 * Selects the given partner report and its period in the flow and clears the certificate. A
	 * certificate is loaded, or created and saved, only for a report that is submitted, has an id
	 * and has an id above zero. Example: submitted null returns early with the certificate left
	 * null.
	 */
	public void setReportData(PartnerprogressreportDTO report) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		repflowDTO.setPartner(report.getPartner());
		repflowDTO.setPpreport(report);

		// data.period is set to the project period of the report
		for (PeriodDTO period : repflowDTO.getProject().getPeriods()) {
			if (period.getId().equals(report.getPeriod().getId())) {
				repflowDTO.setPeriod(period);
				break;
			}
		}
		repflowDTO.setCertificateDTO(null);

		// if this report is not completed yet, no certificate is shown..
		if (repflowDTO.getPpreport().getSubmitted() == null) {
			return;
		}

		// if the report is not saved yet, no certificate is shown..
		if (repflowDTO.getPpreport().getId() == null) {
			return;
		}

		// if the report is openend but not saved, no id exists
		if (repflowDTO.getPpreport().getId()<=0) {
			return;
		}

		if (repflowDTO.getPpreport().getSubmitted()) {
			// each certificate is based on one specific progress report; the certificate is loaded here by the foreign keys

			CertificateDTO certificateDTO = reportService.getCertificateDTObyForeignKeys(repflowDTO.getPartner().getId(),
					repflowDTO.getProject().getId(), repflowDTO.getPpreport().getId());
			// When no certificate exists for the partner, project and report, one is saved, so
			// just opening a submitted report can persist a new certificate.
			if (certificateDTO != null) {
				// there is already a certificate
				repflowDTO.setCertificateDTO(certificateDTO);

			} else {
				// certificate will be created...
				repflowDTO.setCertificateDTO(
						reportService.saveCertificate(repflowDTO.getPartner(), repflowDTO.getProject(), repflowDTO.getPpreport().getId(), null));

			}

		} else {
			repflowDTO.setCertificateDTO(null);
		}
	}

	/**
	 * Builds one specific-objective achievement row. The objective number is copied from the
	 * matching project objective, the achievement level is the first cached one if any, and there
	 * is an entry for each flow language. It raises saveReport, but only checkLists acts on that
	 * flag.
	 */
	private SpecobjachievementDTO createEmptySpObjAchievment(Integer psoId) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		SpecobjachievementDTO spoa = new SpecobjachievementDTO();

		spoa.setProgressreportID(repflowDTO.getProgressreportDTO().getId());
		spoa.setProjecspecificobjectiveID(psoId);
		for (ProjectspecificObjectiveDTO item : repflowDTO.getProject().getProjectspecificObjectives()) {
			if (item.getId().equals(psoId)) {
				spoa.setProjecspecificobjectiveNumber(item.getNumber());
				break;
			}
		}

		if (dataCache.getAchievementlevelDTOs().size() > 0) {
			spoa.setAchievementlevelID(dataCache.getAchievementlevelDTOs().get(0).getId());
		}
		spoa.setProjectID(repflowDTO.getProject().getId());
		saveReport = true;

		Map<String, SpecobjachievementMlcDTO> specificobjectiveMlcDTOs = new TreeMap<String, SpecobjachievementMlcDTO>(dataCache.getTreemapcomparator());
		for (LanguageDTO item : repflowDTO.getLanguageList()) {
			specificobjectiveMlcDTOs.put(item.getLanguageId(), new SpecobjachievementMlcDTO(spoa.getId(), item.getLanguageId()));
			saveReport = true;
		}

		spoa.setSpecificobjectiveMlcDTOs(specificobjectiveMlcDTOs);

		return spoa;
	}

	// Create one row in table of selectable expected results
	private ProgressreporttargetgroupDTO createEmptyPrTg(Integer ptgId, String tgTxt, BigDecimal totalReachedP) {
		// Builds one target-group row with a zero value, no percentage, and the given previous
		// total, which may be null.
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		ProgressreporttargetgroupDTO ptg = new ProgressreporttargetgroupDTO();

		ptg.setProgressreportId(repflowDTO.getProgressreportDTO().getId());
		ptg.setProjecttargetgroupID(ptgId);
		ptg.setProjecttargetgroup(tgTxt);
		ptg.setValue(BigDecimal.ZERO);
		ptg.setTotalReachedPrevious(totalReachedP);
		ptg.setPercentage(null);

		Map<String, ProgressreportTargetgroupMlcDTO> progressreportTargetgroupMlcDTOs = new TreeMap<String, ProgressreportTargetgroupMlcDTO>(
				dataCache.getTreemapcomparator());
		for (LanguageDTO item : repflowDTO.getLanguageList()) {
			// The language entries here are keyed to the project target group id, not to a row id.
			// checkLists replaces this map right after the call.
			progressreportTargetgroupMlcDTOs.put(item.getLanguageId(), new ProgressreportTargetgroupMlcDTO(ptgId, item.getLanguageId()));
		}
		ptg.setProgressreportTargetgroupMlcDTOs(progressreportTargetgroupMlcDTOs);
		return ptg;
	}

	/**
	 * Returns the existing row for the objective. If there is none, a new row is created and added
	 * to the report in memory, so this getter can change the report.
	 */
	public SpecobjachievementDTO getSpecObjAchievement(Integer psoId) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		for (SpecobjachievementDTO item : repflowDTO.getProgressreportDTO().getSpecobjachievments()) {
			if (item.getProjecspecificobjectiveID().equals(psoId)) {
				return item;
			}
		}

		// falls kein Eintrag schon vorhanden, create one...
		SpecobjachievementDTO spoa = createEmptySpObjAchievment(psoId);
		repflowDTO.getProgressreportDTO().getSpecobjachievments().add(spoa);
		return spoa;
	}

	/**
	 * Reloads the full work package by the selected row's id and stores it in the flow. The
	 * percentage and expenditure getters then use that work package.
	 */
	public void onRowSelect(AjaxBehaviorEvent event) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		repflowDTO.setWorkpackage(workpackageService.findWorkpackageById(selectedWorkpackageDTO.getId()));
		EMSUtil.setFlowScopeVar("repflowDTO", repflowDTO);
	}
	
	/**
	 * Opens the selected certificate through setCert, which needs it to be non-null.
	 */
	public void onRowSelectC(AjaxBehaviorEvent event) {
		setCert(selectedCertificate);		
	}	

	/**
	 * Sets checked to FALSE before saving. Since isSubmittable needs checked TRUE, any save means
	 * the report must be checked again before it can be submitted. Certificates are saved without
	 * a finance report.
	 */
	public void saveProjectReport() {
		try {
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			repflowDTO.getProgressreportDTO().setChecked(Boolean.FALSE);

			repflowDTO.setProgressreportDTO(reportService.saveProgressreport(repflowDTO.getProgressreportDTO(), repflowDTO.getProject()));

			reportService.saveCertificateDTOList(certificateList, null);
			repflowDTO.setCertificateList(certificateList);

			projectService.logAuditWithTransaction(
					userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
					null, "ProRep: SAVE", new StringBuilder("SAVE PROGRESSREPORT ").append(repflowDTO.getProgressreportDTO().getId()).toString());

			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectReport.projectReportSaved.label"));
		} catch (Exception e) {
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectReport.projectReportCannotBeSaved.label"));
			e.printStackTrace();
		}
	}

	/**
	 * Saves only through the work-package save call and leaves certificates untouched. It also
	 * resets checked to FALSE.
	 */
	public void saveProjectReportWP() {

		try {
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

			repflowDTO.getProgressreportDTO().setChecked(Boolean.FALSE);

			repflowDTO.setProgressreportDTO(reportService.saveProgressreportWp(repflowDTO.getProgressreportDTO()));

			projectService.logAuditWithTransaction(
					userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
					null, "ProRep: SAVE", new StringBuilder("SAVE WP IN PROGRESSREPORT ").append(repflowDTO.getProgressreportDTO().getId()).toString());

			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectReport.projectReportSaved.label"));

		} catch (Exception e) {
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectReport.projectReportCannotBeSaved.label"));
			e.printStackTrace();
		}
	}

	/**
	 * Needs reportingPeriod to be resolved, since the dates and period id come from it and the
	 * service gives the next report number for that period. All status flags start FALSE.
	 */
	public ProgressreportDTO createEmptyProgressReport(ProjectDTO projectDTO) {
		ProgressreportDTO progressreportDTO = new ProgressreportDTO();

		progressreportDTO.setPeriodID(reportingPeriod.getId());
		progressreportDTO.setDatStart(reportingPeriod.getStart());
		progressreportDTO.setDatEnd(reportingPeriod.getEnd());
		progressreportDTO.setReportnumber(reportService.getNextReportNr(reportingPeriod.getId()));

		progressreportDTO.setChecked(Boolean.FALSE);
		progressreportDTO.setChecklistFinished(Boolean.FALSE);
		progressreportDTO.setSubmitted(Boolean.FALSE);
		progressreportDTO.setJsSubmitted(Boolean.FALSE);
		progressreportDTO.setMaSubmitted(Boolean.FALSE);

		return progressreportDTO;
	}

	// download conf in dialogs ///////////////////////////////////////////////

	public String downloadFile(ProgressreportHasDeliverableDTO deliverable) {
		// Streams the deliverable's stored file into the current HTTP response; the empty return
		// string is the action outcome.
		HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();

		FacesUtils.download(deliverable.getAttachmentpath(), response);

		return "";
	}

	/**
	 * Works only when the deliverable id is a key of the report's deliverable rows. The row's
	 * attachment fields are cleared and saved first, and the file is deleted only if that save
	 * succeeded; a failed save shows an error and leaves the file in place.
	 */
	public void deleteAttachment(Integer deliverableId) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		if (repflowDTO.getProgressreportDTO().getProgressreportHasDeliverables().containsKey(deliverableId)) {
			ProgressreportHasDeliverableDTO phd = repflowDTO.getProgressreportDTO().getProgressreportHasDeliverables().get(deliverableId);
			String path = phd.getAttachmentpath();
			phd.setAttachmentpath(null);
			phd.setAttachmentdescription(null);
			phd.setAttached(false);
			phd.setFilename(null);

			try {
				reportService.saveProgressReportHasDeliveralbe(phd);
			} catch (Exception e) {
				Utils.showErrorMessage(uiConfig.getValue("reporting.projectReport.couldNotRemoveAttachment.label"));
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, repflowDTO.getProject().getId());
				return;
			}

			// The result of delete is ignored, so a file that cannot be removed gives no message.
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			Utils.showInfoMessage(uiConfig.getValue("reporting.projectReport.attachmentRemoved.label"));

			// The audit text uses the flow's partner report id together with the deliverable id
			// and the sanitized path.
			projectService.logAuditWithTransaction(
					userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
					null, "ProRep: DEL_ATTACHMENT REMOVED", new StringBuilder("DELIVERABLE ATTACHMENT REMOVED FOR PROGRESSREPORT ").append(repflowDTO.getPpreport().getId())
					.append(" AND DELIVERABLE ").append(deliverableId).append(" ").append(Utils.createSaveText(path)).toString());
		}
	}

	/**
	 * Uses the deliverable chosen through showDialog.
	 */
	public void handleFileUpload(FileUploadEvent event) {
		handleFileUpload(event, selectedDeliverable);
	}

	/**
	 * The file type is the text after the last dot of the sanitized name. Example: "plan.v2.pdf"
	 * gives "pdf"; a name with no dot yields the whole name, since lastIndexOf returns -1 and the
	 * substring starts at 0. A type that is not allowed stops the upload with an error message.
	 */
	public void handleFileUpload(FileUploadEvent event, ProgressreportHasDeliverableDTO phd) {

		String fileName = Utils.createSaveText(event.getFile().getFileName());
		String filetype = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
		if (!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())) {
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.progressReport.message.wrong Filetype.label"));
			return;
		}

		try {
			// path = upload path + attachment description
			String uploadBase = commonsConfigurationFactoryBean.getConfiguration().getString("financeReport.uploadPath");
			// The folder is the upload base followed by the row's attachment description. Both the
			// folder and the file must resolve inside the base; otherwise the IOException goes to
			// the catch below, which only logs it.
			String path = uploadBase + File.separator + phd.getAttachmentdescription();
			File targetFolder = new File(path);
			File targetFile = new File(targetFolder, fileName);
			if (!isInsideFolder(new File(uploadBase), targetFolder) || !isInsideFolder(targetFolder, targetFile)) {
				throw new IOException("Upload path outside of upload folder: " + path);
			}
			EMSUtil.createDirectoryIfNeeded(path);

			// This string names the same location as targetFile and is what is stored on the row.
			String pathAndFilename = path + File.separator + fileName;

			// write the inputStream to a FileOutputStream
			InputStream inputStream = event.getFile().getInputstream();
			OutputStream out = new FileOutputStream(targetFile);
			int read = 0;
			byte[] bytes = new byte[1024];
			// Copies the upload in 1024-byte chunks until read returns -1 at end of stream.
			while ((read = inputStream.read(bytes)) != -1) {
				out.write(bytes, 0, read);
			}

			inputStream.close();
			out.flush();
			out.close();
			phd.setAttachmentpath(pathAndFilename);
			phd.setAttached(true);

			// report		phd is saved
			phd.setId(reportService.saveProgressReportHasDeliveralbe(phd));

			// Uploader id and time are set on the in-memory row after the save call.
			phd.setAttachmentUserId(userSession.getUserId());
			phd.setAttachmentUploaded(Utils.getNow());

			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			// Stored under the deliverable id, the same key checkLists uses for deliverable rows.
			repflowDTO.getProgressreportDTO().getProgressreportHasDeliverables().put(phd.getDeliverableID(), phd);
			closeDialog();
			projectService.logAuditWithTransaction(
					userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
					null, "ProRep: DEL_ATTACHMENT", new StringBuilder("DELIVERABLE ATTACHMENT FOR PROGRESSREPORT ").append(repflowDTO.getPpreport().getId())
					.append(" AND DELIVERABLE ").append(phd.getDeliverableID()).append(" ").append(Utils.createSaveText(fileName)).toString());

		} catch (Exception e) {
			e.printStackTrace();
			// The project id is looked up defensively, because the failure may have happened
			// before or without a usable flow object.
			Integer pId = null;
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			if (repflowDTO!=null && repflowDTO.getProject()!=null) {
				pId = repflowDTO.getProject().getId();
			}
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, pId);
		}
	}

	/**
	 * Streams the output row's stored file into the current HTTP response.
	 */
	public String downloadFile(ProgressreportHasOutputDTO outpt) {
		HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();

		FacesUtils.download(outpt.getAttachmentpath(), response);

		return "";
	}

	/**
	 * Same order as deleteAttachment, for an output row keyed by output-indicator link id: clear,
	 * save, and only after a successful save delete the file and write the audit entry.
	 */
	public void deleteAttachmentOut(Integer outId) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		if (repflowDTO.getProgressreportDTO().getProgressreportHasOutputs().containsKey(outId)) {
			ProgressreportHasOutputDTO pho = repflowDTO.getProgressreportDTO().getProgressreportHasOutputs().get(outId);

			String path = pho.getAttachmentpath();

			pho.setAttachmentpath(null);
			pho.setAttachmentdescription(null);
			pho.setFilename(null);

			try {
				reportService.saveProgressReportHasOutput(pho);
			} catch (Exception e) {
				Utils.showErrorMessage(uiConfig.getValue("reporting.projectReport.couldNotRemoveAttachment.label"));
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, repflowDTO.getProject().getId());
				return;
			}

			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			Utils.showInfoMessage(uiConfig.getValue("reporting.projectReport.attachmentRemoved.label"));

			projectService.logAuditWithTransaction(
					userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
					null, "ProRep: OUT_ATTACHMENT REMOVED", new StringBuilder("OUTPUT ATTACHMENT REMOVED FOR PROGRESSREPORT ").append(repflowDTO.getPpreport().getId())
					.append(" AND OUTPUT_HAS_OUTPUTINDICATOR ").append(pho.getOutputHasOutputIndicatorId()).append(" ").append(Utils.createSaveText(path)).toString());
		}
	}

	public void handleFileUploadOut(FileUploadEvent event) {
		// Uses the output row chosen through showDialog.
		handleFileUpload(event, selectedOutput);
	}

	/**
	 * Compares canonical paths, so dot segments and links are resolved before checking. Example:
	 * base /data/up and target /data/up/a gives true; target /data/upload gives false, because the
	 * prefix carries a trailing separator.
	 */
	private static boolean isInsideFolder(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	/**
	 * Same upload steps as the deliverable version. Here the save returns a DTO whose id is copied
	 * back, and the row is stored under its output-indicator link id.
	 */
	public void handleFileUpload(FileUploadEvent event, ProgressreportHasOutputDTO pho) {

		String fileName = Utils.createSaveText(event.getFile().getFileName());
		String filetype = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
		if (!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())) {
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.progressReport.message.wrong Filetype.label"));
			return;
		}

		try {
			// path = upload path + attachment description
			String uploadBase = commonsConfigurationFactoryBean.getConfiguration().getString("financeReport.uploadPath");
			String path = uploadBase + File.separator + pho.getAttachmentdescription();
			File targetFolder = new File(path);
			File targetFile = new File(targetFolder, fileName);
			if (!isInsideFolder(new File(uploadBase), targetFolder) || !isInsideFolder(targetFolder, targetFile)) {
				throw new IOException("Upload path outside of upload folder: " + path);
			}
			EMSUtil.createDirectoryIfNeeded(path);
			String pathAndFilename = path + File.separator + fileName;

			// write the inputStream to a FileOutputStream
			InputStream inputStream = event.getFile().getInputstream();
			OutputStream out = new FileOutputStream(targetFile);
			int read = 0;
			byte[] bytes = new byte[1024];
			while ((read = inputStream.read(bytes)) != -1) {
				out.write(bytes, 0, read);
			}

			inputStream.close();
			out.flush();
			out.close();
			pho.setAttachmentpath(pathAndFilename);

			// report		pho is saved
			pho.setId(reportService.saveProgressReportHasOutput(pho).getId());

			pho.setAttachmentUserId(userSession.getUserId());
			pho.setAttachmentUploaded(Utils.getNow());
	
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			repflowDTO.getProgressreportDTO().getProgressreportHasOutputs().put(pho.getOutputHasOutputIndicatorId(), pho);
			closeDialog();
			projectService.logAuditWithTransaction(
					userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
					null, "ProRep: OUT_ATTACHMENT", new StringBuilder("OUTPUT ATTACHMENT FOR PROGRESSREPORT ").append(repflowDTO.getPpreport().getId())
					.append(" AND OUTPUT_HAS_OUTPUTINDICATOR ").append(pho.getOutputHasOutputIndicatorId()).append(" ").append(Utils.createSaveText(fileName)).toString());

		} catch (Exception e) {
			e.printStackTrace();
			Integer pId = null;
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			if (repflowDTO!=null && repflowDTO.getProject()!=null) {
				pId = repflowDTO.getProject().getId();
			}
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, pId);
		}
	}

	/**
	 * A missing report or a null checked flag both read as false.
	 */
	public boolean isChecked() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		if (repflowDTO.getProgressreportDTO() == null) {
			return false;
		}

		if (repflowDTO.getProgressreportDTO().getChecked() == null) {
			return false;
		}

		return repflowDTO.getProgressreportDTO().getChecked();
	}

	/**
	 * A missing report or a null checklist-finished flag both read as false.
	 */
	public boolean isChecklistFinished() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		if (repflowDTO.getProgressreportDTO() == null) {
			return false;
		}

		if (repflowDTO.getProgressreportDTO().getChecklistFinished() == null) {
			return false;
		}

		return repflowDTO.getProgressreportDTO().getChecklistFinished();
	}

	/**
	 * True only for a user in the JS role on a report whose submitted flag is TRUE.
	 */
	public boolean isChecklistable() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		if (repflowDTO.getProgressreportDTO()!= null ) {
			if (Boolean.TRUE.equals(repflowDTO.getProgressreportDTO().getSubmitted()) ) {

				if (repflowDTO.getUserRole().equals(ReportControlRole.JS.getKey())) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean isCheckable() {
		return true;
	}

	/**
	 * True only when checked is TRUE, so a null flag blocks submission. It needs a report in the
	 * flow.
	 */
	public boolean isSubmittable() {

		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		if (repflowDTO.getProgressreportDTO().getChecked() == null || Boolean.FALSE.equals(repflowDTO.getProgressreportDTO().getChecked())) {
			return false;
		} else {
			return true;
		}
	}


	/**
	 * Opens the shared upload dialog for a deliverable and clears the output selection.
	 */
	public void showDialog(ProgressreportHasDeliverableDTO deliverable) {
		selectedOutput = null;
		selectedDeliverable = deliverable;
		org.primefaces.context.RequestContext.getCurrentInstance().execute("PF('uploadDialog').show()");
	}

	/**
	 * Opens the shared upload dialog for an output and clears the deliverable selection.
	 */
	public void showDialog(ProgressreportHasOutputDTO output) {
		selectedDeliverable = null;
		selectedOutput = output;		
		org.primefaces.context.RequestContext.getCurrentInstance().execute("PF('uploadDialog').show()");
	}

	/**
	 * Hides the client-side dialog widget; both upload handlers call it after a successful save.
	 */
	public void closeDialog() {
		org.primefaces.context.RequestContext.getCurrentInstance().execute("PF('uploadDialog').hide()");
	}


	// finance report stuff /////////////////////////////////////////////////////////////////////

	public String submit() {

		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		// The report to submit is the open one from the service, not the report held in the flow;
		// when there is none, only an error message is shown.
		ProgressreportDTO preport = reportService.getOpenProgressReport(repflowDTO.getProject());
		if (preport != null) {

			if (certificateList == null) {
				loadCertificateList();
			}
			// Reuses the report's first finance report, or a new one. Only a report stub carrying
			// the id is attached to it.
			financeReportDTO = preport.getFinanceReports().isEmpty() ? new FinanceReportDTO() : preport.getFinanceReports().get(0);
			financeReportDTO.setProjectDTO(repflowDTO.getProject());
			financeReportDTO.setProgressreport(new ProgressreportDTO());
			financeReportDTO.setCertificates(certificateList);
			financeReportDTO.getProgressreport().setId(preport.getId());
			if (repflowDTO.getProject() != null) {
				financeReportDTO.setProjectnumber(new StringBuilder().append(repflowDTO.getProject().getProjectid()).toString());
				financeReportDTO.setProjectacronym(repflowDTO.getProject().getAcronym());
				financeReportDTO.setLpcountry(repflowDTO.getProject().getCountryLeadPartner());
				financeReportDTO.setPriorityAxis(repflowDTO.getProject().getPriorityAxisId());
			}

			List<InvoiceDTO> invoiceList = new LinkedList<InvoiceDTO>();

			// Only invoices of certificates marked for the finance report are processed. A null or
			// negative LP difference becomes zero, and the LP approved amount is declared minus
			// FLC difference minus LP difference. Example: 1000 declared, FLC difference 100, LP
			// difference -20 gives 900.
			for (CertificateDTO item : certificateList) {
				if (item.getIncludeInFinanceReport()) {
					for (InvoiceDTO invDTO : item.getInvoices()) {
						invDTO.setLpVerified(true);

						if (invDTO.getLpDifference() == null) {
							invDTO.setLpDifference(BigDecimal.ZERO);
						} else {
							if (invDTO.getLpDifference().compareTo(BigDecimal.ZERO) < 0) {
								invDTO.setLpDifference(BigDecimal.ZERO);
							}
						}
						invDTO.setLpAmountapproved(invDTO.getDeclaredamountineur().subtract(invDTO.getFlcDifference()).subtract(invDTO.getLpDifference()));
						invoiceList.add(invDTO);
					}
				}
			}

			// The finance report is saved first, so its id exists before the certificates are
			// linked to it and the invoices get it.
			financeReportDTO = reportService.saveFinanceReport(financeReportDTO, repflowDTO.getProject());
			reportService.saveCertificateDTOList(certificateList, financeReportDTO);
			repflowDTO.setCertificateList(certificateList);

			for (InvoiceDTO invoice : invoiceList) {
				invoice.setFinancereportId(financeReportDTO.getId());
			}

			// Fund amounts are updated from the project partners before the invoices are saved.
			reportService.updateFinanceReportFundamounts(financeReportDTO, repflowDTO.getProject().getPartners());

			reportService.saveInvoices(invoiceList);

			// Only after the finance data is stored is the report marked submitted with the user
			// and time.
			preport.setSubmittedBy(userSession.getUserId());
			preport.setSubmitted(Boolean.TRUE);
			preport.setDatSubmitted(new Date());

			reportService.saveProgressreport(preport, repflowDTO.getProject());

			// Reloads the certificates and the saved finance report, and then the project's
			// periods, so the page shows the submitted state.
			loadCertificateList();
			loadFinanceReport(preport.getId());

			// reload the periods of the project
			repflowDTO.getProject().setPeriods(projectService.loadPeriodDTOList(repflowDTO.getProject().getId()));

			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
					(uiConfig.getValue("reporting.partnerReporting1b.projectReportSubmitted.label")), (uiConfig.getValue("reporting.partnerReporting1b.projectReportSubmitted.label"))));

			projectService.logAuditWithTransaction(
					userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(), repflowDTO.getProject().getId(), null, 
					null, "ProRep: SUBMIT", new StringBuilder("PROGRESSREPORT ").append(repflowDTO.getProgressreportDTO().getId()).toString());

			// Recipients are the project's officers, or the JS receivers when there are none, plus
			// the lead partner id added once.
			Set<Integer> ids = repflowDTO.getProject().getOfficerIds();
			if (ids.size() == 0) {
				ids = projectService.getJSMessageReceivers();
			}
			Integer lpid = repflowDTO.getProject().getLeadPartnerId();
			if ( lpid!=null && !ids.contains(lpid)) {
				ids.add(repflowDTO.getProject().getLeadPartnerId());
			}
			autoMessageHelper.sendProjectReportSubmitted(userSession.getUserId(), ids, repflowDTO.getProject().getId(), null, preport.getId());

		} else {

			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
					(uiConfig.getValue("reporting.partnerReporting1b.noProjectReportFound.label")), (uiConfig.getValue("reporting.partnerReporting1b.noProjectReportFound.label"))));
		}
		// The outcome is "success" even when no open report was found.
		return "success";
	}

	public void loadCertificateList() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		// Before submission, the list is the project's open certificates. After submission, it is
		// the certificates of the report's first finance report, or an empty list when there is
		// none.
		if (!reportFlow.isSubmittedProjectProgressReport()) {

			// if the project progress report is not submitted yet, we have to load all certificates that are available for this project
			certificateList = reportService.loadOpenFRCertificateDTOList(repflowDTO.getProject().getId());
			Collections.sort(certificateList, dataCache.getCertificatePartnerComparator());

			for (CertificateDTO dto : certificateList) {

				// Each certificate gets the matching partner's abbreviation, cofinancing rate and
				// source, and the partner object itself. Its totals map maps the cofinancing
				// source to the declared total, so a repeated load overwrites the same key.
				for (PartnerDTO partnerDTO : repflowDTO.getProject().getPartners()) {
					if (partnerDTO.getId().equals(dto.getPartnerDTO().getId())) {
						dto.setPartnerAbbreviation(partnerDTO.getAbbreviation());
						dto.setCofinRate(partnerDTO.getCofinancingrate());
						dto.setCofinSource(partnerDTO.getCofinancingsource_id());
						dto.setPartnerDTO(partnerDTO);

						// fill the totals Map of the certificate:
						if (dto.getTotals() == null) {
							dto.setTotals(new LinkedHashMap<String, BigDecimal>());
						}
						dto.getTotals().put(dto.getCofinSource(), dto.getDeclaredTotal());

						break;
					}
				}
			}
		} else {

			// A submitted state with no report in the flow returns early and leaves both lists
			// unchanged.
			if (repflowDTO.getProgressreportDTO() == null) {
				return;
			}
			if (repflowDTO.getProgressreportDTO().getFinanceReports().size() > 0) {
				certificateList = reportService.loadFinRepCertificateDTOList(repflowDTO.getProgressreportDTO().getFinanceReports().get(0).getId());
				Collections.sort(certificateList, dataCache.getCertificatePartnerComparator());

				for (CertificateDTO dto : certificateList) {
					for (PartnerDTO partnerDTO : repflowDTO.getProject().getPartners()) {
						if (partnerDTO.getId().equals(dto.getPartnerDTO().getId())) {
							dto.setPartnerAbbreviation(partnerDTO.getAbbreviation());
							dto.setCofinRate(partnerDTO.getCofinancingrate());
							dto.setCofinSource(partnerDTO.getCofinancingsource_id());
							dto.setPartnerDTO(partnerDTO);

							// fill the totals Map of the certificate:
							if (dto.getTotals() == null) {
								dto.setTotals(new LinkedHashMap<String, BigDecimal>());
							}
							dto.getTotals().put(dto.getCofinSource(), dto.getDeclaredTotal());

							break;
						}
					}
				}
			} else {
				certificateList = new ArrayList<CertificateDTO>();
			}
		}

		// The flow list and the view list always end up as the same list after a load.
		repflowDTO.setCertificateList(certificateList);
	}
	
	/**
	 * A null certificate or one not marked for the finance report gives false.
	 */
	public Boolean showTotalPartnerIncluded(CertificateDTO certificate) {
		if (certificate == null) {
			return false;
		} else if (certificate.getIncludeInFinanceReport()) {
			return true;
		} else {
			return false;
		}
	}

	// get total of certificate item by partner when "included in finance report" is checked
	public BigDecimal calculatePartnerExpTotal(Integer partnerId) {
		// Adds the declared totals of this partner's certificates that are marked for the finance
		// report. Example: included certificates of 500 and 300 and an excluded one of 200 give
		// 800.
		BigDecimal partnerTotal = BigDecimal.ZERO;		
		for (CertificateDTO item : certificateList) {
			if (partnerId.equals(item.getPartnerDTO().getId())) {
				if (item.getIncludeInFinanceReport()) {
					partnerTotal = partnerTotal.add(item.getDeclaredTotal());
				}
			}
		}
		return partnerTotal;
	}

	/**
	 * A report id loads the stored finance report. Null builds a new one bound to the flow's
	 * project with an empty report stub.
	 */
	public void loadFinanceReport(Integer reportId) {

		if (reportId != null) {
			financeReportDTO = reportService.loadFinanceReport(reportId);
		} else {
			financeReportDTO = new FinanceReportDTO();
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			financeReportDTO.setProjectDTO(repflowDTO.getProject());
			financeReportDTO.setProgressreport(new ProgressreportDTO());
		}
	}

	/**
	 * Fetches the partners only when the project holds none, so repeated calls make no service
	 * request.
	 */
	public void loadPartners() {

		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (repflowDTO.getProject().getPartners().size() < 1) {
			repflowDTO.getProject().setPartners(projectService.getAllProjectPartner(repflowDTO.getProject().getId()));
		}
	}

	/**
	 * Picks the amount of the stage the report is at: FLC certified while not submitted, LP
	 * approved until JS submits, JS approved until MA submits, and after that MA approved or CA
	 * certified depending on the first finance report's CA flag. A flag must equal FALSE to stop
	 * the chain, so a null flag moves on to the next check. A missing amount counts as zero.
	 */
	private BigDecimal getInvoiceAmount(InvoiceDTO invoice, ProgressreportDTO progressreport) {
		if (invoice!=null && progressreport!=null) {
			BigDecimal amount = BigDecimal.ZERO;

			if (Boolean.FALSE.equals( progressreport.getSubmitted() )) {
				if (invoice.getFlcAmountcertified() != null) {
					amount = invoice.getFlcAmountcertified();
				}
			} else if (Boolean.FALSE.equals( progressreport.getJsSubmitted() )) {
				if (invoice.getLpAmountapproved() != null) {
					amount = invoice.getLpAmountapproved();
				}
			} else if (Boolean.FALSE.equals( progressreport.getMaSubmitted() )) {
				if (invoice.getJsApprovedamount() != null) {
					amount = invoice.getJsApprovedamount();
				}
			} else {
				if (progressreport.getFinanceReports()!=null && progressreport.getFinanceReports().size()>0) {
					if (Boolean.FALSE.equals(progressreport.getFinanceReports().get(0).getCaIncluded())) {
						if (invoice.getMaApprovedamount() != null) {
							amount = invoice.getMaApprovedamount();
						}
					} else {
						if (invoice.getCaCertifiedamount() != null) {
							amount = invoice.getCaCertifiedamount();
						}
					}					
				}
			}

			return amount;
		}
		return BigDecimal.ZERO;
	}

	/**
	 * Sums the stage amounts of every invoice for the selected work package across certificates
	 * marked for the finance report. Net revenue budget lines are subtracted. Example: 400 and 100
	 * in costs and 50 net revenue give 450. Without a certificate list, work package or report,
	 * the result is zero.
	 */
	public BigDecimal getCurrentExpenditure() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		if (repflowDTO.getCertificateList() != null) {
			if (repflowDTO != null && repflowDTO.getWorkpackage() != null && repflowDTO.getWorkpackage().getId() != null && repflowDTO.getProgressreportDTO() != null) {
				BigDecimal result = BigDecimal.ZERO;

				for (CertificateDTO cert : repflowDTO.getCertificateList()) {
					if (cert != null) {
						if (Boolean.TRUE.equals(cert.getIncludeInFinanceReport())) {
							for (InvoiceDTO invoice : cert.getInvoices()) {
								if (invoice != null && invoice.getWorkpackageDTO() != null && repflowDTO.getWorkpackage().getId().equals(invoice.getWorkpackageDTO().getId())) {
									BigDecimal amount = getInvoiceAmount(invoice, repflowDTO.getProgressreportDTO());
									if (invoice.getBudgetLineDTO() != null && BudgetLineTypes.NETREVENUE.getKey().equals(invoice.getBudgetLineDTO().getKey())) {
										result = result.subtract(amount);
									} else {
										result = result.add(amount);
									}
								}
							}
						}
					}
				}				
				return result;
			}
		}
		return BigDecimal.ZERO;
	}

	public BigDecimal getCurrentPercentage() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		if (repflowDTO.getCertificateList() != null) {
			if (repflowDTO != null && repflowDTO.getWorkpackage() != null && repflowDTO.getWorkpackage().getId() != null && repflowDTO.getProgressreportDTO() != null
					&& repflowDTO.getProject() != null && repflowDTO.getProject().getPeriods() != null) {
				// The result is cached in the flow per work package id and recomputed only when
				// the selected work package changes.
				if (repflowDTO.getCurrentWpId() == null || !repflowDTO.getCurrentWpId().equals(repflowDTO.getWorkpackage().getId())) {
					BigDecimal invoiceTotal = BigDecimal.ZERO;

					Map<Integer, ProgressreportDTO> fprMap = new LinkedHashMap<Integer, ProgressreportDTO>();
					// Collects, for each report in every period, the id of its first finance
					// report. Ids above the current report's finance report id are skipped; if the
					// current report has no finance report, all ids are taken.
					for (PeriodDTO period : repflowDTO.getProject().getPeriods()) {
						for (ProgressreportDTO prorep : period.getProgressreportDTOs()) {
							if (prorep.getFinanceReports() != null && prorep.getFinanceReports().size() > 0 && prorep.getFinanceReports().get(0).getId() != null) {
								if (repflowDTO.getProgressreportDTO().getFinanceReports() != null && repflowDTO.getProgressreportDTO().getFinanceReports().size() > 0) {
									// include just invoices from finance reports with the same or a lower id
									if (repflowDTO.getProgressreportDTO().getFinanceReports().get(0).getId() >= prorep.getFinanceReports().get(0).getId()) {
										fprMap.put(prorep.getFinanceReports().get(0).getId(), prorep);
									}
								} else {
									// just take all invoices
									fprMap.put(prorep.getFinanceReports().get(0).getId(), prorep);
								}
							}
						}
					}

					invoiceTotal = reportService.getInvoiceTotal(fprMap.keySet(), repflowDTO.getWorkpackage().getId());

					if (invoiceTotal != null && invoiceTotal.compareTo(BigDecimal.ZERO) != 0) {
						BigDecimal wpBudget = reportService.getWpBudget(repflowDTO.getProject().getId(), repflowDTO.getWorkpackage().getId());
						if (wpBudget != null && wpBudget.compareTo(BigDecimal.ZERO) != 0) {
							// percentage is expressed as a float -> e.g. 22,33
							repflowDTO.setCurrentPercentage((invoiceTotal.divide(wpBudget, 2, RoundingMode.HALF_UP)).multiply(new BigDecimal(100)));
							repflowDTO.setCurrentWpId(repflowDTO.getWorkpackage().getId());
							return repflowDTO.getCurrentPercentage();
						} else {
							// WP Budget is 0 -> division by 0
							repflowDTO.setCurrentPercentage(null);
							repflowDTO.setCurrentWpId(repflowDTO.getWorkpackage().getId());
							return repflowDTO.getCurrentPercentage();
						}
					} else {
						// percentage is 0,00
						repflowDTO.setCurrentPercentage(BigDecimal.ZERO);
						repflowDTO.setCurrentWpId(repflowDTO.getWorkpackage().getId());
						return repflowDTO.getCurrentPercentage();
					}
				} else {
					return repflowDTO.getCurrentPercentage();
				}
			}
		}
		return BigDecimal.ZERO;
	}

	public void setWp(WorkpackageDTO wp) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		repflowDTO.setWorkpackage(wp);
	}

	/**
	 * Opens a certificate: the flow gets the certificate, the certificate state, and a return
	 * state back to this report. The partner report and its period are then loaded by the
	 * certificate's partner report id, so cert must not be null.
	 */
	public void setCert(CertificateDTO cert) {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		repflowDTO.setCertificateDTO(cert);

		EMSUtil.setFlowScopeVar("financeProgressReportState", ReportControlRole.Cert.getKey());

		reportFlow.setReturnState("backToProgressReport");

		PartnerprogressreportDTO ppreport = reportService.loadPartnerProgressReport(cert.getPartnerprogressreportID());

		repflowDTO.setPpreport(ppreport);
		repflowDTO.setPeriod(ppreport.getPeriod());
	}

	// report general

	public String getWpTitle(WorkpackageDTO wpDTO) {

		// Uses the title in the UI language. When that is missing or empty, it builds the
		// work-package label followed by the number label.
		String txt = "";
		if (wpDTO==null) {
			return txt;
		}
		if (wpDTO.getWorkpackageMlcsMap().containsKey(userSession.getLanguage())) {
			txt = wpDTO.getWorkpackageMlcsMap().get(userSession.getLanguage()).getTitle();
		}
		if (Utils.isEmpty(txt)) {
			txt = uiConfig.getValue("reporting.projectReport.workpackage.label") + " " + wpDTO.getWpNumberLabel();
		}
		return txt;
	}       

	
	/**
	 * Rebuilds both output maps from scratch on each call. Example: output 7 with two links to
	 * indicator 3, quantities 5 and 2, is listed once under 3, and 3's target becomes 7.
	 */
	private void createListForView() {
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		outputMap = new LinkedHashMap<Integer, List<OutputDTO>>();
		targetMap = new LinkedHashMap<Integer, BigDecimal>();
		
		// Every indicator starts with a zero target, so targetMap.get below finds a value for any
		// indicator this list contains.
		outputIndicators = projectService.getAllOutputIndicatorList();

		for (OutputIndicatorDTO item : outputIndicators) {
			targetMap.put(item.getId(), BigDecimal.ZERO);
		} 
		for (WorkpackageDTO wp : repflowDTO.getProject().getWorkpackages()) {
			for (OutputDTO outp : wp.getOutputs()) {
				for (OutputHasOutputIndicatorDTO ohoi : outp.getOutputHasOutputIndicators()) {

					// An indicator's list is created on its first link. An output already in the
					// list is not added again, but each of its links still adds its quantity to
					// the target.
					if (!outputMap.containsKey(ohoi.getOutputIndicatorId())) {
						outputMap.put(ohoi.getOutputIndicatorId(), new LinkedList<OutputDTO>());
					}
					boolean exists = false;
					for (OutputDTO item : outputMap.get(ohoi.getOutputIndicatorId())) {
						if (item.getId()==outp.getId()) {
							exists = true;
							break;
						}
					}
					if (!exists) {
						outp.setWpNumber(wp.getNumber());
						outp.setWpLabel(wp.getWpNumberLabel());
						outputMap.get(ohoi.getOutputIndicatorId()).add(outp);						
					}
					targetMap.put(ohoi.getOutputIndicatorId(), targetMap.get(ohoi.getOutputIndicatorId()).add(ohoi.getQuantity()));							
				}
			}
		}
	}

	/**
	 * True as soon as any indicator has at least one output in the map.
	 */
	public boolean containsOutputs() {
		if (outputIndicators ==null) {
			return false;
		}
		for (OutputIndicatorDTO oi : outputIndicators)  {
			if (outputMap.containsKey(oi.getId()) && outputMap.get(oi.getId()).size()>0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Counts, over the outputs listed for the indicator, the links that point to that indicator,
	 * and adds one. Example: two outputs with one matching link each give 3. A null map, a null
	 * indicator or no entry gives 1.
	 */
	public int getRowCount (OutputIndicatorDTO oI) {
		int count = 0;

		if (outputMap!=null && oI !=null) {
			if (outputMap.containsKey(oI.getId())) {
				if (outputMap.get(oI.getId()).size()>0) {

					for(OutputDTO item : outputMap.get(oI.getId())) {
						for (OutputHasOutputIndicatorDTO ohoi : item.getOutputHasOutputIndicators()) {
							if (ohoi.getOutputIndicatorId()==oI.getId()) {
								count++;
							}
						}
					}
				}
			}
		}

		return count+1;
	}

	/**
	 * Looks the key up in the report's output rows, which checkLists keys by output-indicator link
	 * id. A miss returns a new empty row instead of null.
	 */
	public ProgressreportHasOutputDTO getOI(Integer outputIndicatorId) {
		
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
		ProgressreportHasOutputDTO result = repflowDTO.getProgressreportDTO().getProgressreportHasOutputs().get(outputIndicatorId);
		if (result==null) {
			result = new ProgressreportHasOutputDTO();
		}
		return result;
	}

	/**
	 * An unknown id gives 0. A known id gives the summed target converted to float.
	 */
	public float getTarget(Integer id) {
		if (targetMap.containsKey(id)) {
			return targetMap.get(id).floatValue();			
		}
		return 0.0f;
	}

	/**
	 * Adds achieved-so-far and the current achievement, counting null as zero. Example: 12 so far
	 * plus 3 gives 15; a null row gives 0.
	 */
	public BigDecimal getAchievedTotal(ProgressreportHasOutputDTO pho) {
		BigDecimal amount = BigDecimal.ZERO;
		if (pho !=null) {
			if (pho.getAchievedsofar()!=null) {
				amount = amount.add(pho.getAchievedsofar());
			}
			if (pho.getAchievement()!=null) {
				amount = amount.add(pho.getAchievement());
			}
		}

		return amount;
	}

	/**
	 * Sums getAchievedTotal over all links of each output listed for the indicator; the links are
	 * not filtered by indicator here. Rows that are missing contribute zero through getOI. An
	 * indicator with no list gives zero.
	 */
	public BigDecimal getOutAchievedTotal(OutputIndicatorDTO outI) {
		BigDecimal amount = BigDecimal.ZERO;

		if (outI !=null) {
			if (outputMap.get(outI.getId())!=null) {
				for (OutputDTO output : outputMap.get(outI.getId())) {
					if (output!=null && output.getOutputHasOutputIndicators()!=null) {
						for (OutputHasOutputIndicatorDTO ohoi : output.getOutputHasOutputIndicators()) {
							amount = amount.add(getAchievedTotal(getOI(ohoi.getId())));
						}
					}
				}
				return amount;
			}
		} 
		return amount;
	}

	/**
	 * Plain concatenation, so a null argument appears as "null" in the result.
	 */
	public String getString(String txt1, String txt2, String txt3) {
		return txt1+txt2+txt3;
	}
	
	///////////////////////////////////////////////////////////////////////////

	public Map<Integer, BigDecimal> getTargetMap() {
		// Filled by createListForView and null before init.
		return targetMap;
	}

	public Map<Integer, List<OutputDTO>> getOutputMap() {
		return outputMap;
	}

	public List<OutputIndicatorDTO> getOutputIndicators() {
		return outputIndicators;
	}

	public PeriodDTO getReportingPeriod() {
		return reportingPeriod;
	}

	public void setReportingPeriod(PeriodDTO reportingPeriod) {
		this.reportingPeriod = reportingPeriod;
	}

	public WorkpackageDTO getSelectedWorkpackageDTO() {
		return selectedWorkpackageDTO;
	}

	public void setSelectedWorkpackageDTO(WorkpackageDTO selectedWorkpackageDTO) {
		this.selectedWorkpackageDTO = selectedWorkpackageDTO;
	}

	public ProgressreportHasDeliverableDTO getSelectedDeliverable() {
		return selectedDeliverable;
	}

	public void setSelectedDeliverable(ProgressreportHasDeliverableDTO selectedDeliverable) {
		this.selectedDeliverable = selectedDeliverable;
	}

	public ProgressreportHasOutputDTO getSelectedOutput() {
		return selectedOutput;
	}

	public void setSelectedOutput(ProgressreportHasOutputDTO selectedOutput) {
		this.selectedOutput = selectedOutput;
	}

	public List<CertificateDTO> getCertificateList() {
		return certificateList;
	}

	public void setCertificateList(List<CertificateDTO> certificateList) {
		this.certificateList = certificateList;
	}

	public CertificateDTO getSelectedCertificate() {
		return selectedCertificate;
	}

	public void setSelectedCertificate(CertificateDTO selectedCertificate) {
		this.selectedCertificate = selectedCertificate;
	}

	public FinanceReportDTO getFinanceReportDTO() {
		return financeReportDTO;
	}

	public void setFinanceReportDTO(FinanceReportDTO financeReportDTO) {
		this.financeReportDTO = financeReportDTO;
	}
}
