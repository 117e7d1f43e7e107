/*
 * Backs a checklist page for evaluation and eligibility checks, with one instance per JSF view.
 * Each action reads the project from a flow-scope variable: "project" (only in initAll, for MA and
 * CA checks), "repflowDTO" for FL and JTS checks, and "appDTO" otherwise. initAll runs once per
 * view, guarded by initialized, and loads the recommendation condition, change categories,
 * recommendations, decision letter and a config flag into fields that later actions reuse.
 * Printing takes two calls: printChecklist fills htmlInput, then printChecklistToPdf turns it into
 * a PDF, downloads it and clears htmlInput. The ineligible-notification letter found in initAll
 * can then be saved, or mailed to the applicant and marked as sent.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.constants.UiConfigEnum;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.RecommendationDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.ChecklistTypes;
import at.plot.eMS.commons.enums.DecisionLetterTypes;
import at.plot.eMS.commons.enums.NotificationTypes;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.RecommendationCategories;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.activemq.IConsumerService;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.event.CloseEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Registered under the name evaluateView in the view scope, so fields such as initialized,
 * htmlInput and ineligibleNotificationLetter last only as long as the current JSF view.
 */
@Component("evaluateView")
@Scope(value = "view")
public class EvaluateView extends EvaluationEligibilityCheckParent {
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -207468217627557077L;

	@Autowired
    private IUserSession userSession;
	
	@Autowired
	private IPrintPdfService printPdfService;
	
	@Autowired
	private LastVisited lastVisited;

	@Autowired
	private IConsumerService consumerService;

	
	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
	
	@Autowired
	private IProjectService projectService;

	
	/**
	 * Change category ids as strings, for the page's selection; initAll fills them from the
	 * project's stored categories and saveRecommendationcondition parses them back to integers,
	 * silently dropping any entry that is not a number.
	 */
	private List<String> selectedChangeCategoryIds;
	
	/**
	 * Controls whether the eligibility decision dialog is open; it is changed only by the
	 * show/close methods and the setter.
	 */
	private boolean showEligibilityDecisionDialog=false;
	
	/**
	 * Decision key chosen on the page; saveEligibleCheck compares it against the ELIGIBLE and
	 * INELIGIBLE keys and calls equals on it, so it must be set before that call.
	 */
	private String state;

	/**
	 * Once true, further init and initAll calls in the same view skip loading; only
	 * currentChecklistID is reset.
	 */
	private boolean initialized = false;
	
	/**
	 * HTML produced by printChecklist; null means no checklist has been rendered yet or the last
	 * one was already consumed or discarded.
	 */
	private String htmlInput;
	
	/**
	 * Decision letter matching the project's ineligible status, found in initAll; stays null when
	 * no letter matches.
	 */
	private DecisionLetterDTO ineligibleNotificationLetter;
	
	/**
	 * Value of the eligibilityCheckDecisionEnabled configuration setting, or false if reading it
	 * throws.
	 */
	private Boolean eligibilityCheckDecisionEnabled;

	/**
	 * Light initialisation: every call resets currentChecklistID to 0, but only the first call
	 * stores the checklist type, creates an empty selection list, runs the parent init and marks
	 * the last visited report as "other". It always returns "Success".
	 */
	public String init(String checklistType) {
		currentChecklistID = 0;
		if (!initialized) {
			 this.clType = checklistType;
			 this.selectedChangeCategoryIds=new LinkedList<String>();
			super.init();
			initialized = true;
			lastVisited.setLastReport("other");
			htmlInput=null;
		}
		return "Success";
	}
	
	/**
	 * Full initialisation; like init it resets currentChecklistID on every call and returns
	 * "Success" whether or not work was done. The checklist type must be stored before
	 * showCondition and the FL/JTS tests, which run right after.
	 */
	public String initAll(String checklistType) {
		currentChecklistID = 0;
		if (!initialized) {
			 this.clType = checklistType;
			 // When a condition is shown, the project's recommendation condition and change
			 // categories are reloaded from the service and the selection is pre-filled with their
			 // ids; otherwise the selection starts empty.
			 if (showCondition()) {
				 if(isFLCheck()||isJTSCheck()) {
					 ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
					 repflowDTO.getProject().setRecommendationcondition(projectService.loadRecommendationcondition(repflowDTO.getProject().getId()));
					 repflowDTO.getProject().setChangecategories(projectService.loadChangeCategories(repflowDTO.getProject().getId()));
					 this.selectedChangeCategoryIds = new LinkedList<String>();
					 for (ChangecategoryDTO item: repflowDTO.getProject().getChangecategories()) {
						 this.selectedChangeCategoryIds.add(item.getId().toString());
					 }
				 }else {
					 ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
					 appDTO.getProject().setRecommendationcondition(projectService.loadRecommendationcondition(appDTO.getProject().getId()));
					 appDTO.getProject().setChangecategories(projectService.loadChangeCategories(appDTO.getProject().getId()));
					 this.selectedChangeCategoryIds = new LinkedList<String>();
					 for (ChangecategoryDTO item: appDTO.getProject().getChangecategories()) {
						 this.selectedChangeCategoryIds.add(item.getId().toString());
					 }
				 }
			 }
			 else
			 {
				 this.selectedChangeCategoryIds=new LinkedList<String>();
			 }
			 
			// Runs after the selection list exists, so nothing in the parent's initialisation
			// finds it null.
			super.initAll();
			htmlInput=null;
			ProjectDTO project=null;
			 // MA and CA checks keep the project in its own flow variable; the others take it from
			 // the report flow or the application.
			 if (isMACheck()||isCACheck()) {
				 project= (ProjectDTO) EMSUtil.getFlowScopeVar("project");
			 }
			 else {
				if(isFLCheck()||isJTSCheck()){
					ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
					project = repflowDTO.getProject();
				}
				else {
					ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
					project = appDTO.getProject();
				}
					
			 }
			 
			// If the project has no saved recommendations, one blank recommendation per category
			// is added, bound to this project, so the page shows an entry for every category.
			recommendations = projectService.getRecommendationsForProject(project.getId());
			if(recommendations.isEmpty()&&recommendations.isEmpty()) {
				for(RecommendationCategories category: RecommendationCategories.values()) {
					RecommendationDTO recommendation = new RecommendationDTO();
					recommendation.setCategory(category.getKey());
					recommendation.setProject(project);
					recommendations.add(recommendation);
				}
			}
			// A STEP1 letter is kept when the status is INELIGIBLE_PHASE1 and a STEP2 letter when
			// it is INELIGIBLE; if several letters match, the last one in the map's iteration
			// order wins.
			Map<String, DecisionLetterDTO> decisionLetters = projectService.getDecisionLettersForProject(project.getId());
			for(DecisionLetterDTO decisionLetter:decisionLetters.values()) {
				if(project.getProjectstatus().equals(ProjectState.INELIGIBLE_PHASE1.getKey())&&decisionLetter.getStep().equals(DecisionLetterTypes.STEP1.getKey())) {
					ineligibleNotificationLetter=decisionLetter;
				}
				if(project.getProjectstatus().equals(ProjectState.INELIGIBLE.getKey())&&decisionLetter.getStep().equals(DecisionLetterTypes.STEP2.getKey())) {
					ineligibleNotificationLetter=decisionLetter;
				}
			}
			
			// A missing or unreadable setting is treated as disabled instead of failing
			// initialisation.
			try {
				eligibilityCheckDecisionEnabled=commonsConfigurationFactoryBean.getConfiguration().getBoolean("eligibilityCheckDecisionEnabled");
			}catch(Exception e) {
				eligibilityCheckDecisionEnabled=false;
			}
			initialized = true;
			return "Success";	
		}
		else
		return "Success";
	}
	
	

	/**
	 * Save eligible and inelighible.
	 *
	 * @return the string
	 */
	public String saveEligibleCheck() {
		// Report-flow checks (FL/JTS) only record the status and never print a notification.
		// ELIGIBLE becomes ELIGIBLE_PHASE1 during a phase 1 eligibility check and ELIGIBLE
		// otherwise, and INELIGIBLE maps the same way; any other state writes nothing and returns
		// "Failure".
		if(isFLCheck()||isJTSCheck()){	
		ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			String result = "Failure";
			if (this.state.equals(ProjectState.ELIGIBLE.getKey())) {
				if(!isEligibilityCheckP1())
					projectService.setChecked(ProjectState.ELIGIBLE.getKey(), repflowDTO.getProject().getId(),
							null, this.userSession.getUser(), this.userSession.getUserId());
				else
					projectService.setChecked(ProjectState.ELIGIBLE_PHASE1.getKey(), repflowDTO.getProject().getId(),
							null, this.userSession.getUser(), this.userSession.getUserId());
				result = "Success";
			}
			if (state.equals(ProjectState.INELIGIBLE.getKey())) {
				if(!isEligibilityCheckP1())
					projectService.setChecked(ProjectState.INELIGIBLE.getKey(), repflowDTO.getProject().getId(),
							null, this.userSession.getUser(), this.userSession.getUserId());	
				else
					projectService.setChecked(ProjectState.INELIGIBLE_PHASE1.getKey(), repflowDTO.getProject().getId(),
							null, this.userSession.getUser(), this.userSession.getUserId());
							result = "Success";
				}
			
			return result;
		}
		else {
		
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		String result = "Failure";
		if (this.state.equals(ProjectState.ELIGIBLE.getKey())) {
			if(!isEligibilityCheckP1())
				projectService.setChecked(ProjectState.ELIGIBLE.getKey(), appDTO.getProject().getId(),
						null, this.userSession.getUser(), this.userSession.getUserId());
			else
				projectService.setChecked(ProjectState.ELIGIBLE_PHASE1.getKey(), appDTO.getProject().getId(),
						null, this.userSession.getUser(), this.userSession.getUserId());
			result = "Success";
		}
		if (state.equals(ProjectState.INELIGIBLE.getKey())) {
			// Built once before the branch, so either phase can print the notification from the
			// same data.
			PrintPdfDTO printPdfDTO=createprPrintPdfDTO();
			if(!isEligibilityCheckP1()) {
				projectService.setChecked(ProjectState.INELIGIBLE.getKey(), appDTO.getProject().getId(),
						null, this.userSession.getUser(), this.userSession.getUserId());
				//print the decision notification if enabled by configuration
					if(notificationsEnabled()) {
						printPdfService.printNotification(printPdfDTO, 
								NotificationTypes.INELIGIBLE_PHASE2.getType(), null);	
					}
			}else {
				projectService.setChecked(ProjectState.INELIGIBLE_PHASE1.getKey(), appDTO.getProject().getId(),
						null, this.userSession.getUser(), this.userSession.getUserId());
				//print the decision notification if enabled by configuration
					if(notificationsEnabled()) {
						printPdfService.printNotification(printPdfDTO, 
								NotificationTypes.INELIGIBLE_PHASE1.getType(), null);	
					}	
				
			}
			result = "Success";
			
			
		}
		
		return result;
		}
	}
	
	/**
	 * Attaches the edited recommendations to the project, then saves the recommendation condition,
	 * the condition and the change categories, and refreshes the project's version and
	 * recommendations from storage.
	 */
	public void saveRecommendationcondition() {
		ProjectDTO project=null;
		if(isFLCheck()||isJTSCheck()) {
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			project = repflowDTO.getProject();
		}
		else {
			ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			project = appDTO.getProject();
		}
		
		
		// Recommendations edited on the page are carried to the service on the project object.
		project.setRecommendations(recommendations);
		
		
		if(isFLCheck()||isJTSCheck()) {
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			
			List<Integer> ids = new LinkedList<Integer>();
			// Entries that fail Integer.valueOf are skipped, so for example ["3", "x", "7"] saves
			// categories 3 and 7.
			for (String idtxt: this.selectedChangeCategoryIds) {
				try {
					Integer id = Integer.valueOf(idtxt);
					ids.add(id);
				}
				catch (Exception e) {
					//ignore
				}
			}
			
			// The condition is saved from the recommendation condition entered on the page.
			repflowDTO.getProject().setCondition(repflowDTO.getProject().getRecommendationcondition());
			projectService.saveRecommendationcondition(repflowDTO.getProject());
			// Reloaded after saving, so the page shows the stored recommendations instead of the
			// edited copies.
			recommendations = projectService.getRecommendationsForProject(repflowDTO.getProject().getId());
			projectService.saveCondition(repflowDTO.getProject());
			projectService.updateChangecategories(repflowDTO.getProject().getId(), ids);
			// The in-memory project gets the version now stored after these writes.
			repflowDTO.getProject().setVersion(projectService.getVersionById(repflowDTO.getProject().getId()));
			List<ChangecategoryDTO> ccs= new LinkedList<ChangecategoryDTO>();
			// In the report flow the project's change category list is left empty instead of being
			// rebuilt from the selection.
			repflowDTO.getProject().setChangecategories(ccs);
			return;
		}
		else {
			ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			List<Integer> ids = new LinkedList<Integer>();
			for (String idtxt: this.selectedChangeCategoryIds) {
				try {
					Integer id = Integer.valueOf(idtxt);
					ids.add(id);
				}
				catch (Exception e) {
					//ignore
				}
			}
			appDTO.getProject().setCondition(appDTO.getProject().getRecommendationcondition());
			projectService.saveRecommendationcondition(appDTO.getProject());
			recommendations = projectService.getRecommendationsForProject(appDTO.getProject().getId());
			projectService.saveCondition(appDTO.getProject());
			projectService.updateChangecategories(appDTO.getProject().getId(), ids);
			appDTO.getProject().setVersion(projectService.getVersionById(appDTO.getProject().getId()));
			List<ChangecategoryDTO> ccs= new LinkedList<ChangecategoryDTO>();
			// Keeps only the offered categories whose id was selected; with offered ids 3, 5, 7
			// and selection "3","7" the project ends up with 3 and 7. ids holds Integers, so
			// contains compares by value against item.getId().
			for (ChangecategoryDTO item: appDTO.getChangeCategories()) {
				if (ids.contains(item.getId())) ccs.add(item);
			}
			appDTO.getProject().setChangecategories(ccs);
		}
		return;
	}

	/**
	 * Gets the the label for the print button.
	 *
	 * @return the printButtonLabel
	 */
	public String getPrintButtonLabel() {
		// Each known checklist type maps to its own label key, and any other type falls back to
		// the generic print label; clType must be set, since equals is called on it.
		if (this.clType.equals(ChecklistTypes.PHASE1_ELIGIBILITY.getKey())) {
			return this.uiConfig.getValue("application.evaluteProjectAll.buttons.printPhase1EligibilityToPdf.label");
		} else if (this.clType.equals(ChecklistTypes.PHASE1.getKey())) {
			return this.uiConfig.getValue("application.evaluteProjectAll.buttons.printPhase1AssessmentToPdf.label");
		} else if (this.clType.equals(ChecklistTypes.ELIGIBILITY.getKey())) {
			return this.uiConfig.getValue("application.evaluteProjectAll.buttons.printEligibilityToPdf.label");
		} else if (this.clType.equals(ChecklistTypes.EVALUATION.getKey())) {
			return this.uiConfig.getValue("application.evaluteProjectAll.buttons.printAssessmentToPdf.label");
		} else if (this.clType.equals(ChecklistTypes.FLC.getKey())) {
			return this.uiConfig.getValue("application.evaluteProjectAll.buttons.printFlcChecklistToPdf.label");
		} else if (this.clType.equals(ChecklistTypes.JTS.getKey())) {
				return this.uiConfig.getValue("application.evaluteProjectAll.buttons.printJtsChecklistToPdf.label");
		} 
		else {
			return this.uiConfig.getValue("application.evaluteProjectAll.buttons.printToPdf.label");
		}
	}
	
	/**
	 * @return the printing label
	 */
	public String getPrintSiteHeader() {
		// Same mapping as the button label, choosing the header text shown on the printed page.
		if (this.clType.equals(ChecklistTypes.PHASE1_ELIGIBILITY.getKey())) {
			return this.uiConfig.getValue("application.evaluteProjectAll.header.phase1EligibilityPrint.label");
		} else if (this.clType.equals(ChecklistTypes.PHASE1.getKey())) {
			return this.uiConfig.getValue("application.evaluteProjectAll.header.Phase1AssessmentPrint.label");
		} else if (this.clType.equals(ChecklistTypes.ELIGIBILITY.getKey())) {
			return this.uiConfig.getValue("application.evaluteProjectAll.header.EligibilityPrint.label");
		} else if (this.clType.equals(ChecklistTypes.EVALUATION.getKey())) {
			return this.uiConfig.getValue("application.evaluteProjectAll.header.AssessmentPrint.label");
		} else if (this.clType.equals(ChecklistTypes.FLC.getKey())) {
			return this.uiConfig.getValue("application.evaluteProjectAll.header.FlcChecklistPrint.label");
		} else if (this.clType.equals(ChecklistTypes.JTS.getKey())) {
			return this.uiConfig.getValue("application.evaluteProjectAll.header.JtsChecklistPrint.label");
		} else {
			return this.uiConfig.getValue("application.evaluteProjectAll.header.Printing.label");
		}
	}
	
	/**
	 * First printing step: renders the current checklist to HTML and keeps it in htmlInput for
	 * printChecklistToPdf.
	 */
	public void printChecklist() {
		PrintPdfDTO pDTO= createprPrintPdfDTO();
		this.htmlInput = printPdfService.createHTMLForChecklistPrint(pDTO,clType).toString();
	}
	
	/**
	 * Prints the checklist to pdf based on the given type, the project and the
	 * user.
	 */
	public void printChecklistToPdf() {
		// Without HTML from printChecklist there is nothing to convert, so only an error message
		// is shown.
		if (htmlInput!=null) {
			PrintPdfDTO printPdfDTO=createprPrintPdfDTO();
			StringWriter strWrt = new StringWriter();
			strWrt.getBuffer().append(this.htmlInput);
			 // The HTML is passed in through a StringWriter, and a fresh PrintPdfDTO with the
			 // current checklists and user data goes with it.
			 String path = printPdfService.createPdfFromChecklistHtml(printPdfDTO, strWrt, clType);
			 // The success message is added before the download, whatever path came back.
			 EMSUtil.showInfoMessage(this.uiConfig.getValue("application.evaluateProjectAll.pdfGeneratedSuccessfully.label"));
			 if(path != ""){
			        HttpServletResponse response =
			        (HttpServletResponse) 
			            FacesContext.getCurrentInstance().
			            getExternalContext().getResponse();
			        // Writes the generated file into the current servlet response as the download.
			        FacesUtils.download(path, response);

			    }
			 // Clearing here means another PDF needs another printChecklist call first.
			 htmlInput=null;
		}else {
			EMSUtil.showErrorMessage(this.uiConfig.getValue("application.evaluateProjectAll.pdfPrintError.label"));
		}
	}
	
	/**
	 * Assembles the print data: the project, its call's checklists for the current type, and the
	 * session user's language, id, name and title.
	 */
	private PrintPdfDTO createprPrintPdfDTO() {
		PrintPdfDTO printPdfDTO=new PrintPdfDTO();
		ProjectDTO projectDTO;
		Integer certificateID=null;
		Integer projectReportID=null;
		if(isFLCheck()||isJTSCheck()){	
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			projectDTO=repflowDTO.getProject();
			// Report flows have no ApplicationDTO, so a new one carrying only the programme is
			// attached.
			ApplicationDTO appDTO=new ApplicationDTO();
			appDTO.setProgramme(repflowDTO.getProgramme());
			printPdfDTO.setAppDTO(appDTO);
			
			if(isFLCheck()) {
				// FL checklists are tied to a certificate and JTS checklists to a progress report;
				// these ids narrow the checklist lookup below.
				certificateID=repflowDTO.getCertificateDTO().getId();
			}
			if(isJTSCheck()) {
				projectReportID=repflowDTO.getProgressreportDTO().getId();
			}
		}
		else {
			ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar(UiConfigEnum.APPDTO
					.getKey().toString());
			printPdfDTO.setAppDTO(appDTO);
			projectDTO=appDTO.getProject();
		}
		// The certificate id is passed only for FL, the progress report id only for JTS, and
		// neither for application checklists.
		if (this.isFLCheck()) {
			projectDTO
					.getApplicationCall()
					.setChecklists(
							this.checklistService.getChecklistsForCall(projectDTO
									.getApplicationCall().getId(),
									projectDTO.getId(), this.clType,
									certificateID, null, null));
		}
		else if (this.isJTSCheck()) {
			projectDTO
					.getApplicationCall()
					.setChecklists(
					this.checklistService.getChecklistsForCall(projectDTO
							.getApplicationCall().getId(),
							projectDTO.getId(), this.clType, null,
							projectReportID, null));
		}			
		else {
			projectDTO
			.getApplicationCall()
			.setChecklists(
					this.checklistService.getChecklistsForCall(projectDTO
							.getApplicationCall().getId(),
							projectDTO.getId(), this.clType, null,
							null, null));
		}

		printPdfDTO.setProject(projectDTO);
		printPdfDTO.setLanguage(userSession.getLanguage());
		printPdfDTO.setUserId(userSession.getUserId());
		printPdfDTO.setUsername(userSession.getUser());
		printPdfDTO.setDate(new Date());
		// The full name is first name and last name joined by one space, for example "Anna Berg".
		printPdfDTO.setUserFullname(userSession.getName()+" "+userSession.getLastName());
		printPdfDTO.setUserTitle(userSession.getTitle());
		
		
		return printPdfDTO;
		
		
	}
	
	/**
	 * True for every checklist type except FL and JTS, which are the ones whose data comes from
	 * appDTO.
	 */
	public Boolean isApplicationFormChecklist() {
		if(!isFLCheck()&&!isJTSCheck())
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true when clType is set and false when it is null, despite its name.
	 */
	public Boolean checkClTypeNull() {
		if(this.clType==null) {
			return false;
		}
		else
			return true;
	}
	
	/**
	 * Only application checklists are checked; for FL or JTS it returns false without reading
	 * appDTO.
	 */
	public Boolean isIneligiblePhase1() {
		if(isApplicationFormChecklist()){
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		if(appDTO.getProject().getProjectstatus().equals(ProjectState.INELIGIBLE_PHASE1.getKey())) {
			return true;
		}
		}
		return false;
	}
	
	/**
	 * Same as the phase 1 test, but for the INELIGIBLE status.
	 */
	public Boolean isIneligiblePhase2() {
		if(isApplicationFormChecklist()){
			ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			if(appDTO.getProject().getProjectstatus().equals(ProjectState.INELIGIBLE.getKey())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True when there is nothing left to send: not an application checklist, no matching letter,
	 * or the letter is already marked sent.
	 */
	public Boolean notificationSubmitted() {
		if(!isApplicationFormChecklist()||ineligibleNotificationLetter==null||ineligibleNotificationLetter.getSent()) {
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Saves the letter as edited on the page without sending it or changing its sent flag.
	 */
	public void saveIneligibleNotificationLetter() {
		projectService.saveDecisionLetters(new ArrayList<DecisionLetterDTO>(Arrays.asList(ineligibleNotificationLetter)));
		FacesContext.getCurrentInstance().addMessage(null,
				new FacesMessage(FacesMessage.SEVERITY_INFO, this.uiConfig
						.getValue("application.evaluateProjectAll.ineligibleLetterSaved.label"), this.uiConfig
						.getValue("application.evaluateProjectAll.ineligibleLetterSaved.label")));
	}
	
	/**
	 * Generates the ineligible letter as a PDF, mails it and marks it sent. The user id and name
	 * in the print data are replaced by the applicant's, so both the PDF and the mail use the
	 * applicant's details.
	 */
	public void submitIneligibleNotificationLetter() {
		PrintPdfDTO printPdfDTO=createprPrintPdfDTO();
		ProjectDTO project=null;
		if(isApplicationFormChecklist()){
			ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			project=appDTO.getProject();
		}
		else {
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			project=repflowDTO.getProject();
		}
		// Without an applicant nothing is generated and the letter stays unsent; only a warning is
		// shown.
		UserDTO applicant=projectService.getApplicantForProject(project.getId());
		if(applicant!=null) {
			printPdfDTO.setUserId(applicant.getId());
			printPdfDTO.setUsername(applicant.getUsername());
			printPdfDTO.setProject(project);
			// A STEP1 letter goes out as the phase 1 notice, and any other step as the phase 2
			// notice. The letter's stored HTML content is used as the body.
			if(ineligibleNotificationLetter.getStep().equals(DecisionLetterTypes.STEP1.getKey())) {
				String filePath= printPdfService.printNotificationToPdf(printPdfDTO, NotificationTypes.INELIGIBLE_PHASE1.getType(), null, ineligibleNotificationLetter.getHtmlcontent());
				consumerService.sendNotificationMail(printPdfDTO, filePath,ProjectState.INELIGIBLE_PHASE1.getKey());
			}
			else {
				String filePath= printPdfService.printNotificationToPdf(printPdfDTO, NotificationTypes.INELIGIBLE_PHASE2.getType(), null, ineligibleNotificationLetter.getHtmlcontent());
				consumerService.sendNotificationMail(printPdfDTO, filePath,ProjectState.INELIGIBLE.getKey());
			}
				
			// Marked sent and saved only after the mail has been handed to the consumer service,
			// so notificationSubmitted then returns true.
			ineligibleNotificationLetter.setSent(true);
			projectService.saveDecisionLetters(new ArrayList<DecisionLetterDTO>(Arrays.asList(ineligibleNotificationLetter)));
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_INFO, this.uiConfig
							.getValue("application.evaluateProjectAll.ineligibleLetterSubmitted.label"), this.uiConfig
							.getValue("application.evaluateProjectAll.ineligibleLetterSubmitted.label")));
		}
		else {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_WARN, this.uiConfig
							.getValue("application.evaluateProjectAll.noApplicantDefined.label"), this.uiConfig
							.getValue("application.evaluateProjectAll.noApplicantDefined.label")));
		}
	}
	
	/**
	 * Shown only for a phase 1 eligibility check on an application whose project is
	 * INELIGIBLE_PHASE1.
	 */
	public Boolean showIneligibleNotificationP1() {
		if(checkClTypeNull() && isEligibilityCheckP1()&& isIneligiblePhase1()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Shown for an eligibility check that is not phase 1, on an application whose project is
	 * INELIGIBLE.
	 */
	public Boolean showIneligibleNotificationP2() {
		if(checkClTypeNull() && isEligibilityCheck() && !isEligibilityCheckP1() && isIneligiblePhase2()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Discards the rendered HTML when the print dialog closes, so printChecklistToPdf shows its
	 * error until printChecklist runs again.
	 */
	public void exitDialog(CloseEvent event) {
		htmlInput=null;
	}
	
	/**
	 * Marks the application's eligibility check as done, choosing the phase 1 or the full status
	 * from the checklist type. Report flows and non-eligibility checklists return "Failure"
	 * without writing.
	 */
	public String finishEligibilityCheck() {
		if(isApplicationFormChecklist()){
		ProjectDTO project=null;
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		project=appDTO.getProject();
		if(isEligibilityCheck()&& isEligibilityCheckP1()) {
			projectService.setChecked(ProjectState.ELIGIBILITY_CHECK_P1_DONE.getKey(), project.getId(),
					null, this.userSession.getUser(), this.userSession.getUserId());
			return "Success";
		}
		else if(isEligibilityCheck()&& !isEligibilityCheckP1()){
			projectService.setChecked(ProjectState.ELIGIBILITY_CHECK_DONE.getKey(), project.getId(),
					null, this.userSession.getUser(), this.userSession.getUserId());
			return "Success";
		}
		}
		return "Failure";
	}
	
	/**
	 * Reads mail.notifyApplicantAtDecision; a missing setting or any read error counts as
	 * disabled.
	 */
	public Boolean notificationsEnabled() {
		try {
			if(commonsConfigurationFactoryBean.getConfiguration().getBoolean("mail.notifyApplicantAtDecision")) {
				return true;
			}
		}catch(Exception e) {
			
		}
		return false;
	}
	
	/**
	 * True if the user has any one of the submit-evaluation, consolidate or read-only roles,
	 * checked in that order.
	 */
	public Boolean showFinalCheck() {
		boolean showIt=false;
		showIt=FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SUBMIT_EVALUATION.getKey());
		if (showIt) return true;
		showIt=FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.EVALUATION_CONSOLIDATE.getKey());
		if (showIt) return true;
		showIt=FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey());
		if (showIt) return true;
		else
			return false;
	}
	
	/**
	 * Reads showCategorizedQualityAssessmentComments, falling back to false on any exception.
	 */
	public Boolean showCategorizedComments() {
		try {
			return commonsConfigurationFactoryBean.getConfiguration().getBoolean("showCategorizedQualityAssessmentComments");
		}catch(Exception e) {
			
		}
		return false;
	}

	/**
	 * @return the selectedChangeCategoryIds
	 */
	public List<String> getSelectedChangeCategoryIds() {
		return selectedChangeCategoryIds;
	}

	/**
	 * @param selectedChangeCategoryIds the selectedChangeCategoryIds to set
	 */
	public void setSelectedChangeCategoryIds(List<String> selectedChangeCategoryIds) {
		this.selectedChangeCategoryIds = selectedChangeCategoryIds;
	}
	
	/**
	 * Opens the decision dialog; the page reads the flag through isShowEligibilityDecisionDialog.
	 */
	public void showEligibilityDecisionDialog() {
		this.showEligibilityDecisionDialog=true;
	}
	
	/**
	 * Closes the decision dialog by clearing the same flag.
	 */
	public void closeEligibilityDecisionDialog() {
		this.showEligibilityDecisionDialog=false;
	}

	/**
	 * @return the showEligibilityDecisionDialog
	 */
	public boolean isShowEligibilityDecisionDialog() {
		return showEligibilityDecisionDialog;
	}

	/**
	 * @param showEligibilityDecisionDialog the showEligibilityDecisionDialog to set
	 */
	public void setShowEligibilityDecisionDialog(boolean showEligibilityDecisionDialog) {
		this.showEligibilityDecisionDialog = showEligibilityDecisionDialog;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		this.state = state;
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

	/**
	 * @return the ineligibleNotificationLetter
	 */
	public DecisionLetterDTO getIneligibleNotificationLetter() {
		return ineligibleNotificationLetter;
	}

	/**
	 * @param ineligibleNotificationLetter the ineligibleNotificationLetter to set
	 */
	public void setIneligibleNotificationLetter(DecisionLetterDTO ineligibleNotificationLetter) {
		this.ineligibleNotificationLetter = ineligibleNotificationLetter;
	}

	/**
	 * @return the eligibilityCheckDecisionEnabled
	 */
	public Boolean getEligibilityCheckDecisionEnabled() {
		return eligibilityCheckDecisionEnabled;
	}

	/**
	 * @param eligibilityCheckDecisionEnabled the eligibilityCheckDecisionEnabled to set
	 */
	public void setEligibilityCheckDecisionEnabled(Boolean eligibilityCheckDecisionEnabled) {
		this.eligibilityCheckDecisionEnabled = eligibilityCheckDecisionEnabled;
	}


}
