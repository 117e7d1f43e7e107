/*
 * Drives the partner section of an application form from a view-scoped Spring/JSF bean. It lists
 * the project's partners, opens one for editing or creates a new lead, project or associated
 * partner, and saves or deletes partners through the partner and project services. Almost every
 * method reads the flow-scoped ApplicationDTO stored under "appDTO". Its current partner is the
 * record being edited, and its BlistView/BviewMode flags mirror this bean's listView and viewMode.
 * init must run before the page uses the bean, because it fills the lookup lists and builds the
 * NutsHelper that saving, region checks and the partner-type filter read. Co-financing caps come
 * from getCofinRateMax, which takes the lowest of the NUTS, priority-axis and SME rates.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasFundDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.RecovervatDTO;
import at.plot.eMS.commons.dto.basic.StrategicpartnershipMlcDTO;
import at.plot.eMS.commons.dto.basic.SubpartnerDTO;
import at.plot.eMS.commons.dto.basic.SubtypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.SubtypeofpartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.TypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.TypeofpartnerMlcDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.helper.Nuts0DTO;
import at.plot.eMS.commons.dto.helper.Nuts2DTO;
import at.plot.eMS.commons.enums.PartnerRole;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.common.flowutil.NutsHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IEntityMapperService;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import com.mysql.jdbc.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.AjaxBehaviorEvent;

import org.hibernate.StaleObjectStateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Registered as "bView" with view scope, so one instance and its flags, lookup lists and
 * nutsHelper persist across the requests of one JSF view. The class implements Serializable so
 * that instance can be kept with the view state.
 */
@Component("bView")
@Scope("view")
public class BView implements Serializable {

	private static final long serialVersionUID = 4070264270438745406L;

	@Autowired
	private IPartnerService	partnerService;

	@Autowired
	private IProjectService				projectService;

	@Autowired
	private IOpService					opService;

	@Autowired
	private IDTOMapperService			dTOMapperService;

	@Autowired
	private IDataCache dataCache;
	
	@Autowired
	private IEntityMapperService entityMapperService;

	/**
	 * Supplies isCreated, saveEmptyProject, changeProjectState, checkTransientBudget and the
	 * budget calculation service used after saves and deletions.
	 */
	@Autowired
	private ApplicationFlow applicationFlow;
	
	@Autowired
	private IApplicationSettings applicationSettings;

	@Autowired
	private IUserSession userSession;
	
	@Autowired
	private IUiConfig uiConfig;
	
	/**
	 * listView and viewMode are read from appDTO only in init. Every later navigation step sets
	 * them here first and then copies them back into appDTO.
	 */
	private boolean listView;
	private PartnerDTO	selectedPartner;
	/**
	 * Filled by the page before selectProjectPartner runs. That method looks up the partner with
	 * this id.
	 */
	private int partnerID;
	private boolean viewMode;
	/**
	 * When true, addPartnerToDB and updatePartnerToDB blank the partner's other identifier and its
	 * type before saving. It is recomputed as the opposite of hasOtherIdentifier whenever a
	 * partner is created or loaded.
	 */
	private boolean haveVAT;
	/**
	 * Switches getNonAPPartners between returning its input unchanged and filtering out associated
	 * partners. init resets it to false.
	 */
	private boolean budgetList;

	private List<CofinancingsourceDTO>		cofinList;
	private List<TypeofpartnerDTO>			partypeList;
	private List<SubtypeofpartnerDTO>		subtypeofpartnerList;
	private List<RecovervatDTO>				recovervatList;
	private List<LegalstatusDTO>			legstatList;
	/**
	 * Built once in init from the project's partners, leaving out those with the
	 * associated-to-partner role. Later additions and removals do not refresh it.
	 */
	private List<PartnerDTO>				partnerList;

	/**
	 * Makes init run its body only once. savePartnershipDescription clears it to force a full
	 * reload after creating the project.
	 */
	private boolean initialized = false;
	
	/**
	 * Null until initNuts has run. getPartypeList checks this to decide whether it can filter by
	 * region.
	 */
	private NutsHelper nutsHelper;
	/**
	 * Replaced in initNuts with the cached programme-area NUTS. notinProgrammRegion matches the
	 * selected level-3 id against it.
	 */
	private List<NutsDTO> programmeAreaNuts = new ArrayList<NutsDTO>();
	
	/**
	 * False while the project has not been stored yet. savePartnershipDescription and updateList
	 * branch on this.
	 */
	public boolean isCreated() {
		return applicationFlow.isCreated();
	}
	
	/**
	 * Loads the lookup lists and partner state once per bean instance. Subtypes are loaded for the
	 * current partner's type, and haveVAT is derived from the stored partner. The partnership
	 * description, subpartners and NutsHelper are prepared last, because they read the current
	 * partner and project that appDTO already holds.
	 */
	public void init() {
		if (!initialized) {
			// Requires the flow scope to hold an ApplicationDTO under "appDTO"; every method of
			// this bean makes the same cast.
			ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
			listView = appDTO.isBlistView();
			viewMode = appDTO.isBviewMode();
			selectedPartner = new PartnerDTO();
			setBudgetList(false);
			this.setHaveVAT(true);

			// Copies the values of the cofinancing-source map into a list the page can iterate.
			cofinList = new ArrayList<CofinancingsourceDTO>(projectService.getCofinancingsources().values());

			partypeList = dataCache.getTypeofPartnerList();
			
			loadSubtypeList();

			partnerList = new LinkedList<PartnerDTO>();
			// Keeps every partner except those whose role equals PartnerRole.ASSOCIATEDTOPARTNER.
			for (PartnerDTO item : appDTO.getProject().getPartners()) {
				if (!PartnerRole.ASSOCIATEDTOPARTNER.getValue().equals(item.getRole()))
					partnerList.add(item);
			}

			recovervatList = new ArrayList<RecovervatDTO>(dataCache.getRecovervatMap().values());
			legstatList = partnerService.getLegalStatusList(false);

			// Only a stored partner (positive id) can already carry another identifier. For a new
			// partner, haveVAT stays true.
			if (appDTO.getPartner().getId() > 0) {
				this.setHaveVAT(!hasOtherIdentifier());
			} else {
				this.setHaveVAT(true);
			}

			initProjectPartnershipDescription();
			initSubpartners();
			initNuts();
			
			// Set only after every step has succeeded. If one of the calls above throws, the next
			// init call runs the whole body again.
			initialized = true;
		}
	}
	
	/**
	 * Replaces the current partner's subpartners with those stored for its id. Does nothing when
	 * the flow has no current partner.
	 */
	private void initSubpartners() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		
		if (appDTO.getPartner() == null) {
			return;
		}
		
		Integer partnerId = appDTO.getPartner().getId();
		appDTO.getPartner().setSubpartners(partnerService.getSubpartnersFromPartner(partnerId));
	}
	
	/**
	 * Appends a blank, unsaved subpartner linked to the current partner. It reaches the database
	 * only when updatePartnerToDB calls saveSubpartners. Assumes the partner's subpartner list is
	 * not null, as initSubpartners leaves it.
	 */
	public void addSubpartner() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		
		SubpartnerDTO newSub = new SubpartnerDTO();
		newSub.setPartner(appDTO.getPartner());
		
		appDTO.getPartner().getSubpartners().add(newSub);
	}
	
	/**
	 * Finds the subpartner with indexOf, so the DTO's equals decides the match. A subpartner that
	 * is not in the list is ignored silently. On any exception, the list is left unchanged and
	 * only an error message is shown.
	 */
	public void removeSubpartner(SubpartnerDTO subpartnerDTO) {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		
		int index = appDTO.getPartner().getSubpartners().indexOf(subpartnerDTO);
		if (index >= 0) {
			try {
				// A null id means the subpartner was never stored, so it is only dropped from the
				// list without a service call.
				if (subpartnerDTO.getId() != null) {
					partnerService.deleteSubpartner(subpartnerDTO, appDTO.getProject().getId(), appDTO.getProject().getTitle(), 
							userSession.getUserId(), userSession.getUser());
				}
				// Removed from the list only after the service delete returned. A failed delete
				// therefore leaves the entry visible.
				appDTO.getPartner().getSubpartners().remove(index);
				EMSUtil.showInfoMessage(uiConfig.getValue("application.form.projectPartners.projectPartner.subPartner.subpartnerDeleted.label"));
			} catch(Exception e) {
				e.printStackTrace();
				EMSUtil.showErrorMessage(uiConfig.getValue("application.form.projectPartners.projectPartner.subPartner.subpartnerDeletionFailed.label"));
			}
		}
	}
	
	/**
	 * Collects the four cached NUTS level lists, the custom NUTS and the programme area. It then
	 * builds a NutsHelper preselected on the partner's NUTS id, passing null when that id is
	 * empty. Requires a current partner in appDTO.
	 */
	private void initNuts() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		PartnerDTO partner = appDTO.getPartner();
		
		List<NutsDTO> nuts0List = dataCache.getNuts0List();
		List<NutsDTO> nuts1List = dataCache.getNuts1List();
		List<NutsDTO> nuts2List = dataCache.getNuts2List();
		List<NutsDTO> nuts3List = dataCache.getNuts3List();
		List<NutsDTO> customNuts = partnerService.getCustomNuts();
		boolean nuts1Enabled = applicationSettings.isNuts1Enabled();
		programmeAreaNuts = new ArrayList<>(dataCache.getProgrammeAreaNuts().values());
		
		String nutsId = null;
		if (partner.getNuts_id() != null && !partner.getNuts_id().isEmpty()) {
			nutsId = partner.getNuts_id();
		}
		 
		nutsHelper = new NutsHelper(nuts0List, nuts1List, nuts2List, nuts3List, customNuts, 
				programmeAreaNuts, nuts1Enabled, nutsId);
	}
	
	/**
	 * Runs only when the application call enables a partnership description. The stored
	 * multilingual entries, or freshly made ones, are put on the project for the form.
	 */
	private void initProjectPartnershipDescription() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		if (appDTO.getProject().getApplicationCall().getPartnershipdescription()) {
			List<StrategicpartnershipMlcDTO> strategicpartnershipMlcDTOs = 
					projectService.getStrategicpartnershipMlcs(appDTO.getProject());
			// With no stored entries, one unsaved entry per content language is created, carrying
			// only its language. For example, three content languages give three empty entries.
			if (strategicpartnershipMlcDTOs.isEmpty()) {
				for (LanguageDTO language : dataCache.getContentLanguageDTOs().values()) {
					StrategicpartnershipMlcDTO strategicpartnershipMlcDTO = new StrategicpartnershipMlcDTO();
					strategicpartnershipMlcDTO.setLanguage(language.getLanguageId());
					strategicpartnershipMlcDTOs.add(strategicpartnershipMlcDTO);
				}
			}
			appDTO.getProject().setStrategicpartnershipMlcDTOs(strategicpartnershipMlcDTOs);
		}
	}
	
	/**
	 * When the project does not exist yet, this saves an empty project, forces init to run again
	 * and returns. The description entries are not passed to saveStrategicpartnershipMlc on that
	 * call.
	 */
	public void savePartnershipDescription() {
		if (!isCreated()) {
			applicationFlow.saveEmptyProject();
			initialized = false;
			init();
			return;
		}		
		try {
			ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			// save the strategicpartnershipMlcDTOs
			List<StrategicpartnershipMlcDTO> mlcs = new ArrayList<>();
			// Each entry is linked to the project and saved one at a time. The DTOs the service
			// returns replace the project's list, so later saves work on the returned objects.
			for (StrategicpartnershipMlcDTO mlc : appDTO.getProject().getStrategicpartnershipMlcDTOs()) {
				mlc.setProject(appDTO.getProject());
				mlc = projectService.saveStrategicpartnershipMlc(mlc, appDTO.getProject().getId(),
						appDTO.getProject().getTitle(), userSession.getUserId(),
						userSession.getUser());
				mlcs.add(mlc);
			}
			appDTO.getProject().setStrategicpartnershipMlcDTOs(mlcs);
			// Clears the project's MrChecked flag, as the other save paths in this class do after
			// changing project data.
			appDTO.getProject().setMrChecked(false);
			addMessage(FacesMessage.SEVERITY_INFO,
					uiConfig.getValue("application.form.message.partnershipDescriptionSaved.label"));
		} catch (Exception e) {
			// Any exception from the loop keeps the project's old list and only shows the failure
			// message; the exception is not logged.
			addMessage(FacesMessage.SEVERITY_ERROR,
					uiConfig.getValue("application.form.message.partnershipDescriptionSaveFailed.label"));
		}
	}
	
	/**
	 * Adds a global message (null client id) whose summary and detail are the same text.
	 */
	private void addMessage(FacesMessage.Severity severity, String text) {
		FacesMessage message= new FacesMessage(severity, text, text);
		FacesContext.getCurrentInstance().addMessage(null, message);
	}
	

	/**
	 * Builds the configured role label followed by the partner number, but only for roles "LP",
	 * "PP" and "AP". Any other role, or no partner or role, yields "". For example, role "PP" with
	 * number 3 gives the project-partner label plus " 3".
	 */
	public String getPartnerRoleHeader(){
		String txt = "";
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		if (appDTO.getPartner()!=null && appDTO.getPartner().getRole() != null){
			if (appDTO.getPartner().getRole().equals("LP")){
				txt = uiConfig.getValue("application.form.projectPartners.leadPartner.label") + " " + appDTO.getPartner().getPartnerNumber();
			}

			if (appDTO.getPartner().getRole().equals("PP")){
				txt = uiConfig.getValue("application.form.projectPartners.projectPartner.label") + " " + appDTO.getPartner().getPartnerNumber();
			}

			if (appDTO.getPartner().getRole().equals("AP")){
				txt = uiConfig.getValue("application.form.projectPartners.associatedPartner.label") + " " + appDTO.getPartner().getPartnerNumber();
			}

		}
		return txt;
	}

	/**
	 * True when either the other identifier or its type is non-empty. Callers set haveVAT to the
	 * opposite.
	 */
	private boolean hasOtherIdentifier(){
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		String oid = appDTO.getPartner().getOtheridentifyer();
		String toid = appDTO.getPartner().getTypeofotheridentifyer();
		if ((oid !=null && !oid.isEmpty()) || (toid !=null && !toid.isEmpty())){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Builds a warning listing how many budget, FLC and state-aid entries belong to the current
	 * partner. Each count picks singular wording for exactly 1, plural for more, and nothing for
	 * 0. For example, counts 2, 0 and 1 give a plural budget sentence, no FLC sentence and a
	 * singular state-aid sentence. Each count is assumed non-null.
	 */
	public String getPartnerMessage(){
		String txt = "";
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		Long count = projectService.getPartnerBudgetCount(appDTO.getPartner().getId());
		if (count > 1){
			txt += uiConfig.getValue("application.form.message.thereAre.label") + " " + count + " " + uiConfig.getValue("application.form.message.entriesInTheBudgetForThisPartner.label") + ". ";
		}else if (count > 0){
			txt += uiConfig.getValue("application.form.message.thereIs.label") + " " + count + " " + uiConfig.getValue("application.form.message.entryInTheBudgetForThisPartner.label") + ". ";
		}
		count = projectService.getPartnerFlcCount(appDTO.getPartner().getId());
		if (count > 1){
			txt += uiConfig.getValue("application.form.message.thereAre.label") + " " + count + " " + uiConfig.getValue("application.form.message.entriesInTheFlcForThisPartner.label") + ". ";
		}else if (count > 0){
			txt += uiConfig.getValue("application.form.message.thereIs.label") + " " + count + " " + uiConfig.getValue("application.form.message.entryInTheFlcForThisPartner.label") + ". ";
		}
		count = projectService.getPartnerStateaidsCount(appDTO.getPartner().getId());
		if (count > 1){
			txt += uiConfig.getValue("application.form.message.thereAre.label") + " " + count + " " + uiConfig.getValue("application.form.message.entriesInTheStateaidsForThisPartner.label") + ". ";
		}else if (count > 0){
			txt += uiConfig.getValue("application.form.message.thereIs.label") + " " + count + " " + uiConfig.getValue("application.form.message.entryInTheStateaidsForThisPartner.label") + ". ";
		}
		// The deletion notice is appended only when at least one count was positive.
		if (!txt.equals("")){
			txt += uiConfig.getValue("application.form.message.thisEntriesWillBeDeleted.label") + ". ";
		}
		return txt;
	}

	/**
	 * Reloads the subtypes for the current partner's type. Without a partner or type, the field
	 * stays a new empty list. When the cache returns null, the field becomes null.
	 */
	public void loadSubtypeList() {

		this.subtypeofpartnerList = new ArrayList<SubtypeofpartnerDTO>();
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");

		if (appDTO.getPartner() != null && appDTO.getPartner().getPartnertype_id() != null)
		{
			subtypeofpartnerList = dataCache.getSubTypeofPartnerList(appDTO.getPartner().getPartnertype_id());

			// A null or empty subtype list clears the partner's subtype id, so no subtype from a
			// previous type remains selected.
			if (this.subtypeofpartnerList == null) {
				appDTO.getPartner().setSubtypeofpartnerId(null);
			} else {
				if (this.subtypeofpartnerList.size() == 0) {
					appDTO.getPartner().setSubtypeofpartnerId(null);
				}
			}

		}
	}

	private PartnerDTO getEmptyPartner() {
		return new PartnerDTO();
	}

	/**
	 * Replaces appDTO's partner with a new one filled with defaults. The type, cofinancing source
	 * and recover-VAT values come from the settings, and the legal status is picked from the
	 * cache. The role is set only when addPartner is true. It also sets an empty MLC list for
	 * appDTO's languages and the next partner number from the service; isPP is passed on to
	 * getPartnerNumber.
	 */
	private void initPartner(boolean addPartner, String partnerRole, PartnerDTO superiorPartner, boolean isPP) {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		this.setListView(false);
		this.setViewMode(false);
		appDTO.setPartner(getEmptyPartner());
		appDTO.getPartner().setProject(appDTO.getProject());
		// Default typ of partner
		appDTO.getPartner().setPartnertype_id(applicationSettings.getInitpartnertype());

		appDTO.getPartner().setCofinancingsource_id(applicationSettings.getInitcofinsource());
		// Takes the first legal status, in the cache map's iteration order, that is public and
		// explicitly not automatically public, and has an id.
		boolean found = false;
		for (LegalstatusDTO item : dataCache.getLegalstatMap().values()) {
			if (Boolean.TRUE.equals(item.getIspublic()) && Boolean.FALSE.equals(item.getIsautomaticpublic())) {
				if (item.getId() != null) {
					appDTO.getPartner().setLegalstatus_id(item.getId());
					found = true;
					break;
				}
			}
		}
		// With no such status in the cache, the publiclegalstatusId setting is used.
		if (!found) {
			if (isPrivateAllowed()) {
				appDTO.getPartner().setLegalstatus_id(applicationSettings.getPubliclegalstatusId());
			} else {
				appDTO.getPartner().setLegalstatus_id(applicationSettings.getPubliclegalstatusId());
			}
		}
		
		appDTO.getPartner().setRecovervat_id(applicationSettings.getInitrecovervat());
		if (addPartner) {
			appDTO.getPartner().setRole(partnerRole);
		}

		// superiorPartner may be null; addProjectPartner passes null.
		appDTO.getPartner().setAssociated_to_partner(superiorPartner);
		appDTO.getPartner().setMlcList(partnerService.createEmptyMlcList(appDTO.getPartner().getId(), appDTO.getLanguageList()));
		appDTO.getPartner().setPartnerNumber(partnerService.getPartnerNumber(appDTO.getProject().getId(), isPP));

		// When either of these settings is on, all four flat-rate flags start as true.
		if (applicationSettings.isBYCZ() || applicationSettings.isATHU()) {
			appDTO.getPartner().setBudOfficeFlat(true);
			appDTO.getPartner().setBudStaffFlat(true);
			appDTO.getPartner().setFlatOffice(true);
			appDTO.getPartner().setFlatStaff(true);
		}
	}

	/**
	 * Creates a project partner and stores it right away, then shows it in view mode rather than
	 * in the list. The steps are: defaults from initPartner with role "PP", a default NUTS id, the
	 * lead role if the project lacks one, the maximum co-financing rate, then addPartnerToDB.
	 */
	public void addProjectPartner() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		initPartner(true, "PP", null, true);
		this.setHaveVAT(!hasOtherIdentifier());
		loadSubtypeList();
		String nuts_id = "AT111";
		// Takes the first level-3 entry of the first level-2 entry of the first country in
		// appDTO's NUTS list, each by map iteration order. If any level yields null, the literal
		// default above remains.
		Nuts0DTO nut = appDTO.getNutsList().getNutslist().values().iterator().next();
		if (nut != null) {
			Nuts2DTO nut2 = nut.getNuts2list().values().iterator().next();
			if (nut2 != null) {
				NutsDTO nut3 = nut2.getNuts3list().values().iterator().next();
				if (nut3 != null) {
					nuts_id = nut3.getId();
				}
			}
		}
		// hasLP is false when there is no lead partner, or it has no positive id, or it is the
		// current partner. In those cases the new partner becomes lead partner.
		if (!hasLP()){
			appDTO.getPartner().setRole(PartnerRole.LEADPARTNER.getValue());
		}
		// The NUTS id must be set before getCofinRateMax, whose NUTS lookup reads it.
		// addPartnerToDB later overwrites it with the NutsHelper's current selection through
		// setPartnersNuts.
		appDTO.getPartner().setNuts_id(nuts_id);
		// Starts the partner at the highest allowed rate. getCofinRateMax returns the cap for the
		// partner's NUTS, axis, fund and SME status.
		BigDecimal max = this.getCofinRateMax();
		appDTO.getPartner().setCofinancingrate(max);
		this.addPartnerToDB();
		
		applicationFlow.changeProjectState();
		
		// addPartnerToDB ended in list view through returnToList. These lines switch to the new
		// partner's detail in view mode and copy both flags into appDTO.
		this.setListView(false);
		this.setViewMode(true);
		
		appDTO.setBlistView(listView);
		appDTO.setBviewMode(viewMode);
		// The confirmation message appears only when Utils reports a development stage.
		if (Utils.isDevelopmentStage()) {
			FacesContext.getCurrentInstance().addMessage(null,	new FacesMessage(FacesMessage.SEVERITY_INFO, 
				uiConfig.getValue("application.form.message.partnerCreated.label"), 
				uiConfig.getValue("application.form.message.partnerCreated.label")));
		}
	}

	/**
	 * Same sequence as addProjectPartner, but with role "AP", isPP false and the previously
	 * current partner passed as superior. There is no lead-partner check.
	 */
	public void addAProjectPartner() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		initPartner(true, "AP", appDTO.getPartner(), false);
		this.setHaveVAT(!hasOtherIdentifier());
		loadSubtypeList();
		String nuts_id = "AT111";
		Nuts0DTO nut = appDTO.getNutsList().getNutslist().values().iterator().next();
		if (nut != null) {
			Nuts2DTO nut2 = nut.getNuts2list().values().iterator().next();
			if (nut2 != null) {
				NutsDTO nut3 = nut2.getNuts3list().values().iterator().next();
				if (nut3 != null) {
					nuts_id = nut3.getId();
				}
			}
		}
		appDTO.getPartner().setNuts_id(nuts_id);

		// The link set by initPartner is then replaced with an empty PartnerDTO whose id is 0 and
		// version is null.
		PartnerDTO otherPartner = new PartnerDTO();
		otherPartner.setId(0);
		otherPartner.setVersion(null);
		appDTO.getPartner().setAssociated_to_partner(otherPartner);

		BigDecimal max = this.getCofinRateMax();
		appDTO.getPartner().setCofinancingrate(max);
		
		this.addPartnerToDB();
		// Update status
		applicationFlow.changeProjectState();
		this.setListView(false);
		this.setViewMode(true);
		appDTO.setBlistView(listView);
		appDTO.setBviewMode(viewMode);
		if (Utils.isDevelopmentStage()) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_INFO,
							uiConfig.getValue("application.form.message.associatedPartnerCreated.label"),
							uiConfig.getValue("application.form.message.associatedPartnerCreated.label")));
		}
	}

	/**
	 * Stores b as the partner-list button flag and loads the partner with id partnerID. A partner
	 * from another project is discarded, and with no usable partner a new project partner is
	 * created instead. When the call forbids private partners, the loaded partner's legal status
	 * is corrected before it becomes appDTO's current partner.
	 */
	public void selectProjectPartner(boolean b) {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		if(b==true){
			appDTO.setPartnerListButtonData(true);
		}else{
			appDTO.setPartnerListButtonData(false);
		}
		this.setListView(false);
		this.setViewMode(true);
		selectedPartner = partnerService.findPartnerById(partnerID);
		// Loads every partner of the current project so a partnerID from another project cannot be
		// opened here.
		if (selectedPartner != null && !belongsToProject(selectedPartner, appDTO)) {
			selectedPartner = null;
		}

		if (selectedPartner == null) {
			addProjectPartner();
			selectedPartner = appDTO.getPartner();
		}else{
			if(isPrivateAllowed()){
				//do nothing
			}else{
				// fixedlegalstatus can not be private
				SubtypeofpartnerDTO  subtypeofpartnerDTO = null;
				// Subtypes of the partner's type, or null when it has no type; this finds the
				// fixed legal status of the chosen subtype.
				List<SubtypeofpartnerDTO> selectedSubtypes = selectedPartner.getPartnertype_id() != null
						? dataCache.getSubTypeofPartnerList(selectedPartner.getPartnertype_id()) : null;
				
				if (selectedPartner.getSubtypeofpartnerId() != null && selectedSubtypes != null) {
					for (SubtypeofpartnerDTO item : selectedSubtypes) {
						// Ids are compared as int values, so boxed ids with the same value match.
						if (item.getId() == selectedPartner.getSubtypeofpartnerId().intValue()) {
							subtypeofpartnerDTO = item;
							break;
						}
					}
				}
				
				// Without a subtype that fixes the legal status, a missing status, or one equal to
				// the first private status in the cache, is replaced by the first public
				// non-automatic status. The publiclegalstatusId setting is the fallback.
				if (subtypeofpartnerDTO == null || subtypeofpartnerDTO.getFixedlegalstatusid() == null){
					// Id -1 is kept when the cache has no private status; the equality test below
					// then compares against -1.
					LegalstatusDTO privateState = new LegalstatusDTO();
					privateState.setId(-1);
					for (LegalstatusDTO item : dataCache.getLegalstatMap().values()) {
						if (Boolean.TRUE.equals(item.getIsprivate())) {
							privateState = item;
							break;
						}
					}
					if (selectedPartner.getLegalstatus_id() == null || selectedPartner.getLegalstatus_id().equals(privateState.getId())){
						boolean found = false;
						for (LegalstatusDTO item : dataCache.getLegalstatMap().values()) {
							if (Boolean.TRUE.equals(item.getIspublic()) && Boolean.FALSE.equals(item.getIsautomaticpublic())) {
								if (item.getId() != null) {
									selectedPartner.setLegalstatus_id(item.getId());
									found = true;
									break;
								}
							}
						}
						if (!found) {
							selectedPartner.setLegalstatus_id(applicationSettings.getPubliclegalstatusId());
						}
					}
				}else{
					// A subtype's fixed legal status wins over whatever the partner had stored.
					selectedPartner.setLegalstatus_id(subtypeofpartnerDTO.getFixedlegalstatusid());
				}
			}

			// These corrections live only on the DTO until updatePartnerToDB saves the partner.
			appDTO.setPartner(selectedPartner);

			this.setHaveVAT(!hasOtherIdentifier());
			
			appDTO.setBlistView(listView);
			appDTO.setBviewMode(viewMode);

			loadSubtypeList();
			if (Utils.isDevelopmentStage()) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
								uiConfig.getValue("application.form.message.partnerLoaded.label"),
								uiConfig.getValue("application.form.message.partnerLoaded.label")));
			}
		}
	}

	/**
	 * False for a null partner, a partner without an id, or no project. Otherwise it asks the
	 * service for the project's stored partners and matches by id.
	 */
	private boolean belongsToProject(PartnerDTO partner, ApplicationDTO appDTO) {
		if (partner == null || partner.getId() == null || appDTO.getProject() == null) {
			return false;
		}
		for (PartnerDTO item : partnerService.getAllProjectPartner(appDTO.getProject().getId())) {
			if (partner.getId().equals(item.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Choosing "LP" when another stored partner already leads makes setLP change the role back to
	 * "PP". A project therefore keeps a single lead partner through this form.
	 */
	public void onchangePartnerRole(AjaxBehaviorEvent event){
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		if (appDTO.getPartner().getRole().equals("LP")){
			setLP();
		}
	}

	/**
	 * Caps an entered rate at getCofinRateMax. That call itself already lowers a higher rate on
	 * the partner, so the comparison here applies the same cap.
	 */
	public void onchangeCRate(AjaxBehaviorEvent event){
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		BigDecimal max = getCofinRateMax();
		if (appDTO.getPartner().getCofinancingrate().compareTo(max) > 0){
			appDTO.getPartner().setCofinancingrate(max);
		}
	}

	private void setLP(){
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		if (hasLP()){
			appDTO.getPartner().setRole("PP");
		}
	}

	/**
	 * Looks only at the first partner in the project's list with the lead role. It returns true
	 * only when that partner has a positive id different from the current partner's id. For
	 * example, a lead with id 7 gives false while editing partner 7, true while editing partner 9,
	 * and false when the lead is unsaved.
	 */
	public boolean hasLP(){
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		Integer id = null;
		for (PartnerDTO item : appDTO.getProject().getPartners()){
			if (PartnerRole.LEADPARTNER.getValue().equals(item.getRole())) {
				id = item.getId();
				break;
			}
		}
		if (id == null){
			return false;
		}else{
			if (id > 0){
				if (id.equals(appDTO.getPartner().getId())){
					return false;
				}else{
					return true;
				}
			}else{
				return false;
			}

		}
	}

	/**
	 * True when any listed partner has role "AP". Every partner in the list must have a non-null
	 * role, since equals is called on it.
	 */
	public boolean hasAP(){
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		for(PartnerDTO item :appDTO.getProject().getPartners()){
			if (item.getRole().equals("AP")){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first two characters, for example "DE21" gives "DE". Inputs shorter than two
	 * characters come back unchanged; null is not accepted.
	 */
	public String getCountry(String input) {
		String country = input;
		if (input.length() > 1){
			country = input.substring(0, 2);
		}
		return country;
	}

	/**
	 * Looks up the country-level NUTS entry by the first two characters and returns its label. If
	 * the cache has no such entry, the given nutsLabel is used.
	 */
	public String getCountryLabel(String input, String nutsLabel) {
		String country_code = getCountry(input);
		String label = nutsLabel;
		if (dataCache.getNutsMap().keySet().contains(country_code)) {
			label = dataCache.getNutsMap().get(country_code).getNutsLabel();
		}
		return label;
	}

	/**
	 * Switches to list view and mirrors both flags into appDTO; viewMode keeps its value.
	 */
	public void returnToList() {
		this.setListView(true);
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		// Update the Flow Scope Bean
		appDTO.setBlistView(listView);
		appDTO.setBviewMode(viewMode);
	}
	
	/**
	 * Copies the NutsHelper's selected level-3 NUTS into the current partner. A custom id not yet
	 * stored is created from its label through the service, and the returned id replaces the
	 * helper entry's id before it is copied. A stored custom entry whose label changed is saved
	 * with the new label.
	 */
	private void setPartnersNuts() {
		NutsDTO nuts = nutsHelper.getNuts3();
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		PartnerDTO partner = appDTO.getPartner();

		// custom NUTS ids start with "xx" and are created or relabelled on demand
		if (nuts.getId().toLowerCase().startsWith("xx")){
			String txt = nuts.getNutsLabel();
			if (txt == null) {
				txt = "";
			}
			// A null label is compared as "", but creatOtherNUTS receives the label as it was.
			NutsDTO nutsDTO = partnerService.getNutsbyId(nuts.getId());
			if (nutsDTO == null) {
				String nutsId = partnerService.creatOtherNUTS(nuts.getNutsLabel());
				nuts.setId(nutsId);
				// insideProgramarea is set only on this creation path; for other NUTS the
				// partner's flag is left as it was.
				partner.setInsideProgramarea(!notinProgrammRegion());
			}else {
				if (!txt.equals(nutsDTO.getNutsLabel())) {
					nutsDTO.setNutsLabel(txt);
					partnerService.saveNUTS(nutsDTO);
				}
			}
		}
		partner.setNuts_id(nuts.getId());
		partner.setNutsLabel(nuts.getNutsLabel());
	}

	/**
	 * Stores a new partner. NUTS and identifier fields are fixed first, and flat rates are copied
	 * from the call. The service result replaces appDTO's partner, and the partner list is
	 * reloaded and sorted. The private contribution is created last, because it must reference the
	 * stored partner.
	 */
	public void addPartnerToDB() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		this.setPartnersNuts();
		if (haveVAT) {
			appDTO.getPartner().setOtheridentifyer("");
			appDTO.getPartner().setTypeofotheridentifyer("");
		}
		appDTO.getPartner().setProject(appDTO.getProject());
		
		// With budgetflatrates or budgetflatofficeonly on, the office rate is always copied. The
		// staff rate is copied only when the call is not office-only.
		if ((appDTO.getProject().getApplicationCall().getBudgetflatrates()) || (appDTO.getProject().getApplicationCall().getBudgetflatofficeonly())) {
			appDTO.getPartner().setBudOfficeRate(appDTO.getProject().getApplicationCall().getBudgetflatoffice());
			if (!appDTO.getProject().getApplicationCall().getBudgetflatofficeonly()) {
				appDTO.getPartner().setBudStaffRate(appDTO.getProject().getApplicationCall().getBudgetflatstaff());
			}
		}
		
		// addPartner returns the stored partner, so later steps and createPrivateContribution see
		// its id.
		appDTO.setPartner(
				partnerService.addPartner(
						appDTO.getProject(), 
						appDTO.getPartner(), 
						userSession.getUser(), 
						userSession.getUserId(), 
						appDTO.getProject().getTitle()));
		// Reloads all partners from the service so the list contains the new partner as stored.
		appDTO.getProject().setPartners(partnerService.getAllProjectPartner(appDTO.getProject().getId()));
		returnToList();
		
		applicationFlow.changeProjectState();
		
		Collections.sort(appDTO.getProject().getPartners(), dataCache.getPartnercomparator());
		loadSubtypeList();
		// Runs only for newly added partners; updates go through updatePrivateContribution
		// instead.
		createPrivateContribution();
	}
	
	/**
	 * Creates a zero-amount contribution flagged as the partner's own. Its source is the partner's
	 * name, its legal status is the partner's, and it is linked to the partner.
	 */
	private void createPrivateContribution() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		// creation of the private Contribution
		PrivateContributionDTO partnerContribution = new PrivateContributionDTO();
		partnerContribution.setPrivatecontributionId(null);
		partnerContribution.setAmount(new BigDecimal(0));
		partnerContribution.setIspartner(true);
		partnerContribution.setSource(appDTO.getPartner().getName());
		partnerContribution.setLegalstatusId(appDTO.getPartner().getLegalstatus_id());
		partnerContribution.setPartner(appDTO.getPartner());
		partnerService.createPartnerContribution(partnerContribution, appDTO.getPartner());
	}

	/**
	 * Reloads and sorts the partner list only when the project exists and the loadLists setting is
	 * on. A created project with loadLists off is left untouched. An unsaved project gets a
	 * message that it must be saved before partners can be created.
	 */
	public void updateList(){
		if (applicationFlow.isCreated()) {
			if (applicationSettings.isLoadLists()) {
				ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
				appDTO.getProject().setPartners(partnerService.getAllProjectPartner(appDTO.getProject().getId()));
				Collections.sort(appDTO.getProject().getPartners(), dataCache.getPartnercomparator());
				if (Utils.isDevelopmentStage()) {
					FacesContext.getCurrentInstance().addMessage(null,
							new FacesMessage(FacesMessage.SEVERITY_INFO,
									uiConfig.getValue("application.form.message.partnerListLoaded.label"),
									uiConfig.getValue("application.form.message.partnerListLoaded.label")));
				}
			}
		} else {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_INFO,
							uiConfig.getValue("application.form.message.projectNeedsToBeSavedBeforePartnerCreation.label"),
							uiConfig.getValue("application.form.message.projectNeedsToBeSavedBeforePartnerCreation.label")));
		}
	}

	/**
	 * Saves an existing partner. Subpartners are saved first. Lead-partner data and numbering are
	 * adjusted before the update, and the version is re-read afterwards for the next save.
	 * Failures are logged and show an error message.
	 */
	public void updatePartnerToDB() {
		
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		
		try {
			saveSubpartners();
			this.setPartnersNuts();
			if (haveVAT) {
				appDTO.getPartner().setOtheridentifyer("");
				appDTO.getPartner().setTypeofotheridentifyer("");
			}
			// Stays -1 unless a lead partner had a number other than 1. That old number drives the
			// renumbering after the update; for example, a lead at number 3 is set to 1 here, and
			// updatePartnerNumbers is then called with 3.
			Integer originalNumber = -1;
			if (appDTO.getPartner().getRole().equals("LP")){
				// Same two-character country code as getCountry, taken from the NUTS id that
				// setPartnersNuts just set.
				String country = appDTO.getPartner().getNuts_id();
				if (country.length() > 1){
					country = country.substring(0, 2);
				}
				// When the number is not 1, or one of the three != tests against the project's
				// lead-partner fields holds, projectService.setLP returns a project that replaces
				// appDTO's.
				if (appDTO.getPartner().getPartnerNumber() != 1 ||
					appDTO.getPartner().getNameEngl() != appDTO.getProject().getLeadPartnerEngl() ||
					appDTO.getPartner().getName() != appDTO.getProject().getLeadPartner() ||
					country != appDTO.getProject().getCountryLeadPartner()){
					//change in LP
					appDTO.setProject(projectService.setLP(appDTO.getProject(), appDTO.getPartner()));
					appDTO.getProject().setMrChecked(false);
				}

				if (appDTO.getPartner().getPartnerNumber() != 1){
					originalNumber = appDTO.getPartner().getPartnerNumber();
					appDTO.getPartner().setPartnerNumber(1);
				}
			}else{
				// A non-lead partner holding number 1 while the project still names a lead partner
				// makes setLP clear the project's lead, for example when a former lead becomes
				// "PP".
				if (appDTO.getPartner().getPartnerNumber() == 1 && !StringUtils.isNullOrEmpty(appDTO.getProject().getLeadPartner())){
					appDTO.setProject(projectService.setLP(appDTO.getProject(), null));
					appDTO.getProject().setMrChecked(false);
				}
			}
	
			// A link to an associated partner with an id gets that partner's current version from
			// the database. A link without an id is removed before the update.
			if (appDTO.getPartner().getAssociated_to_partner() != null) {
				if (appDTO.getPartner().getAssociated_to_partner().getId() != null) {
					appDTO.getPartner().getAssociated_to_partner().setVersion(
							partnerService.findPartnerVersionById(appDTO.getPartner().getAssociated_to_partner().getId()));
				} else {
					appDTO.getPartner().setAssociated_to_partner(null);
				}
			}

			//update MLCs
			appDTO.getPartner().overwriteAbbreviation(appDTO.getProject().getApplicationCall());
			appDTO.getPartner().overwritePartnernameEngl(appDTO.getProject().getApplicationCall());

			partnerService.updatePartner(
					appDTO.getProject(), 
					appDTO.getPartner(), 
					userSession.getUser(), userSession.getUserId());
			// Renumbering runs only after the partner itself was updated with number 1.
			if (originalNumber > 0){
				partnerService.updatePartnerNumbers(appDTO.getProject().getId(),appDTO.getPartner().getRole() , "PP", -1, originalNumber);
			}
			
			applicationFlow.changeProjectState();
			
			appDTO.getPartner().setVersion(partnerService.findPartnerVersionById(appDTO.getPartner().getId()));
			Collections.sort(appDTO.getProject().getPartners(), dataCache.getPartnercomparator());

			// The additional texts are saved and then replaced by a fresh load by project id.
			appDTO.setAdditionaltextMap(projectService.saveAdditionaltexts(appDTO.getAdditionaltextMap(), true, false, false));
			appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId())); // reload additional texts
			// update private contribution
			partnerService.updatePrivateContribution(appDTO.getPartner());
			
			// update partner in list
			if (appDTO != null && appDTO.getPartner() != null && appDTO.getProject() != null 
					&& appDTO.getProject().getPartners() != null) {
				// The saved partner replaces the list entry with the same id, or is appended when
				// none matches. This runs after the save, so the list shows the stored values.
				boolean found = false;
				for (int i = 0; i < appDTO.getProject().getPartners().size(); i++) {
					Integer partnerId = appDTO.getProject().getPartners().get(i).getId();
					if (partnerId != null && partnerId.equals(appDTO.getPartner().getId())) {
						appDTO.getProject().getPartners().set(i, appDTO.getPartner());
						found = true;
						break;
					}
				}
				if (!found) {
					appDTO.getProject().getPartners().add(appDTO.getPartner());
				}
			}
			
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_INFO,
							uiConfig.getValue("application.form.message.partnerSaved.label"),
							uiConfig.getValue("application.form.message.partnerSaved.label")));
		}catch (Exception e) {
			// Both branches show the same message and log with the project id. A
			// StaleObjectStateException as direct cause, Hibernate's version conflict, skips
			// printing the stack trace.
			if (e.getCause() !=null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
				FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							uiConfig.getValue("application.form.message.partnerSaveFailed.label"),
							uiConfig.getValue("application.form.message.partnerSaveFailed.label")));
				LogUtil.errorLog(LogUtil.ERROR,userSession.getUser(), this.getClass().getName(), e, appDTO.getProject().getId());
			}else {
				e.printStackTrace();
				FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							uiConfig.getValue("application.form.message.partnerSaveFailed.label"),
							uiConfig.getValue("application.form.message.partnerSaveFailed.label")));
				LogUtil.errorLog(LogUtil.ERROR,userSession.getUser(), this.getClass().getName(), e, appDTO.getProject().getId());
			}
		}
		
	}
	
	/**
	 * Saves every subpartner in order and replaces the list with the DTOs the service returns. It
	 * runs first in updatePartnerToDB, so a failure here stops the save before the partner itself
	 * is touched.
	 */
	private void saveSubpartners() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		List<SubpartnerDTO> subpartnerDTOs = appDTO.getPartner().getSubpartners();
		List<SubpartnerDTO> newSubpartnerDTOs = new ArrayList<>();
		for (SubpartnerDTO subpartnerDTO : subpartnerDTOs) {
			newSubpartnerDTOs.add(partnerService.saveSubpartner(subpartnerDTO, appDTO.getProject().getId(), 
					appDTO.getProject().getTitle(), userSession.getUserId(), userSession.getUser()));
		}
		// A new list is set on the partner, so the returned DTOs replace the edited ones.
		appDTO.getPartner().setSubpartners(newSubpartnerDTOs);
		appDTO.getProject().setMrChecked(false);
	}

	/**
	 * Deletes the current partner and its additional texts. A lead partner also clears the
	 * project's lead, and partner numbers are reset. The finally block reloads partners, switches
	 * to the list, updates state and rebuilds the budget and cost overviews, whether or not the
	 * deletion succeeded.
	 */
	public void removePartnerFromDB() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		try {
			// Built before the deletion from the partner's id. For example, id 42 selects every
			// additional text whose key ends with "P42".
			String suffix = "P" + appDTO.getPartner().getId();

			partnerService.deletePartner(
					appDTO.getPartner(), 
					appDTO.getProject(), 
					userSession.getUser(), 
					userSession.getUserId(), 
					appDTO.getProject().getTitle());
	
			// Uses the role still held by the DTO after deletion to decide whether the project
			// loses its lead partner.
			if (PartnerRole.LEADPARTNER.getValue().equals(appDTO.getPartner().getRole())){
				appDTO.setProject(projectService.setLP(appDTO.getProject(), null));
			}
			
			// Collected into a separate list first, so the map is not changed while its values are
			// being iterated.
			List<AdditionaltextDTO> alist = new LinkedList<AdditionaltextDTO>();
			for (AdditionaltextDTO item : appDTO.getAdditionaltextMap().values()) {
				if (item.getIdkey().endsWith(suffix)) {
					alist.add(item);
				}
			}
			projectService.removeAdditionalTexts(alist);
			for (AdditionaltextDTO item : alist) {
				appDTO.getAdditionaltextMap().remove(item.getIdkey());
			}
			
			// reset partner numbers:
			partnerService.updatePartnerNumbers(appDTO.getProject().getId(),appDTO.getPartner().getRole() , 
					appDTO.getPartner().getRole(), 
					appDTO.getPartner().getPartnerNumber(), appDTO.getPartner().getPartnerNumber());

		} catch (Exception ex) {
			// Any failure only prints and shows a message; the finally block still runs.
			ex.printStackTrace();
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							uiConfig.getValue("application.form.message.partnerRemovalFailed.label"),
							uiConfig.getValue("application.form.message.partnerRemovalFailed.label")));
		}finally {
			// Reloads from the service, so the list reflects the database even after a failed
			// deletion.
			appDTO.getProject().setPartners(
					partnerService.getAllProjectPartner(appDTO.getProject().getId()));
			this.returnToList();
			
			applicationFlow.changeProjectState();
			
			Collections.sort(appDTO.getProject().getPartners(), dataCache.getPartnercomparator());
			// Marks the project for recalculation before the project budget is rebuilt.
			appDTO.getProject().setRecalculate(true);
			
			// The transient budget is checked before createProjectBudget builds the new budget for
			// the remaining partners.
			applicationFlow.checkTransientBudget();
			appDTO.setPbudget(projectService.createProjectBudget(appDTO, applicationFlow.getCalculateBudgetService()));
			appDTO.getProject().setCostOverviews(projectService.getCostOverviews(appDTO.getProject().getId()));
		}
	}

	/**
	 * Looks up cache entries for the first 5, 4, 3 and 2 characters of the id, skipping the
	 * 3-character prefix unless NUTS1 is enabled. After sorting, the first entry with a rate wins.
	 * For example, "DE212" with NUTS1 off tries "DE212", "DE21" and "DE"; if only "DE21" has 60,
	 * the result is 60. The id needs at least five characters, and the result is null when no
	 * level has a rate.
	 */
	private BigDecimal nutsCofinRate (String nuts3Id){
		List<NutsDTO> nuts = new ArrayList<NutsDTO>();
		Map<String ,NutsDTO> nutsMap = dataCache.getNutsMap();
		for (int i=5; i>=2; i--){
			if (i != 3 || applicationSettings.isNuts1Enabled()){
			nuts.add(nutsMap.get(nuts3Id.substring(0, i)));
			}
		}
		// most specific NUTS level first, missing entries last
		Collections.sort(nuts,new Comparator<NutsDTO>() {
			@Override
			public int compare(NutsDTO x, NutsDTO y) {
				if (x == null){
					if (y == null){
						return 0;
					}else{
						return 1;
					}
				}else{
					if (y == null){
						return -1;
					}else{
						// Orders longer ids first, so the most specific NUTS level is tried first.
						return y.getId().length() - x.getId().length();
					}
				}
			}
		});
		for (NutsDTO nut :nuts){
			if (nut != null && nut.getCofinancingrate() != null){
				return (nut.getCofinancingrate());
			}
		}
		return null;
	}
	
	/**
	 * Takes the axis from the cache, or from the service if the cache lacks it. Without an axis
	 * the fixed 80 is used. A fund whose name equals cofinancingSourceId, ignoring case, supplies
	 * its own rate; otherwise the axis rate is returned, which may be null.
	 */
	private BigDecimal priorityAxisCofinRate (Integer priorityAxisId, String cofinancingSourceId) {
		PriorityAxisDTO paxis = dataCache.getPriorityAxisMap().get(priorityAxisId);
		if (paxis == null) {
			paxis = projectService.getPriorityAxis(priorityAxisId);
		}
		if (paxis == null) {
			return new BigDecimal(80);
		}
		for (PriorityAxisHasFundDTO pHasF : paxis.getPriorityAxisHasFundDTOs()) {
			if (pHasF.getFund().getName().equalsIgnoreCase(cofinancingSourceId)) {
				return pHasF.getCofinancingrate();
			}
		}
		return paxis.getCofinancingrate();
	}
	
	private  BigDecimal smallAndMediumCofingRate (PartnerDTO partner){
		// A null return means no SME limit, and minCofinRate skips it.
		if (partner.getIssme() != null && partner.getIssme() == true){
			return new BigDecimal(50);
		}else{
			return null;
		}
	}
	
	/**
	 * Ignores nulls and values above 100, since min starts at 100. It returns the lowest remaining
	 * rate, or 0 when none qualifies. For example, (60, 80, null) gives 60, and (null, 120, null)
	 * gives 0.
	 */
	private BigDecimal minCofinRate(BigDecimal...rates){
		boolean found = false;
		BigDecimal min = new BigDecimal(100);
		for(int i = 0; i <rates.length;i++ ){
			if (rates[i] != null) {
				if (rates[i].compareTo(min)<=0){
					min = rates[i];
					found = true;
				}
			}
		}
		return found ? min : new BigDecimal(0);
	}

	/**
	 * Combines the NUTS, priority-axis and SME caps, raises a negative result to 0, and lowers the
	 * partner's stored rate when it exceeds the cap. For example, caps 75, 80 and 50 give 50, and
	 * a partner at 60 is set to 50. Because of that side effect, calling this getter can change
	 * the partner. The partner's rate must not be null for the final comparison.
	 */
	public BigDecimal getCofinRateMax(){
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		BigDecimal nutsCofinRate = nutsCofinRate(appDTO.getPartner().getNuts_id());
		BigDecimal priorityAxisCofinRate = priorityAxisCofinRate(appDTO.getProject().getPriorityAxisId(),appDTO.getPartner().getCofinancingsource_id());
		BigDecimal smallAndMediumCofingRate = smallAndMediumCofingRate(appDTO.getPartner());
		
		BigDecimal rate = minCofinRate(nutsCofinRate, priorityAxisCofinRate, smallAndMediumCofingRate);
		
		if (rate.compareTo(new BigDecimal(0))<0) {
			rate = new BigDecimal(0);
		}
		
		if (rate.compareTo(appDTO.getPartner().getCofinancingrate()) < 0){
			appDTO.getPartner().setCofinancingrate(rate);
		}
		return rate;
	}
	
	/**
	 * With budgetList false the same list object is returned. Otherwise a new list leaves out
	 * associated-to-partner roles.
	 */
	public List<PartnerDTO> getNonAPPartners(List<PartnerDTO> originalList) {
		// decide if we need a filter
		if (budgetList == false) {
			return originalList;
		}
		else {
			List<PartnerDTO> newList = new LinkedList<PartnerDTO>();
			for (PartnerDTO item : originalList) {
				if (!PartnerRole.ASSOCIATEDTOPARTNER.getValue().equals(item.getRole()))
					newList.add(item);
			}
			return newList;
		}
	}
	
	/**
	 * True when the helper's selected level-3 id matches no programme-area entry, including when
	 * that list is empty.
	 */
	public boolean notinProgrammRegion() {
		
		String nuts3Id = nutsHelper.getNuts3().getId();
		for (NutsDTO nut : programmeAreaNuts) {
			if (nut.getId().equals(nuts3Id)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Unboxes the call's allowprivate flag, so it must not be null.
	 */
	public boolean isPrivateAllowed() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		return appDTO.getProject().getApplicationCall().getAllowprivate();
	}
	
	/**
	 * True only for role "AP"; false when there is no partner or no role.
	 */
	public boolean isAssociated() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		if (appDTO .getPartner() == null) {
			return false;
		}
		if (appDTO.getPartner().getRole() == null) {
			return false;
		}
		return appDTO.getPartner().getRole().equals("AP") ? true : false;
	}
	
	public boolean assimilationEnabled() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		return appDTO.getProject().getApplicationCall().getEnableAssimilatedPartners();
	}
	
	/**
	 * A private flag is checked before a public one. An unknown status, or one with neither flag
	 * set, gives "".
	 */
	public String getLegalstatusType() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		LegalstatusDTO legalState = dataCache.getLegalstatMap().get(appDTO.getPartner().getLegalstatus_id());
		if (legalState != null) {
			if (Boolean.TRUE.equals(legalState.getIsprivate())) {
				return uiConfig.getValue("application.form.projectPartners.projectPartner.legalStatus.private.label");
			}
			if (Boolean.TRUE.equals(legalState.getIspublic())) {
				return uiConfig.getValue("application.form.projectPartners.projectPartner.legalStatus.public.label");
			}
		}
		return "";
	}
	
	/**
	 * Searches the subtypeofpartnerList field, so loadSubtypeList must have run for the current
	 * type. Only a subtype with a fixed legal status changes the partner; otherwise the legal
	 * status stays as chosen.
	 */
	public void updateLegalstatus() {
		ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
		
		SubtypeofpartnerDTO subtypeofpartnerDTO = null;
		
		if (appDTO.getPartner().getSubtypeofpartnerId() != null) {
			for (SubtypeofpartnerDTO item : subtypeofpartnerList) {
				if (item.getId() == appDTO.getPartner().getSubtypeofpartnerId().intValue()) {
					subtypeofpartnerDTO = item;
					break;
				}
			}
		}
		
		if (subtypeofpartnerDTO != null) {
			if (subtypeofpartnerDTO.getFixedlegalstatusid() != null) {
				appDTO.getPartner().setLegalstatus_id(subtypeofpartnerDTO.getFixedlegalstatusid());
			}
		}
	}
	
	/**
	 * Prefers the label for the user's session language, then the type's own label, then "".
	 */
	public String getPartypeLabel(TypeofpartnerDTO typeofpartnerDTO) {
		if (typeofpartnerDTO == null) return "";
		
		TypeofpartnerMlcDTO typeofpartnerMlc = typeofpartnerDTO.getTypeofpartnerMlcs().get(userSession.getLanguage());
		if (typeofpartnerMlc != null) {
			if (typeofpartnerMlc.getLabel() != null) {
				return typeofpartnerMlc.getLabel();
			}
		}
		if (typeofpartnerDTO.getLabel() == null) {
			return "";
		} else {
			return typeofpartnerDTO.getLabel();
		}
	}

	/**
	 * Same lookup order as getPartypeLabel, applied to subtypes.
	 */
	public String getSubPartypeLabel(SubtypeofpartnerDTO subtypeofpartnerDTO) {
		if (subtypeofpartnerDTO == null) return "";
		
		SubtypeofpartnerMlcDTO subtypeofpartnerMlc = subtypeofpartnerDTO.getSubtypeofpartnerMlcs().get(userSession.getLanguage());
		if (subtypeofpartnerMlc != null) {
			if (subtypeofpartnerMlc.getLabel() != null) {
				return subtypeofpartnerMlc.getLabel();
			}
		}
		if (subtypeofpartnerDTO.getLabel() == null) {
			return "";
		} else {
			return subtypeofpartnerDTO.getLabel();
		}
	}
	
	public boolean isListView() {
		return listView;
	}

	public void setListView(boolean listView) {
		this.listView = listView;
	}

	public PartnerDTO getSelectedPartner() {
		return this.selectedPartner;
	}

	public void setSelectedPartner(PartnerDTO selectedPartner) {
		this.selectedPartner = selectedPartner;
	}

	public boolean isViewMode() {
		return viewMode;
	}

	public void setViewMode(boolean viewMode) {
		this.viewMode = viewMode;
	}

	public boolean isHaveVAT() {
		return haveVAT;
	}

	public void setHaveVAT(boolean haveVAT) {
		this.haveVAT = haveVAT;
	}

	public List<CofinancingsourceDTO> getCofinList() {
		return cofinList;
	}

	public void setCofinList(List<CofinancingsourceDTO> cofinList) {
		this.cofinList = cofinList;
	}

	public List<RecovervatDTO> getRecovervatList() {
		return recovervatList;
	}

	public void setRecovervatList(List<RecovervatDTO> recovervatList) {
		this.recovervatList = recovervatList;
	}

	public List<LegalstatusDTO> getLegstatList() {
		return legstatList;
	}

	public void setLegstatList(List<LegalstatusDTO> legstatList) {
		this.legstatList = legstatList;
	}
	
	/**
	 * Returns the unfiltered list before init has built nutsHelper. Afterwards it keeps types
	 * without a NUTS code, plus types whose code starts with any of the helper's four selected
	 * level ids. For example, with country "DE" selected, a type bound to "DE21" is kept. If the
	 * partner's current type is filtered out, the getter changes it to the first remaining type
	 * and reloads the subtypes.
	 */
	public List<TypeofpartnerDTO> getPartypeList() {
		if (nutsHelper != null) {
			ApplicationDTO appDTO = (ApplicationDTO)EMSUtil.getFlowScopeVar("appDTO");
			String nuts0Id = nutsHelper.getNuts0Id();
			String nuts1Id = nutsHelper.getNuts1Id();
			String nuts2Id = nutsHelper.getNuts2Id();
			String nuts3Id = nutsHelper.getNuts3Id();
			
			List<TypeofpartnerDTO> filteredList = new LinkedList<>();
			boolean found = false;
			
			for (TypeofpartnerDTO item : partypeList) {
				if (item.getNuts() == null || item.getNuts().isEmpty()) {
					// if no nuts is set always add
					filteredList.add(item);
					// found records whether the partner's current type survived the filter.
					if (item.getId().equals(appDTO.getPartner().getPartnertype_id())) {
						found = true;
					}
				} else if (item.getNuts().startsWith(nuts0Id) ||	item.getNuts().startsWith(nuts1Id)
						|| item.getNuts().startsWith(nuts2Id) || item.getNuts().startsWith(nuts3Id)) {
					filteredList.add(item);
					if (item.getId().equals(appDTO.getPartner().getPartnertype_id())) {
						found = true;
					}
				}
			}
			
			// Not applied when the filtered list is empty; the partner then keeps its old type.
			if (!found && filteredList.size() > 0) {
				// if the type of partner which was set is not in the list anymore
				// we take the first element
				appDTO.getPartner().setPartnertype_id(filteredList.get(0).getId());
				loadSubtypeList();
			}
			
			return filteredList;
		}
		return partypeList;
	}

	public void setPartypeList(List<TypeofpartnerDTO> partypeList) {
		this.partypeList = partypeList;
	}

	public List<SubtypeofpartnerDTO> getSubtypeofpartnerList() {
		return subtypeofpartnerList;
	}

	public void setSubtypeofpartnerList(List<SubtypeofpartnerDTO> subtypeofpartnerList) {
		this.subtypeofpartnerList = subtypeofpartnerList;
	}

	public int getPartnerID() {
		return partnerID;
	}

	public void setPartnerID(int partnerID) {
		this.partnerID = partnerID;
	}

	public List<PartnerDTO> getPartnerList() {
		return partnerList;
	}

	public void setPartnerList(List<PartnerDTO> partnerList) {
		this.partnerList = partnerList;
	}

	public boolean isBudgetList() {
		return budgetList;
	}

	public void setBudgetList(boolean budgetList) {
		this.budgetList = budgetList;
	}

	/**
	 * The helper whose level-3 selection setPartnersNuts copies into the partner and
	 * notinProgrammRegion checks.
	 */
	public NutsHelper getNutsHelper() {
		return nutsHelper;
	}

	public void setNutsHelper(NutsHelper nutsHelper) {
		this.nutsHelper = nutsHelper;
	}
}
