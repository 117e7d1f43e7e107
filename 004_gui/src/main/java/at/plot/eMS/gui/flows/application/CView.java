package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectSphereDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandMlcDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PB_EntryDTO;
import at.plot.eMS.commons.enums.CofinTypes;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.hibernate.StaleObjectStateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The application view bean.
 * 
 */
@Component("cView")
@Scope("view")
public class CView {

	@Autowired
	private IProjectService projectService;

	@Autowired
	private ApplicationFlow applicationFlow;

	@Autowired
	private IUserSession userSession;

	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private IDataCache dataCache;

	@SuppressWarnings("unused")
	@Autowired
	private IPartnerService partnerService;

	@Autowired
	private IApplicationSettings applicationSettings;

	// #########################################################
	// BACKEND CONTENT
	// #########################################################

	private List<TargetgroupDTO> allTargetgroups = new ArrayList<TargetgroupDTO>();
	/**
	 * Ids of the targetgroups checked in the UI. They are matched against allTargetgroups in
	 * updateProjectTargetgroups.
	 */
	private List<Integer> selectedTargetgroups = new ArrayList<Integer>();
	private boolean c14rendered;
	private List<ResultIndicatorDTO> resultIndicatorList;
	/**
	 * Specific objectives keyed by id, filled once in init.
	 */
	private Map<Integer, SpecificObjectiveDTO> specificObjectives;
	// key: macroregional strategy id, value: true if selected
	private Map<Integer, Boolean> selectedMacroregionalstrategyContributions;

	/**
	 * blockView, when true, makes the next load* call return without reloading and then clears
	 * itself. In-memory edits to the flow-scope project therefore survive exactly one render.
	 */
	private boolean initialized;
	private boolean blockView;
	private boolean selectedMacroregionalstrategyContributionsInitialized;

	/**
	 * Initialize the application call view.
	 */
	public void init() {
		// The body runs once per view-scoped bean instance. appDTO must already be in flow scope
		// with a project.
		if (!initialized) {
			// A fresh view must reload on its first load* call, so any pending skip is cleared
			// here.
			blockView = false; // this is needed because the loading methods are then called the first time and must not be blocked!
			c14rendered = true;
			// LOAD APPLICATION FROM FLOW
			ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			// RESULT INDICATORS
			resultIndicatorList = projectService.getObjectiveResultIndicator(appDTO.getProject().getSpecificObjectiveId());
			// cache specific objectives
			List<SpecificObjectiveDTO> specificObjectivesList = projectService.getSpecificObjectives();
			specificObjectives = new HashMap<Integer, SpecificObjectiveDTO>();
			for (SpecificObjectiveDTO soDTO : specificObjectivesList) {
				specificObjectives.put(soDTO.getId(), soDTO);
			}
			// The strategy list must be built before the selection map, which iterates over it.
			applicationFlow.createMacroreginalStrategyList(appDTO);
			initSelectedMacroregionalstrategyContributions();
			initialized = true;
		}
	}

	private boolean purchaseOfLandInitialized = false;

	/**
	 * Loads the Purchases of Land for the current project.
	 */
	public void loadPurchaseOfLand() {
		// The flag is set before the service call, so a failed load is not retried for the
		// lifetime of this view.
		if (purchaseOfLandInitialized) {
			// already initialized
			// this method is called every time and event is fired
			return;
		}
		purchaseOfLandInitialized = true;
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		List<PurchaseOfLandDTO> purchaseOfLands = projectService.getPurchaseOfLandForProject(appDTO.getProject().getId());
		appDTO.getProject().setPurchaseOfLands(purchaseOfLands);
	}

	/**
	 * Saves the Purchases of Land for the current project.
	 */
	public void savePurchaseOfLand() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			// This saves the project's whole purchase-of-land list. On failure the in-memory list
			// is left as it is.
			projectService.savePurchasesOfLand(appDTO.getProject());
			EMSUtil.showInfoMessage(uiConfig.getValue("application.form.purchaseOfLand.saveSuccess.label"));
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.purchaseOfLand.saveError.label"));
		}

	}

	/**
	 * Deletes the passed Purchases of Land.
	 */
	public void deletePurchaseOfLand(PurchaseOfLandDTO purchaseOfLand) {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			// Unsaved entries exist only in memory, so they are just removed from the list. If the
			// store delete throws, the entry stays in the list.
			if (purchaseOfLand.getId() != null) {
				projectService.deletePurchaseOfLand(purchaseOfLand);
			}
			appDTO.getProject().getPurchaseOfLands().remove(purchaseOfLand);
			EMSUtil.showInfoMessage(uiConfig.getValue("application.form.purchaseOfLand.deleteSuccess.label"));
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.purchaseOfLand.deleteError.label"));
		}
	}

	/**
	 * Adds a new Purchase of Land to the current project.
	 */
	public void addPurchaseOfLand() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		ProjectDTO project = appDTO.getProject();
		// One MLC per content language, keyed by language id. Without an id the entry stays
		// unsaved until savePurchaseOfLand.
		PurchaseOfLandDTO purchaseOfLand = new PurchaseOfLandDTO();
		purchaseOfLand.setProjectId(project.getId());
		for (LanguageDTO lang : dataCache.getContentLanguageDTOs().values()) { // IMPROVE
																				// HERE
																				// LANGUAGE
																				// HANDLING
			PurchaseOfLandMlcDTO mlc = new PurchaseOfLandMlcDTO();
			mlc.setLanguage(lang.getLanguageId());
			purchaseOfLand.getPurchaseOfLandMlcs().put(lang.getLanguageId(), mlc);
		}
		project.getPurchaseOfLands().add(purchaseOfLand);
	}

	/**
	 * Maps each offered strategy id to whether the project's contributions contain that DTO, as
	 * judged by equals.
	 */
	public void initSelectedMacroregionalstrategyContributions() {
		if (!selectedMacroregionalstrategyContributionsInitialized) {
			ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			selectedMacroregionalstrategyContributions = new HashMap<Integer, Boolean>();
			for (MacroregionalstrategyContributionDTO mrsc : appDTO.getMacroreginalStrategyList()) {
				selectedMacroregionalstrategyContributions.put(mrsc.getMacroregionalstrategy().getId(), appDTO.getProject()
						.getMacroregionalstrategyContributions().contains(mrsc));
			}
			initialized = true;
		}
	}

	// ---------------------------
	// methods called from jsf
	// ---------------------------
	/**
	 * Create a new project specific objective and add it to the list in the
	 * project.
	 */
	public void addProjectspecificObjective() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		ProjectspecificObjectiveDTO psoDTO = projectService.createprojectspecificObjective(appDTO.getLanguageList(), appDTO.getProject(),
				userSession.getUserId(), userSession.getUser());
		// The version is read back after creation so the in-memory copy carries the stored version
		// used for optimistic locking.
		psoDTO.setVersion(projectService.loadProjectSpecificObjectiveVersion(psoDTO.getId()));
		appDTO.getProject().getProjectspecificObjectives().add(psoDTO);
		// This skips the next reload so the added entry is not replaced by a fresh load.
		blockView = true;
	}

	/**
	 * Remove a project specific objective from this project.
	 * 
	 * @param index
	 *            index of the list containing the project specific objectives.
	 */
	public void removeProjectspecificObjective(int index) {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		// wrong call from view
		if (index < 0 || appDTO.getProject().getProjectspecificObjectives().size() <= index) {
			blockView = true;
			return;
		}

		// Persisted entries are removed from the store first. On failure the method returns before
		// touching the list, so the list still matches the store and blockView stays unset.
		if (appDTO.getProject().getProjectspecificObjectives().get(index).getId() != null) {
			// already persisted entry
			try {
				projectService.removeprojectspecificObjective(appDTO.getProject().getProjectspecificObjectives().get(index),
						appDTO.getProject(), userSession.getUserId(), userSession.getUser());
			} catch (Exception ex) {
				ex.printStackTrace();
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig
								.getValue("application.form.message.projectSpecificObjectiveRemovalFailed.label"), uiConfig
								.getValue("application.form.message.projectSpecificObjectiveRemovalFailed.label")));
				return;
			}
		}
		// remove(int) removes by position, because index is a primitive int.
		appDTO.getProject().getProjectspecificObjectives().remove(index);

		blockView = true;
	}

	/**
	 * calculates the lowest ERDF co-financing rate of the partners as a fraction
	 */
	public BigDecimal calcAvgCofinRate() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		BigDecimal minimalCofin = new BigDecimal(100);
		for (PB_EntryDTO item : appDTO.getPbudget().getPb_partners().values()) {
			if (CofinTypes.ERDF.getKey().equals(item.getCofinSource())) {
				if (item.getCofinRate() != null && (minimalCofin.compareTo(item.getCofinRate()) == 1)) {
					minimalCofin = item.getCofinRate();
				}
			}
		}
		return minimalCofin.divide(new BigDecimal(100), applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
	}

	/**
	 * calculates ERDF percentage
	 */
	public String calcERDFPercentage() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		// sum of total ERDF
		BigDecimal denominator = new BigDecimal(0);
		BigDecimal avgCofinRate = BigDecimal.ZERO;

		// The ERDF total is summed only over cofinancing sources flagged as ERDF that also appear
		// in the budget's cofinancing totals.
		if (appDTO.getProject().getActivitiesoutside().getActivitiesOutsideAmount() != null) {
			for (CofinancingsourceDTO item : dataCache.getCofinMap().values()) {
				if (Boolean.TRUE.equals(item.getIsErdf())) {
					if (appDTO.getPbudget().getCofinTotal().containsKey(item.getId())) {
						PB_EntryDTO entry = appDTO.getPbudget().getCofinTotal().get(item.getId());
						denominator = denominator.add(entry.getTotalCofin());
					}
				}
			}
			avgCofinRate = calcAvgCofinRate();
		}

		BigDecimal nominator = new BigDecimal(0);
		if (appDTO.getProject().getActivitiesoutside().getOutsideUnionErdfAmount() != null) {
			// Numerator is the ERDF amount outside the Union minus the lowest ERDF rate times the
			// marketing cost. For example, 10000 - 0.80 * 2000 = 8400. The rate stays 0 unless the
			// activities-outside amount is set.
			nominator = appDTO.getProject().getActivitiesoutside().getOutsideUnionErdfAmount()
					.subtract(avgCofinRate.multiply(appDTO.getProject().getActivitiesoutside().getMarketingCost()));
		}

		// Returns an empty string when no ERDF total was summed, which is always the case when the
		// activities-outside amount is null, or when the total is below 0.00001.
		if (denominator.compareTo(BigDecimal.ZERO) == 0 || denominator == null || (denominator.compareTo(new BigDecimal(0.00001)) < 0)) {
			return "";
		} else {
			// The quotient is cut to 5 decimal places (HALF_UP) before scaling to percent, then
			// rounded up to 4 significant digits. For example, 1/3 gives 0.33333, then 33.33300,
			// then "33.34"; 8400/200000 gives 0.04200, then "4.200".
			BigDecimal result = nominator.divide(denominator, 5, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
			// Any result below 0.00001, including a negative one when the marketing share exceeds
			// the ERDF amount outside, is shown as the fixed text "0,00". Other results use
			// BigDecimal.toString with a dot.
			if (result.compareTo(new BigDecimal(0.00001)) < 0) {
				return "0,00";
			}
			result.setScale(4, RoundingMode.CEILING);
			return result.round(new MathContext(4, RoundingMode.CEILING)).toString();
		}
	}

	/**
	 * triggers saving of additional text
	 */
	private void saveRest() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			// The texts are reloaded after saving so the map reflects the stored state.
			appDTO.setAdditionaltextMap(projectService.saveAdditionaltexts(appDTO.getAdditionaltextMap(), false, false, true));
			// reload after saving
			appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));

		} catch (Exception e) {
			if ((e.getCause() != null) && (e.getCause().getClass().equals(StaleObjectStateException.class))) {
				// catch exception for optimistic lock
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig
								.getValue("application.form.message.additionalTextSaveFailed.label"), uiConfig
								.getValue("application.form.message.additionalTextSaveFailed.label")));
			} else {
				e.printStackTrace();
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig
								.getValue("application.form.message.additionalTextSaveFailed.label"), uiConfig
								.getValue("application.form.message.additionalTextSaveFailed.label")));
			}
			throw new RuntimeException(e);
		}
	}

	// #######################################
	// PROJECT1 RELATED CODE
	// #######################################
	/**
	 * Loads the data into the view and sets the flowscope parameter. Does
	 * nothing if the project was not created yet.
	 */
	public void loadProjectRelevance() {
		if (!applicationFlow.isCreated()) {
			return;
		}

		// skip reloading once after changes made in the view
		if (blockView) {
			blockView = false;
			return;
		}

		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			// The returned project replaces the flow-scope one, so references to the old instance
			// go stale.
			appDTO.setProject(projectService.loadProjectRelevance(appDTO.getProject()));
			appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));
			if (Utils.isDevelopmentStage()) {
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig
								.getValue("application.form.message.projectRelevanceLoaded.label"), uiConfig
								.getValue("application.form.message.projectRelevanceLoaded.label")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
		}
	}

	/**
	 * Saves the data from the view and the attached flow scope. If the project
	 * was not created yet, an empty project is saved instead.
	 */
	public void saveProjectRelevance() {
		if (!applicationFlow.isCreated()) {
			// save not called before so save empty project now
			applicationFlow.saveEmptyProject();
			return;
		}
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			appDTO.setProject(projectService.saveProjectRelevance(appDTO.getProject(), userSession.getUser(), userSession.getUserId()));
			saveRest();
			appDTO.setProject(projectService.loadProjectRelevance(appDTO.getProject()));
			appDTO.getProject().setMrChecked(false);
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_INFO,
							uiConfig.getValue("application.form.message.projectRelevanceSaved.label"),
							uiConfig.getValue("application.form.message.projectRelevanceSaved.label")));
		} catch (Exception e) {
			// Only a cause of exactly StaleObjectStateException, at the first level, gets the
			// optimistic-lock message. Subclasses and deeper causes are logged instead.
			if ((e.getCause() != null) && (e.getCause().getClass().equals(StaleObjectStateException.class))) {
				// catch exception for optimistic lock
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig
								.getValue("application.form.message.projectRelevanceSaveFailed.label"), uiConfig
								.getValue("application.form.message.projectRelevanceSaveFailed.label")));
			} else {
				e.printStackTrace();
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
			}
		}
	}

	// #######################################
	// PROJECT2 RELATED CODE
	// #######################################

	/**
	 * Loads the data into the view and sets the flowscope parameter. Does
	 * nothing if the project was not created yet.
	 */
	public void loadProjectFocus() {
		if (!applicationFlow.isCreated()) {
			return;
		}

		// skip reloading once after changes made in the view
		if (blockView) {
			blockView = false;
			return;
		}

		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			appDTO.setProject(projectService.loadProjectFocus(appDTO.getProject()));
			appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));
			if (Utils.isDevelopmentStage()) {
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.projectFocusLoaded.label"),
								uiConfig.getValue("application.form.message.projectFocusLoaded.label")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
		}
	}

	/**
	 * Saves the data from the view and the attached flow scope. If the project
	 * was not created yet, an empty project is saved instead.
	 */
	public void saveProjectFocus() {
		if (!applicationFlow.isCreated()) {
			// save not called before so save empty project now
			applicationFlow.saveEmptyProject();
			return;
		}
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			appDTO.setProject(projectService.saveProjectFocus(appDTO.getProject(), userSession.getUser(), userSession.getUserId()));
			saveRest();
			appDTO.setProject(projectService.loadProjectFocus(appDTO.getProject()));
			appDTO.getProject().setMrChecked(false);
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.projectFocusSaved.label"),
							uiConfig.getValue("application.form.message.projectFocusSaved.label")));
		} catch (Exception e) {
			if ((e.getCause() != null) && (e.getCause().getClass().equals(StaleObjectStateException.class))) {
				// catch exception for optimistic lock
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.projectFocusSaveFailed.label"),
								uiConfig.getValue("application.form.message.projectFocusSaveFailed.label")));
			} else {
				e.printStackTrace();
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
			}
		}
	}

	// #######################################
	// PROJECT3 RELATED CODE
	// #######################################

	/**
	 * Loads the data into the view and sets the flowscope parameter. Does
	 * nothing if the project was not created yet.
	 */
	public void loadProjectContext() {
		if (!applicationFlow.isCreated()) {
			return;
		}

		// skip reloading once after changes made in the view
		if (blockView) {
			blockView = false;
			return;
		}

		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			appDTO.setProject(projectService.loadProjectContext(appDTO.getProject()));
			applicationFlow.createMacroreginalStrategyList(appDTO);
			initSelectedMacroregionalstrategyContributions();
			appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));
			if (Utils.isDevelopmentStage()) {
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.projectContextLoaded.label"),
								uiConfig.getValue("application.form.message.projectContextLoaded.label")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
		}
	}

	/**
	 * Saves the data from the view and the attached flow scope. If the project
	 * was not created yet, an empty project is saved instead.
	 */
	public void saveProjectContext() {
		if (!applicationFlow.isCreated()) {
			// save not called before so save empty project now
			applicationFlow.saveEmptyProject();
			return;
		}
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			// The project's contributions are rebuilt from the checkbox map, in the order of the
			// offered list. This replaces any toggles made through
			// setMacroregionalstrategyContributionIsSelected.
			appDTO.getProject().setMacroregionalstrategyContributions(new ArrayList<MacroregionalstrategyContributionDTO>());
			for (MacroregionalstrategyContributionDTO item : appDTO.getMacroreginalStrategyList()) {
				// Every offered strategy id needs an entry in the map. A missing entry unboxes
				// null and lands in the catch below.
				if (selectedMacroregionalstrategyContributions.get(item.getMacroregionalstrategy().getId())) {
					appDTO.getProject().getMacroregionalstrategyContributions().add(item);
				}
			}
			appDTO.setProject(projectService.saveProjectContext(appDTO.getProject(), userSession.getUser(), userSession.getUserId()));
			saveRest();
			appDTO.setProject(projectService.loadProjectContext(appDTO.getProject()));
			appDTO.getProject().setMrChecked(false);
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.projectContextSaved.label"),
							uiConfig.getValue("application.form.message.projectContextSaved.label")));
		} catch (Exception e) {
			if ((e.getCause() != null) && (e.getCause().getClass().equals(StaleObjectStateException.class))) {
				// catch exception for optimistic lock
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.projcetContextSaveFailed.label"),
								uiConfig.getValue("application.form.message.projectContextSaveFailed.label")));
			} else {
				e.printStackTrace();
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
			}
		}
	}

	// #######################################
	// PROJECT4 RELATED CODE
	// #######################################

	/**
	 * Loads the data into the view and sets the flowscope parameter. Does
	 * nothing if the project was not created yet.
	 */
	public void loadHorizontalPrinciples() {
		if (!applicationFlow.isCreated()) {
			return;
		}

		// skip reloading once after changes made in the view
		if (blockView) {
			blockView = false;
			return;
		}

		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			appDTO.setProject(projectService.loadHorizontalPrinciples(appDTO.getProject(), appDTO.getContributiontypeListMap()));
			appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));
			if (Utils.isDevelopmentStage()) {
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
								uiConfig.getValue("application.form.message.projectPrinciplesLoaded.label"), uiConfig
										.getValue("application.form.message.projectPrinciplesLoaded.label")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
		}
	}

	/**
	 * Saves the data from the view and the attached flow scope. If the project
	 * was not created yet, an empty project is saved instead.
	 */
	public void saveHorizontalPrinciples() {
		if (!applicationFlow.isCreated()) {
			// save not called before so save empty project now
			applicationFlow.saveEmptyProject();
			return;
		}
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			appDTO.setProject(projectService.saveHorizontalPrinciples(appDTO.getProject(), userSession.getUser(), userSession.getUserId()));
			saveRest();
			appDTO.setProject(projectService.loadHorizontalPrinciples(appDTO.getProject(), appDTO.getContributiontypeListMap()));
			appDTO.getProject().setMrChecked(false);
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.projectPrinciplesSaved.label"),
							uiConfig.getValue("application.form.message.projectPrinciplesSaved.label")));
		} catch (Exception e) {
			if ((e.getCause() != null) && (e.getCause().getClass().equals(StaleObjectStateException.class))) {
				// catch exception for optimistic lock
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.form.message.projectPrinciplesSaveFailed.label"),
								uiConfig.getValue("application.form.message.projectPrinciplesSaveFailed.label")));
			} else {
				e.printStackTrace();
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
			}
		}
	}

	// #######################################
	// PROJECT5 RELATED CODE
	// #######################################

	/**
	 * Loads the data into the view and sets the flowscope parameter. Does
	 * nothing if the project was not created yet.
	 */
	public void loadProjectTargetgroups() {
		if (!applicationFlow.isCreated()) {
			return;
		}

		// skip reloading once after changes made in the view
		if (blockView) {
			blockView = false;
			return;
		}

		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			appDTO.setProject(projectService.loadProjectTargetgroups(appDTO.getProject()));
			appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));
			if (Utils.isDevelopmentStage()) {
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
								uiConfig.getValue("application.form.message.projectTargetgroupsLoaded.label"), uiConfig
										.getValue("application.form.message.projectTargetgroupsLoaded.label")));
			}
			// The selection lists are rebuilt only when the call does not use wp targetgroups.
			// Otherwise the previous lists stay as they were.
			if (!appDTO.getProject().getApplicationCall().getUsewptargetgroups()) {
				// Create list of all selectable targetgroups
				selectedTargetgroups = new ArrayList<Integer>();
				// This is a copy, so changes to allTargetgroups leave the cached list untouched.
				allTargetgroups = new ArrayList<TargetgroupDTO>(dataCache.getTargetgroupsForSpecificObjective(appDTO.getProject()
						.getSpecificObjectiveId()));
				// Create list of already selected targetgroups in project
				for (ProjecttargetgroupDTO projecttargetgroup : appDTO.getProject().getProjecttargetgroups()) {
					selectedTargetgroups.add(projecttargetgroup.getTargetgroup().getId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
		}
	}

	/**
	 * Deletes project targetgroup from project and database.
	 * 
	 * @param projecttargetgroup
	 */
	private void deleteProjectTargetgroup(ProjecttargetgroupDTO projecttargetgroup) {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		// Entries without an id were never saved, so only the list entry is removed.
		if (projecttargetgroup.getId() != null) {
			projectService.deleteProjecttargetgroup(projecttargetgroup.getId());
		}
		appDTO.getProject().getProjecttargetgroups().remove(projecttargetgroup);
	}

	/**
	 * Adds and saves targetgroup as projecttargetgroup for the current project.
	 * 
	 * @param targetgroup
	 */
	private void addProjectTargetgroup(TargetgroupDTO targetgroup) {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		ProjecttargetgroupDTO projecttargetgroup = new ProjecttargetgroupDTO();
		projecttargetgroup.setProject(appDTO.getProject());
		projecttargetgroup.setTargetgroup(targetgroup);
		for (LanguageDTO language : dataCache.getContentLanguageDTOs().values()) { // IMPROVE
																					// HERE
																					// LANGUAGE
																					// HANDLING
			ProjecttargetgroupMlcDTO mlc = new ProjecttargetgroupMlcDTO();
			mlc.setLanguage(language.getLanguageId());
			projecttargetgroup.getProjecttargetgroupMlcsMap().put(language.getLanguageId(), mlc);
		}
		projecttargetgroup = projectService.saveProjecttargetgroup(projecttargetgroup);
		appDTO.getProject().getProjecttargetgroups().add(projecttargetgroup);
	}

	/**
	 * Updates the list of project allTargetgroups with allTargetgroups selected
	 * in UI. In detail: Iterates over
	 * all selectable targetgroups and matches their id with selected
	 * targetgroups ids. Iterates over all project targetgroups and matches them
	 * as well with selected targetgroups. Finally, the not selected
	 * projecttargetgroups are removed and selected allTargetgroups are added.
	 */
	public void updateProjectTargetgroups() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		Map<Integer, TargetgroupDTO> selectedTargetgroupsMap = new HashMap<Integer, TargetgroupDTO>();
		Map<Integer, ProjecttargetgroupDTO> projectTargetgroupsMap = new HashMap<Integer, ProjecttargetgroupDTO>();

		// create lookup map for selected targetgroups
		for (TargetgroupDTO targetgroup : allTargetgroups) {
			if (selectedTargetgroups.contains(targetgroup.getId())) {
				selectedTargetgroupsMap.put(targetgroup.getId(), targetgroup);
			}
		}
		// create lookup map for project targetgroups
		for (ProjecttargetgroupDTO projecttargetgroup : appDTO.getProject().getProjecttargetgroups()) {
			// Project targetgroups are keyed by targetgroup id, so two entries with the same
			// targetgroup collapse to the last one.
			projectTargetgroupsMap.put(projecttargetgroup.getTargetgroup().getId(), projecttargetgroup);
		}

		// update
		for (Map.Entry<Integer, ProjecttargetgroupDTO> entry : projectTargetgroupsMap.entrySet()) {
			if (!selectedTargetgroupsMap.containsKey(entry.getKey())) {
				deleteProjectTargetgroup(entry.getValue());
			}
			// After this loop the map holds only selections the project does not have yet.
			selectedTargetgroupsMap.remove(entry.getKey());
		}
		for (Map.Entry<Integer, TargetgroupDTO> entry : selectedTargetgroupsMap.entrySet()) {
			if (!projectTargetgroupsMap.containsKey(entry.getKey())) {
				addProjectTargetgroup(entry.getValue());
			}
		}
	}

	/**
	 * Saves the data from the view and the attached flow scope. If the project
	 * was not created yet, an empty project is saved instead.
	 */
	public void saveProjectTargetgroups() {
		if (!applicationFlow.isCreated()) {
			// save not called before so save empty project now
			applicationFlow.saveEmptyProject();
			return;
		}
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			appDTO.setProject(projectService.saveProjectTargetgroups(appDTO.getProject(), userSession.getUser(), userSession.getUserId()));
			saveRest();
			appDTO.setProject(projectService.loadProjectTargetgroups(appDTO.getProject()));
			appDTO.getProject().setMrChecked(false);
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("application.form.message.projectTargetgroupsSaved.label"),
							uiConfig.getValue("application.form.message.projectTargetgroupsSaved.label")));
		} catch (Exception e) {
			if ((e.getCause() != null) && (e.getCause().getClass().equals(StaleObjectStateException.class))) {
				// catch exception for optimistic lock
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig
								.getValue("application.form.message.projectTargetgroupSaveFailed.label"), uiConfig
								.getValue("application.form.message.projectTargetgroupSaveFailed.label")));
			} else {
				e.printStackTrace();
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
			}
		}
	}

	// #######################################
	// PROJECT6 RELATED CODE
	// #######################################

	private boolean activitiesInitialized = false;

	private List<NutsDTO> nuts = new ArrayList<NutsDTO>();
	private List<NutsDTO> selectedNuts = new ArrayList<NutsDTO>();

	/**
	 * @return the nuts
	 */
	public List<NutsDTO> getNuts() {
		return nuts;
	}

	/**
	 * @param nuts
	 *            the nuts to set
	 */
	public void setNuts(List<NutsDTO> nuts) {
		this.nuts = nuts;
	}

	/**
	 * @return the selectedNuts
	 */
	public List<NutsDTO> getSelectedNuts() {
		return selectedNuts;
	}

	/**
	 * @param selectedNuts
	 *            the selectedNuts to set
	 */
	public void setSelectedNuts(List<NutsDTO> selectedNuts) {
		this.selectedNuts = selectedNuts;
	}

	/**
	 * Initializes the NUTS list for project spheres. Uses the programme area NUTS from
	 * {@link IDataCache} and the NUTS of the {@link ProjectSphereDTO}s of the project in the <code>appDTO</code>
	 */
	private void initProjectSphereNuts() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		for (NutsDTO nut : dataCache.getProgrammeAreaNuts().values()) {
			// Keeps ids of four or more characters, which are NUTS 2 and NUTS 3 under the standard
			// coding. A three-character id is left out.
			if (nut.getId().length() >= 4) {
				nuts.add(nut);
			}
		}

		for (ProjectSphereDTO sphere : projectService.getProjectSpheresFromProject(appDTO.getProject().getId())) {
			selectedNuts.add(dataCache.getNutsMap().get(sphere.getNutsId()));
		}

		// Sorted by id string, so the order is lexicographic.
		Collections.sort(nuts, new Comparator<NutsDTO>() {
			public int compare(NutsDTO first, NutsDTO second) {
				return first.getId().compareTo(second.getId());
			}
		});
	}

	/**
	 * Loads the data into the view and sets the flowscope parameter. Does
	 * nothing if the project was not created yet.
	 */
	public void loadActivitiesOutside() {
		// The flag is set before the created check, so this runs at most once per view instance,
		// even if the project did not exist yet. This once-only rule also keeps
		// initProjectSphereNuts from appending duplicates, because it never clears nuts or
		// selectedNuts.
		if (activitiesInitialized) {
			return;
		}
		activitiesInitialized = true;
		if (!applicationFlow.isCreated()) {
			return;
		}

		// skip reloading once after changes made in the view
		if (blockView) {
			blockView = false;
			return;
		}

		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			appDTO.setProject(projectService.loadActivitiesOutside(appDTO.getProject()));
			appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));
			if (Utils.isDevelopmentStage()) {
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
								uiConfig.getValue("application.form.message.activitiesOutsideLoaded.label"), uiConfig
										.getValue("application.form.message.activitiesOutsideLoaded.label")));
			}

			if ((appDTO.getProject().getApplicationCall().getActivitiesoutsidenuts() != null)
					&& (appDTO.getProject().getApplicationCall().getActivitiesoutsidenuts() != null)) {
				initProjectSphereNuts();
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO.getProject().getId());
		}
	}

	/**
	 * Saves the data from the view and the attached flow scope. If the project
	 * was not created yet, an empty project is saved instead.
	 */
	public void saveActivitiesOutside() {
		if (!applicationFlow.isCreated()) {
			// save not called before so save empty project now
			applicationFlow.saveEmptyProject();
			return;
		}
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		try {
			appDTO.setProject(projectService.saveActivitiesOutside(appDTO.getProject(), userSession.getUser(), userSession.getUserId()));
			saveRest();
			appDTO.setProject(projectService.loadActivitiesOutside(appDTO.getProject()));
			appDTO.getProject().setMrChecked(false);
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig
							.getValue("application.form.message.activitiesOutsideSaved.label"), uiConfig
							.getValue("application.form.message.activitiesOutsideSaved.label")));
			if ((appDTO.getProject().getApplicationCall().getActivitiesoutsidenuts() != null)
					&& (appDTO.getProject().getApplicationCall().getActivitiesoutsidenuts() != null)) {
				// Spheres are stored after the section save, reload and success message. A failure
				// here still leaves the success message in place and is handled by the catch
				// below.
				projectService.saveProjectSpeheres(appDTO.getProject(), selectedNuts);
			}

		} catch (Exception e) {
			if ((e.getCause() != null) && (e.getCause().getClass().equals(StaleObjectStateException.class))) {
				// catch exception for optimistic lock
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig
								.getValue("application.form.message.activitiesOutsideSaveFailed.label"), uiConfig
								.getValue("application.form.message.activitiesOutsideSaveFailed.label")));
			} else {
				e.printStackTrace();
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
			}
		}
	}

	// #######################################
	// GENERAL USE METHODS
	// #######################################

	public BigDecimal divide(BigDecimal b1, BigDecimal b2) {
		// Uses the application-wide rounding places and mode.
		return Utils.divide(b1, b2, applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
	}

	/**
	 * @return list of NUTS III entries
	 */
	public List<NutsDTO> nuts3List() {
		// This copies the list so sorting does not reorder the cached NUTS 3 list.
		List<NutsDTO> nuts3List = new ArrayList<NutsDTO>(dataCache.getNuts3List()); // copy
																					// list
		Collections.sort(nuts3List, new Comparator<NutsDTO>() {
			public int compare(NutsDTO first, NutsDTO second) {
				return first.getId().compareTo(second.getId());
			}
		});
		return nuts3List;
	}

	/**
	 * @return the c14rendered
	 */
	public boolean isC14rendered() {
		return c14rendered;
	}

	/**
	 * @param c14rendered
	 *            the c14rendered to set
	 */
	public void setC14rendered(boolean c14rendered) {
		this.c14rendered = c14rendered;
	}

	public List<ResultIndicatorDTO> getResultIndicatorList() {
		return resultIndicatorList;
	}

	public void setResultIndicatorList(List<ResultIndicatorDTO> resultIndicatorList) {
		this.resultIndicatorList = resultIndicatorList;
	}

	/**
	 * The list of specific objectives in map form to obtain relevant information for external use.
	 * 
	 * @return the specificObjectives
	 */
	public Map<Integer, SpecificObjectiveDTO> getSpecificObjectives() {
		return specificObjectives;
	}

	/**
	 * @param specificObjectives
	 *            the specificObjectives to set
	 */
	public void setSpecificObjectives(Map<Integer, SpecificObjectiveDTO> specificObjectives) {
		this.specificObjectives = specificObjectives;
	}

	/**
	 * @return the selectedMacroregionalstrategyContributions
	 */
	public Map<Integer, Boolean> getSelectedMacroregionalstrategyContributions() {
		return selectedMacroregionalstrategyContributions;
	}

	/**
	 * @param selectedMacroregionalstrategyContributions
	 *            the selectedMacroregionalstrategyContributions to set
	 */
	public void setSelectedMacroregionalstrategyContributions(Map<Integer, Boolean> selectedMacroregionalstrategyContributions) {
		this.selectedMacroregionalstrategyContributions = selectedMacroregionalstrategyContributions;
	}

	/**
	 * Toggles whether the passed contribution is part of the project.
	 * 
	 * @param mrlsc
	 */
	public void setMacroregionalstrategyContributionIsSelected(MacroregionalstrategyContributionDTO mrlsc) {
		// Toggles by contains/equals on the project list. blockView keeps the change through the
		// next render.
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		if (appDTO.getProject().getMacroregionalstrategyContributions().contains(mrlsc)) {
			appDTO.getProject().getMacroregionalstrategyContributions().remove(mrlsc);
		} else {
			appDTO.getProject().getMacroregionalstrategyContributions().add(mrlsc);
		}
		blockView = true;
	}

	/**
	 * @param blockView
	 *            the blockView to set
	 */
	public void setBlockView(boolean blockView) {
		// Lets the page suppress the next reload after its own change.
		this.blockView = blockView;
	}

	public List<TargetgroupDTO> getAllTargetgroups() {
		return allTargetgroups;
	}

	public void setAllTargetgroups(List<TargetgroupDTO> allTargetgroups) {
		this.allTargetgroups = allTargetgroups;
	}

	public List<Integer> getSelectedTargetgroups() {
		return selectedTargetgroups;
	}

	public void setSelectedTargetgroups(List<Integer> selectedTargetgroups) {
		this.selectedTargetgroups = selectedTargetgroups;
	}

}
