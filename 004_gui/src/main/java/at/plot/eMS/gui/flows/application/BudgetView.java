/*
 * Backs the partner budget page of an application as a view-scoped Spring bean. init loads the
 * budget lines, the partner's sub budget lines, unit and staff types, workpackages and periods,
 * and puts the partner's budgets into budgetDTOListPartner, a map keyed by sub budget line,
 * workpackage and period. The pop-up handlers (createOrUpdate..., save..., exit...) stage
 * BudgetDTOs in fields and persist them through partnerService. They then rebuild
 * tableModelSubBudgetList, which the per-line total getters read. With flat rates on, recalculate
 * deletes the stored staff and office budgets, and recalculateAmount rebuilds one per workpackage
 * and period as a percentage of the other costs. Many entry points re-read the ApplicationDTO from
 * the flow variable "appDTO" and write it back after saving.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.ChangeRequestState;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.application.guiHelper.TableModelBudgetOverview;
import at.plot.eMS.gui.flows.application.guiHelper.TableModelSubBudgetList;
import at.plot.eMS.gui.guiComponents.GenericSelectableDataModel;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.hibernate.StaleObjectStateException;
import org.primefaces.context.RequestContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * One instance lives per JSF view, so the cached lists and flags below persist across AJAX
 * requests on one page and are rebuilt when the page is opened anew. It implements Serializable
 * because view-scoped state is stored with the view.
 */
@Component("budgetView")
@Scope(value = "view")
public class BudgetView implements Serializable {

	private static final long serialVersionUID = 1754105593429498265L;
	@Autowired
	private IPartnerService partnerService;
	@Autowired
	private IProjectService projectService;
	@Autowired
	private IUserSession userSession;
	@Autowired
	private ApplicationFlow applicationFlow;
	@Autowired
	private IUiConfig uiConfig;
	@Autowired
	private IApplicationSettings applicationSettings;
	@Autowired
	private IDataCache dataCache;
	
	/**
	 * Loaded flags guard the lazy loaders further down, so each reference list is fetched once per
	 * view. recalculateAmount calls the workpackage and period loaders again, and these flags turn
	 * those calls into no-ops.
	 */
	private Boolean budgetLineDTOLoaded;
	private Boolean unitTypeDTOLoaded;
	private Boolean workpackageDTOListLoaded;
	private Boolean periodDTOListLoaded;
	private Boolean staffTypeDTOLoaded;
	
	/**
	 * Holds the last object read from the flow variable "appDTO". getApplicationDTO overwrites it
	 * on every call, so methods that call getApplicationDTO first work on the flow's current
	 * object.
	 */
	private ApplicationDTO applicationDTO;
	/**
	 * The partner whose budget is edited. Its flat-rate flags (getFlatStaff, getFlatOffice) and
	 * its staff and office rates drive the flat-rate branches of the total getters and of
	 * recalculateAmount.
	 */
	private PartnerDTO partner;

	//all pop ups
	private String popUpTitle;
	private String popUpTitleSubBudgetLine;
	private String popUpTitleCalcBudget;
	/**
	 * Each marker tells the page whether one dialog is open. popUpOpenMarker is the single-budget
	 * form, SubBudgetLine the sub budget line form, Budget the budget-line total, WP the
	 * workpackage/period grid and Workpackage the workpackage total.
	 */
	private boolean popUpOpenMarker;
	private boolean popUpOpenMarkerSubBudgetLine;
	private boolean popUpOpenMarkerBudget;
	private boolean popUpOpenMarkerWP;
	private boolean popUpOpenMarkerWorkpackage;
	private boolean periodPreperation;
	/**
	 * Set by loadWorkpackageDTOList when a workpackage has the type
	 * applicationSettings.getWptyp1(). loadPeriodDTOList then moves period number 0 into
	 * periodDTOPreperationList. For that reason the workpackage list has to be loaded before the
	 * period list.
	 */
	private boolean wpPreperationExists;
	private boolean showAmountPerUnit;

	/**
	 * Each grid opener sets exactly one of these three, telling the page which dimension varies
	 * across the grid rows: periods, workpackages, or sub budget lines.
	 */
	private boolean showOverviewPeriod;
	private boolean showOverviewWorkpackage;
	private boolean showOverviewBudgetLine;
	/**
	 * The workpackage chosen in the page filter. The constructor default -1, or 0, makes
	 * unitBudgetLineAndSubBudgetLineLists include the budgets of every workpackage; any other
	 * value limits the table model to that workpackage.
	 */
	private Integer selectedWorkpackageId;
	private List<BudgetLineDTO> budgetLineDTOList;
	private List<TableModelSubBudgetList> tableModelSubBudgetList;
	/**
	 * The partner's sub budget lines as loaded from the service. The page tables show copies built
	 * in unitBudgetLineAndSubBudgetLineLists, not these objects.
	 */
	private List<SubBudgetLineDTO> subBudgetLineDTOList;
	private List<BudgetOverviewDTO> singleBudgetLineTotal;
	private List<BudgetOverviewDTO> workpackageTotalList;
	private List<UnitTypeDTO> unitTypeDTOList;
	private List<PeriodDTO> periodDTOList;
	/**
	 * Holds the periods with number 0. It is filled only when a preparation workpackage exists;
	 * otherwise every period stays in periodDTOList.
	 */
	private List<PeriodDTO> periodDTOPreperationList;
	/**
	 * Rows of the workpackage/period grid pop-up. The createOrUpdateWorkpackage variants replace
	 * it and saveBudgetDTOWP persists it.
	 */
	private List<BudgetDTO> budgetDTOListPopUp;
	/**
	 * Snapshot of amount per unit, units and total for each pop-up row, taken when the grid opens.
	 * saveBudgetDTOWP pairs it with budgetDTOListPopUp by index, so both lists must keep the same
	 * order and length until the save.
	 */
	private List<BudgetDTO> old_budgetDTOListPopUp;
	private Map<String, BudgetDTO> budgetDTOListPartner;
	private List<WorkpackageDTO> workpackageDTOList;
	private List<BudgetOverviewDTO> workpackageBudgetOverviewList;
	
	private Boolean isInitialized;
	private Integer wpPreperationId;
	
	/**
	 * True when the open grid belongs to a staff-function budget line. saveBudgetDTOWP resolves
	 * staff and unit type objects only in that case.
	 */
	private Boolean staffFunction;
	/**
	 * Form object of the sub budget line dialog. An existing line is edited as the same object.
	 */
	private SubBudgetLineDTO createSubBudgetLine;
	private List<StaffTypeDTO> staffTypeDTOList;
	
	/**
	 * Confirmation dialog state for the flat-rate checkboxes. selectedCheckBox holds the STAFF
	 * key, the OFFICE key or "BOTH"; activateCheckbox and abortCheckBoxUpdate branch on it.
	 */
	private Boolean showCheckBoxDialog;
	private String selectedCheckBox;
	private String checkBoxChangeText;
	
	private List<TableModelBudgetOverview> budgetWorkpackageList;			
	private List<TableModelBudgetOverview> budgetPeriodList;	
	private List<TableModelBudgetOverview> periodWorkpackageList;	
	/**
	 * Form object of the single-budget dialog. createOrUpdate either assigns the budget being
	 * edited or a new pre-filled one.
	 */
	private BudgetDTO createBudgetDTO;
	/**
	 * Set by calculateTotalForBudget when a product falls outside 0 to the configured maximum.
	 * notifyIfTotalBudgetExceedsRange shows a warning once and clears the flag, and the exit
	 * handlers clear it as well.
	 */
	private boolean totalBudgetExceedsRange;
	
	/**
	 * Ids of the staff and office budget lines and of the partner's sub budget line for each,
	 * filled by init and activateCheckbox. A sub budget line id of -1 means none was found, and
	 * flat budgets for that line are then not created.
	 */
	private Integer flatSubbudgetlineOfficeId;
	private Integer flatBudgetlineOfficeId;
	private Integer flatSubbudgetlineStaffId;
	private Integer flatBudgetlineStaffId;

	/**
	 * Staff and office budget lines found in init. activateCheckbox passes them to
	 * loadOrCreateSubbudgetline.
	 */
	private BudgetLineDTO staffBudgetLine;
	private BudgetLineDTO officeBudgetLine;
	/**
	 * Staff and unit type ids stamped on every generated flat budget.
	 */
	private Integer defaultStafftypeId;
	private Integer defaultUnittypeId;
	/**
	 * Bound values of the flat-rate checkboxes. flatCheckBoxVal serves office and the combined
	 * "both" box; flatCheckBoxValStaff serves staff.
	 */
	private boolean flatCheckBoxVal;
	private boolean flatCheckBoxValStaff;

	/**
	 * Set at the end of activateCheckbox. recalculate2 runs its rebuild only while this is set and
	 * clears it first, so the extra rebuild happens once.
	 */
	private boolean refreshView;
	
	/**
	 * The single period used when the call has a simplified budget.
	 * createCompleteBudgetDTOListForPartner then creates one budget for this period instead of one
	 * per period.
	 */
	private PeriodDTO simplifiedBudgetPeriod;
	
	/**
	 * Starts every list empty and every loaded flag false so that init fills them. The default
	 * staff and unit type ids are 1.
	 */
	public BudgetView() {
		isInitialized			= false;
		budgetLineDTOLoaded 	= false;
		unitTypeDTOLoaded 		= false;
		periodDTOListLoaded 	= false;
		workpackageDTOListLoaded = false;
		showAmountPerUnit		= false;
		popUpOpenMarker 		= false;
		popUpOpenMarkerWP 		= false;
		popUpOpenMarkerSubBudgetLine = false;
		createBudgetDTO 		= new BudgetDTO();
		budgetLineDTOList 		= new ArrayList<BudgetLineDTO>();
		singleBudgetLineTotal	= new ArrayList<BudgetOverviewDTO>();
		workpackageTotalList	= new ArrayList<BudgetOverviewDTO>();
		unitTypeDTOList			= new ArrayList<UnitTypeDTO>();
		periodDTOList 			= new ArrayList<PeriodDTO>();
		periodDTOPreperationList= new ArrayList<PeriodDTO>();
		tableModelSubBudgetList = new ArrayList<TableModelSubBudgetList>();
		subBudgetLineDTOList 	= new ArrayList<SubBudgetLineDTO>();
		workpackageBudgetOverviewList = new ArrayList<BudgetOverviewDTO>();
		workpackageDTOList		= new ArrayList<WorkpackageDTO>();
		selectedWorkpackageId	= -1;
		periodPreperation 		= false;
		wpPreperationExists		= false;
		wpPreperationId			= 0;
		staffFunction			= true;
		createSubBudgetLine	= new SubBudgetLineDTO();
		staffTypeDTOLoaded		= false;
		staffTypeDTOList		= new ArrayList<StaffTypeDTO>();
		checkBoxChangeText		= "";
		showCheckBoxDialog		= false;
		budgetDTOListPartner	= new HashMap<String, BudgetDTO>();
		old_budgetDTOListPopUp = new ArrayList<BudgetDTO>();
		staffBudgetLine			= new BudgetLineDTO();
		officeBudgetLine		= new BudgetLineDTO();
		defaultStafftypeId = 1;
		defaultUnittypeId = 1;
	}
	
	/**
	 * Runs the load sequence once per view. Budgets go into the map first, then budget lines, then
	 * sub budget lines, which need the budget lines to create automatic ones. Workpackages come
	 * before periods because the preparation split depends on the workpackage scan, and the table
	 * model comes last because it joins all of them.
	 */
	public void init() {
		if(!isInitialized) {
			applicationDTO = getApplicationDTO();
			// Copies the call's amount-per-unit switch, which the page reads through
			// isShowAmountPerUnit.
			showAmountPerUnit = applicationDTO.getProject().getApplicationCall().getBudgetamountperunit();
			partner = applicationDTO.getPartner();
			loadBudgetDTOList();
			loadBudgetLineList();
			loadSubBudgetLineList();
			loadUnitTypeDTOList();
			loadWorkpackageDTOList();
			loadPeriodDTOList();
			loadStaffTypeDTOList();

			// Builds the table model and runs calculateBudget before the flat-rate ids below are
			// looked up.
			unitBudgetLineAndSubBudgetLineLists();
			calculateBudget();
			isInitialized = true;

			// Finds the staff and office budget lines and the partner's existing sub budget line
			// for each. When loadSubbudgetline returns null, the id becomes -1, which disables
			// flat budget creation for that line.
			for(BudgetLineDTO blDTO : budgetLineDTOList) {
				if(BudgetLineTypes.STAFF.getKey().equals(blDTO.getKey())) {
					flatBudgetlineStaffId = blDTO.getId();
					staffBudgetLine = blDTO; 
					SubBudgetLineDTO sblstaff = partnerService.loadSubbudgetline(blDTO, partner, applicationDTO.getProject());
					if(sblstaff!=null) {
						flatSubbudgetlineStaffId = sblstaff.getId();
					} else {
						flatSubbudgetlineStaffId = -1;
					}
				}
				if(BudgetLineTypes.OFFICE.getKey().equals(blDTO.getKey())) {
					flatBudgetlineOfficeId = blDTO.getId();
					officeBudgetLine = blDTO; 
					SubBudgetLineDTO sbloffice = partnerService.loadSubbudgetline(blDTO, partner, applicationDTO.getProject());
					if(sbloffice!=null) {
						flatSubbudgetlineOfficeId = sbloffice.getId();
					} else {
						flatSubbudgetlineOfficeId = -1;
					}
				}
			}
			// Both checkbox values start false and take the partner's flags only when the call
			// enables flat rates. An office-only call leaves the staff box false.
			flatCheckBoxVal=false;
			flatCheckBoxValStaff=false;
			if(applicationDTO.getProject().getApplicationCall().getBudgetflatrates()) {
				if(applicationDTO.getProject().getApplicationCall().getBudgetflatofficeonly()) {
					flatCheckBoxVal = partner.getFlatOffice();
				} else {
					flatCheckBoxVal = partner.getFlatOffice();
					flatCheckBoxValStaff = partner.getFlatStaff();
				}
			}
			
			isInitialized = true;
			
			// With the isBYCZ setting and a call that allows flat rates for both staff and office,
			// the combined box starts ticked whatever the partner flag says.
			if(applicationSettings.isBYCZ() && getBothEnabled()) {
				flatCheckBoxVal = true;
			}
		}
	}
	
	/**
	 * checks if an accepted changerequest with a contracted state exists for this application
	 * @return boolean if a "contracted"-changerequest exists
	 */
	public boolean hasContractedChangeRequest() {
		// A change request counts only if it was accepted and either its accepted or declined
		// follow-up state is CONTRACTED. The loop stops at the first match, and an empty list
		// gives false.
		ApplicationDTO appDTO = getApplicationDTO();
		for(ChangerequestDTO changerequest : appDTO.getChangerequests()) {
			boolean result = true;
			// result starts true and is AND-ed with both tests, so one false test rejects this
			// change request.
			result &= ChangeRequestState.ACCEPTED.getKey().equals(changerequest.getDecisionState());
			result &= ProjectState.CONTRACTED.getKey().equals(changerequest.getStatusCrAccepted()) || ProjectState.CONTRACTED.getKey().equals(changerequest.getStatusCrDeclined());
			if (result) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Prepares the single-budget dialog. A given budget is edited as the same object. With null, a
	 * new BudgetDTO is pre-filled from the sub budget line, selectedWorkpackageId, the partner,
	 * the project and the budget line. When Utils.isEmpty rejects the selected workpackage, only
	 * an info message is shown and the dialog stays closed.
	 */
	public void createOrUpdate(final BudgetLineDTO budgetLineDTO, final SubBudgetLineDTO subBudgetLineDTO, final BudgetDTO createBudgetDTO) {		
		String labelText = uiConfig.getValue("application.form.budget.budgetFor.label") + " " + subBudgetLineDTO.getDescription();
		if(Utils.isEmpty(selectedWorkpackageId)){
			Utils.showInfoMessage(uiConfig.getValue("application.form.budget.missingWorkpackage.label"));
			return;
		}
		if(createBudgetDTO != null){
			this.createBudgetDTO = createBudgetDTO;
			popUpTitle = uiConfig.getValue("application.form.budget.update.label") + " " + labelText;
		} else {
			this.createBudgetDTO = new BudgetDTO();
			this.createBudgetDTO.setSubbudgetlineId(subBudgetLineDTO.getId());
			this.createBudgetDTO.setWorkpackageId(selectedWorkpackageId);
			this.createBudgetDTO.setPartnerId(partner.getId());
			this.createBudgetDTO.setProject(applicationDTO.getProject());
			this.createBudgetDTO.setBudgetLineId(budgetLineDTO.getId());
			popUpTitle = uiConfig.getValue("application.form.budget.create.label") + " " + labelText;
		}		
		popUpOpenMarker = true; // intended for showing pop up
	}
	
	/**
	 * Opens the grid for one sub budget line and one workpackage, with one row per period. The
	 * title shows the workpackage label and the budget line label in the session language, or the
	 * line key when no label exists. The sub budget line description is appended unless the call
	 * is loaded and does not set individual sub budget lines.
	 */
	public void createOrUpdateWorkpackage(final BudgetLineDTO budgetLineDTO, final SubBudgetLineDTO subBudgetLineDTO, final Integer workpackageId) {		
		applicationDTO = getApplicationDTO();
		String labelText = "";
		if(budgetLineDTO.getBudgetLineMlcDTO().containsKey(userSession.getLanguage())){
		   labelText = uiConfig.getValue("application.form.budget.workpackageBudgetFor.label") + " '"  + getWorkPackageLabel(workpackageId) + "' - '" + budgetLineDTO.getBudgetLineMlcDTO().get(userSession.getLanguage()).getLabel();
		   if(applicationDTO!=null && applicationDTO.getProject()!=null && applicationDTO.getProject().getApplicationCall()!=null &&
				   !Boolean.TRUE.equals(applicationDTO.getProject().getApplicationCall().getBudgetindividualsubbudgetlines())) {
			labelText += "'";   
		   } else {
		   labelText += " ("+subBudgetLineDTO.getDescription()+")'";
		   }
		}
		else{
		   labelText = uiConfig.getValue("application.form.budget.workpackageBudgetFor.label") + " '"  + getWorkPackageLabel(workpackageId) + "' - '" + budgetLineDTO.getKey();			
		   if(applicationDTO!=null && applicationDTO.getProject()!=null && applicationDTO.getProject().getApplicationCall()!=null &&
				   !Boolean.TRUE.equals(applicationDTO.getProject().getApplicationCall().getBudgetindividualsubbudgetlines())) {
			labelText += "'";   
		   } else {
		   labelText += " ("+subBudgetLineDTO.getDescription()+")'";
		   }
		}
		// Cleared before the workpackage check, so a rejected workpackage leaves an empty grid
		// instead of the rows of the previous pop-up.
		budgetDTOListPopUp = new ArrayList<BudgetDTO>();
		if(Utils.isEmpty(workpackageId)){
			Utils.showInfoMessage(uiConfig.getValue("application.form.budget.missingWorkpackage.label"));
			return;
		}
						
		//Shows "dialog/popup" for period
		staffFunction = isStaffFunction(budgetLineDTO.getKey());
		// A preparation workpackage gets rows for the preparation periods (number 0) instead of
		// the regular periods.
		Boolean isWorkpackagePreparation = false;
		if(WorkpackageType.PREPARATION.getType().equals(getWorkPackageDTO(workpackageId).getType())){
			isWorkpackagePreparation = true;
		}
		// The period is null here, so createCompleteBudgetDTOListForPartner takes its period
		// branch. That branch creates and saves any missing budget and returns new rows first,
		// followed by the existing ones.
		budgetDTOListPopUp = createCompleteBudgetDTOListForPartner(subBudgetLineDTO.getId(), workpackageId, null, null, isWorkpackagePreparation);
		// The snapshot is taken right after loading, so saveBudgetDTOWP can detect which rows the
		// user edited.
		old_budgetDTOListPopUp = createBudgetDTOListCopy(budgetDTOListPopUp);
		popUpTitle = uiConfig.getValue("application.form.budget.update.label") + " " + labelText;	
		showOverviewPeriod = true;
		showOverviewWorkpackage = false;
		showOverviewBudgetLine = false;			
		popUpOpenMarkerWP = true; // intended for showing pop up
	}

	/**
	 * Clears old_budgetDTOListPopUp, refills it with copies of amount per unit, units and total of
	 * each row, and returns it. It iterates the field budgetDTOListPopUp, and every caller here
	 * passes that same field. Keeping copies lets the save compare against the values as they were
	 * before the page edited the original objects.
	 */
	private List<BudgetDTO> createBudgetDTOListCopy(
			List<BudgetDTO> budgetDTOListPopUp2) {
		if(old_budgetDTOListPopUp==null) old_budgetDTOListPopUp = new ArrayList<BudgetDTO>();
		old_budgetDTOListPopUp.clear();
		for(BudgetDTO original : budgetDTOListPopUp) {
			BudgetDTO copy = new BudgetDTO();
			copy.setAmountperunit(original.getAmountperunit());
			copy.setUnits(original.getUnits());
			copy.setTotal(original.getTotal());
			old_budgetDTOListPopUp.add(copy);
		}
		return old_budgetDTOListPopUp;
	}

	/**
	 * Opens the grid for one sub budget line and one period, with one row per workpackage. Whether
	 * the period is a preparation period decides which workpackages get new rows: only the
	 * preparation workpackage, or every other workpackage.
	 */
	public void createOrUpdateWorkpackage(final BudgetLineDTO budgetLineDTO, final Integer periodId, final SubBudgetLineDTO subBudgetLineDTO) {		
		String labelText = uiConfig.getValue("application.form.budget.dialog.period.label") + " " + getPeriodDTO(periodId).getPeriodNumber();	
		budgetDTOListPopUp = new ArrayList<BudgetDTO>();
		if(Utils.isEmpty(periodId)){
			Utils.showInfoMessage(uiConfig.getValue("application.form.budget.missingPeriod.label"));
			return;
		}
		
		staffFunction = isStaffFunction(budgetLineDTO.getKey());
		Boolean isPreperationPeriod = false;
		// A match in the preparation periods sets the flag that
		// createCompleteBudgetDTOListForPartner uses to pick the workpackage type.
		for(PeriodDTO dto : periodDTOPreperationList){
			if(dto.getId().equals(periodId)){
				isPreperationPeriod=true;
			}
		}
		// Only the workpackage id is null, so the workpackage branch runs.
		budgetDTOListPopUp = createCompleteBudgetDTOListForPartner(subBudgetLineDTO.getId(), null, periodId, isPreperationPeriod, null);
		old_budgetDTOListPopUp = createBudgetDTOListCopy(budgetDTOListPopUp);
		popUpTitle = uiConfig.getValue("application.form.budget.update.label") + " " + labelText;
		
		showOverviewPeriod = false;
		showOverviewWorkpackage = true;
		showOverviewBudgetLine = false;	
		
		popUpOpenMarkerWP = true; // intended for showing pop up
	}
	
	/**
	 * Opens the grid for one workpackage and one period, with one row per sub budget line across
	 * all budget lines.
	 */
	public void createOrUpdateWorkpackage(final Integer periodId, final Integer workpackageId) {		
		String labelText = uiConfig.getValue("application.form.budget.dialog.period.label") + " " + getPeriodDTO(periodId).getPeriodNumber();	
		old_budgetDTOListPopUp = budgetDTOListPopUp;
		budgetDTOListPopUp = new ArrayList<BudgetDTO>();
		if(Utils.isEmpty(periodId)){
			Utils.showInfoMessage(uiConfig.getValue("application.form.budget.missingPeriod.label"));
			return;
		}
		// The sub budget line id is null, so the sub budget line branch runs. It already leaves
		// out office and staff rows when the partner uses the matching flat rate.
		budgetDTOListPopUp = createCompleteBudgetDTOListForPartner(null, workpackageId, periodId, null, null);
		// Also drops rows whose budget line id equals BudgetLineTypes.OFFICE.getId() when flat
		// office is on. Iterator.remove is used so the list can shrink during the loop without a
		// ConcurrentModificationException.
		if(partner.getFlatOffice()!=null&&partner.getFlatOffice()) {
			//flat rate for office is used > office budgets are removed from the list
			Iterator<BudgetDTO> it = budgetDTOListPopUp.iterator();
			while(it.hasNext()) {
				BudgetDTO budget = it.next();
				if(budget.getBudgetLineId().equals(BudgetLineTypes.OFFICE.getId())) {
					it.remove();
				}
			}
		}
		// Sorting groups the rows by budget line and then sub budget line, with rows without an id
		// last. The snapshot must be taken after sorting because saveBudgetDTOWP pairs rows with
		// it by index.
		Collections.sort(budgetDTOListPopUp, comparatorBudget);
		old_budgetDTOListPopUp = createBudgetDTOListCopy(budgetDTOListPopUp);
		popUpTitle = uiConfig.getValue("application.form.budget.update.label") + " " + labelText;
		
		showOverviewPeriod = false;
		showOverviewWorkpackage = false;
		showOverviewBudgetLine = true;			
		
		popUpOpenMarkerWP = true; // intended for showing pop up
	}
	
	/**
	 * Budgets without an id sort after those with one. Otherwise budgets sort by budget line id,
	 * and within one budget line by sub budget line id.
	 */
	private static final Comparator<BudgetDTO> comparatorBudget = new Comparator<BudgetDTO>() {
        @Override
        public int compare(BudgetDTO b1, BudgetDTO b2) {
        	if(b1.getId() == null) {
        		if(b2.getId() == null) {
        			return 0;
        		}
        		return 1;
        	}
        	if(b2.getId() == null) {
        		return -1;
        	}
            if(b1.getBudgetLineId() == b2.getBudgetLineId()) {
                return b1.getSubbudgetlineId().compareTo(b2.getSubbudgetlineId());
            } else {
            	return b1.getBudgetLineId().compareTo(b2.getBudgetLineId());
            }
        }
    };

    /**
     * Creates the list of budget DTOs of this partner for the given subbudgetline, workpackage and period.
     * Budgets which already exist in the partner budget map are taken over, missing ones are created and saved.
     * 
     * If one of the parameters (subBudgetLineId, workpackageId, periodId) is null, the budgetDTOs for all its possible values are created
     * 
     * @param subBudgetLineId
     * @param workpackageId
     * @param periodId
     * @param isWorkpackagePreperation 
     * @return
     */
	private List<BudgetDTO> createCompleteBudgetDTOListForPartner(final Integer subBudgetLineId, final Integer workpackageId, final Integer periodId, final Boolean isPeriodPreperation, final Boolean isWorkpackagePreperation) {
		// Exactly one of the three ids is meant to be null, and that one picks the branch; each
		// branch returns an empty list when another id is empty as well. A budget found in
		// budgetDTOListPartner goes to existingBudgetList. A missing one is created with one unit,
		// put in the map and added to createdBudgetList. Afterwards the new budgets are saved,
		// reloaded for their versions and followed by the existing ones.
		applicationDTO = getApplicationDTO();
		// A simplified-budget call replaces the per-period rows of the period branch with a single
		// row for simplifiedBudgetPeriod.
		boolean isSimplifiedBudget = applicationDTO.getProject().getApplicationCall().isUsesimplifiedbudget();
		List<BudgetDTO> createdBudgetList = new ArrayList<BudgetDTO>();		
		List<BudgetDTO> existingBudgetList = new ArrayList<BudgetDTO>();		
		
		// Sub budget line branch: builds one row per sub budget line of the partner for the given
		// workpackage and period.
		if(Utils.isEmpty(subBudgetLineId)){			
			if(Utils.isEmpty(workpackageId) || Utils.isEmpty(periodId)){
				return createdBudgetList;
			} 
			for(SubBudgetLineDTO subBudget : subBudgetLineDTOList){
				BudgetDTO budgetHelper = new BudgetDTO();					
				boolean existing = false;
				// A budget counts as existing only when the map holds one with an id. A missing
				// entry, or one without an id, leads to a new budget that replaces the map entry
				// for that key.
				if(Utils.isEmpty(getBudgetDTOKey(subBudget.getId(), workpackageId, periodId).getId())){
					budgetHelper.setPeriod(getPeriodDTO(periodId));
					budgetHelper.setPartnerId(partner.getId());
					budgetHelper.setProject(applicationDTO.getProject());
					budgetHelper.setSubbudgetlineId(subBudget.getId());
					budgetHelper.setBudgetLineId(subBudget.getBudgetLineDTO().getId());
					budgetHelper.setWorkpackageId(workpackageId);		
					budgetHelper.setUnits(BigDecimal.ONE);							
					// Only this branch also appends the new budget to the sub budget line's own
					// budget list.
					subBudget.getBudgetDTOList().add(budgetHelper);
					budgetDTOListPartner.put(createBudgetDTOKey(subBudget.getId(), workpackageId, periodId), budgetHelper);
				} else {
					existing=true;
					budgetHelper = getBudgetDTOKey(subBudget.getId(), workpackageId, periodId);
				}
				// Office rows are kept only without flat office, and staff rows only without flat
				// staff. Rows left out are still created and put in the map, but they are not
				// saved because they never reach createdBudgetList.
				if(isOfficeById(budgetHelper.getBudgetLineId()) ) {
					if(!partner.getFlatOffice()) {
						if(existing) {
							existingBudgetList.add(budgetHelper);
						} else {
							createdBudgetList.add(budgetHelper);
						}
					}
				} else if(isStaffFunctionById(budgetHelper.getBudgetLineId())) {
					if(!partner.getFlatStaff()) {
						if(existing) {
							existingBudgetList.add(budgetHelper);
						} else {
							createdBudgetList.add(budgetHelper);
						}
					}
				} else {
					if(existing) {
						existingBudgetList.add(budgetHelper);
					} else {
						createdBudgetList.add(budgetHelper);
					}
				}
			}		
		} 
		// Workpackage branch: builds one row per workpackage for the given sub budget line and
		// period.
		if(Utils.isEmpty(workpackageId)){
			if(Utils.isEmpty(subBudgetLineId) || Utils.isEmpty(periodId)){
				return createdBudgetList;
			}
			for(WorkpackageDTO wp : workpackageDTOList){
				//look for existing budget is done for workpackage -->should not create a new, otherwise it could be that several budgets for one workpackage exists
				if(Utils.isEmpty(getBudgetDTOKey(subBudgetLineId, wp.getId(), periodId).getId())){
					//generate an new budget only for preperation workpackages, if the period is in preperation category (periods 0 means preperation)
					if(isPeriodPreperation){
						if(WorkpackageType.PREPARATION.getType().equals(wp.getType())){
							BudgetDTO budgetHelper = new BudgetDTO();
							budgetHelper.setPeriod(getPeriodDTO(periodId));
							budgetHelper.setPartnerId(partner.getId());
							budgetHelper.setProject(applicationDTO.getProject());
							budgetHelper.setSubbudgetlineId(subBudgetLineId);
							budgetHelper.setBudgetLineId(getSubBudgetLineById(subBudgetLineId).getBudgetLineDTO().getId());
							budgetHelper.setWorkpackageId(wp.getId());
							budgetHelper.setUnits(BigDecimal.ONE);
							budgetDTOListPartner.put(createBudgetDTOKey(subBudgetLineId, wp.getId(), periodId), budgetHelper);					
							createdBudgetList.add(budgetHelper);
							//if there is a preperation workpackage --> this is only one
							break;
						}
					}
					//generate an new budget only for standard/default workpackages, if the period is NOT in preperation category (periods 0 means preperation)
					else{
						if(!WorkpackageType.PREPARATION.getType().equals(wp.getType())){
							BudgetDTO budgetHelper = new BudgetDTO();
							budgetHelper.setPeriod(getPeriodDTO(periodId));
							budgetHelper.setPartnerId(partner.getId());
							budgetHelper.setProject(applicationDTO.getProject());
							budgetHelper.setSubbudgetlineId(subBudgetLineId);
							budgetHelper.setBudgetLineId(getSubBudgetLineById(subBudgetLineId).getBudgetLineDTO().getId());
							budgetHelper.setWorkpackageId(wp.getId());
							budgetHelper.setUnits(BigDecimal.ONE);
							budgetDTOListPartner.put(createBudgetDTOKey(subBudgetLineId, wp.getId(), periodId), budgetHelper);					
							createdBudgetList.add(budgetHelper);
						}
					}
				}else{
					//budget exist already for the workpackage, then add the existing one
					existingBudgetList.add(getBudgetDTOKey(subBudgetLineId, wp.getId(), periodId));
				}
			}
		} 
		// Period branch: builds one row per period for the given sub budget line and workpackage,
		// or a single row for simplifiedBudgetPeriod when the call uses a simplified budget.
		if(Utils.isEmpty(periodId)){
			if(Utils.isEmpty(subBudgetLineId) || Utils.isEmpty(workpackageId)){
				return createdBudgetList;
			}			
			// A preparation workpackage draws its periods from periodDTOPreperationList; other
			// workpackages use periodDTOList.
			if(isWorkpackagePreperation){
				if(!isSimplifiedBudget) {
					for(PeriodDTO dto : periodDTOPreperationList){
						//look for existing budget is done for period --> should not create a new, otherwise it could be that several budgets for one period exists
						if(Utils.isEmpty(getBudgetDTOKey(subBudgetLineId, workpackageId, dto.getId()).getId())){
							BudgetDTO budgetHelper = new BudgetDTO();
							budgetHelper.setPeriod(dto);
							budgetHelper.setPartnerId(partner.getId());
							budgetHelper.setProject(applicationDTO.getProject());
							budgetHelper.setSubbudgetlineId(subBudgetLineId);
							budgetHelper.setBudgetLineId(getSubBudgetLineById(subBudgetLineId).getBudgetLineDTO().getId());
							budgetHelper.setWorkpackageId(getWorkPackageDTO(workpackageId).getId());
							budgetHelper.setUnits(BigDecimal.ONE);
							budgetDTOListPartner.put(createBudgetDTOKey(subBudgetLineId, workpackageId, dto.getId()), budgetHelper);					
							createdBudgetList.add(budgetHelper);
						}else{
							//budget exist already for the workpackage, then add the existing one
							existingBudgetList.add(getBudgetDTOKey(subBudgetLineId, workpackageId, dto.getId()));
						}
					}
				} else {
					// Simplified budget: looks up or creates the one budget for
					// simplifiedBudgetPeriod only.
					if(Utils.isEmpty(getBudgetDTOKey(subBudgetLineId, workpackageId, simplifiedBudgetPeriod.getId()).getId())){
						BudgetDTO budgetHelper = new BudgetDTO();
						budgetHelper.setPeriod(simplifiedBudgetPeriod);
						budgetHelper.setPartnerId(partner.getId());
						budgetHelper.setProject(applicationDTO.getProject());
						budgetHelper.setSubbudgetlineId(subBudgetLineId);
						budgetHelper.setBudgetLineId(getSubBudgetLineById(subBudgetLineId).getBudgetLineDTO().getId());
						budgetHelper.setWorkpackageId(getWorkPackageDTO(workpackageId).getId());
						budgetHelper.setUnits(BigDecimal.ONE);
						budgetDTOListPartner.put(createBudgetDTOKey(subBudgetLineId, workpackageId, simplifiedBudgetPeriod.getId()), budgetHelper);					
						createdBudgetList.add(budgetHelper);
					}else{
						//budget exist already for the workpackage, then add the existing one
						existingBudgetList.add(getBudgetDTOKey(subBudgetLineId, workpackageId, simplifiedBudgetPeriod.getId()));
					}
				}
			}	 
			else{
				if(!isSimplifiedBudget) {
					for(PeriodDTO dto : periodDTOList){
						//look for existing budget is done for period --> should not create a new, otherwise it could be that several budgets for one period exists
						if(Utils.isEmpty(getBudgetDTOKey(subBudgetLineId, workpackageId, dto.getId()).getId())){
							BudgetDTO budgetHelper = new BudgetDTO();
							budgetHelper.setPeriod(dto);
							budgetHelper.setPartnerId(partner.getId());
							budgetHelper.setProject(applicationDTO.getProject());
							budgetHelper.setSubbudgetlineId(subBudgetLineId);
							budgetHelper.setBudgetLineId(getSubBudgetLineById(subBudgetLineId).getBudgetLineDTO().getId());
							budgetHelper.setWorkpackageId(getWorkPackageDTO(workpackageId).getId());
							budgetHelper.setUnits(BigDecimal.ONE);
							budgetDTOListPartner.put(createBudgetDTOKey(subBudgetLineId, workpackageId, dto.getId()), budgetHelper);					
							createdBudgetList.add(budgetHelper);
						}else{
							//budget exist already for the workpackage, then add the existing one
							existingBudgetList.add(getBudgetDTOKey(subBudgetLineId, workpackageId, dto.getId()));
						}
					}
				}else {
					if(Utils.isEmpty(getBudgetDTOKey(subBudgetLineId, workpackageId, simplifiedBudgetPeriod.getId()).getId())){
						BudgetDTO budgetHelper = new BudgetDTO();
						budgetHelper.setPeriod(simplifiedBudgetPeriod);
						budgetHelper.setPartnerId(partner.getId());
						budgetHelper.setProject(applicationDTO.getProject());
						budgetHelper.setSubbudgetlineId(subBudgetLineId);
						budgetHelper.setBudgetLineId(getSubBudgetLineById(subBudgetLineId).getBudgetLineDTO().getId());
						budgetHelper.setWorkpackageId(getWorkPackageDTO(workpackageId).getId());
						budgetHelper.setUnits(BigDecimal.ONE);
						budgetDTOListPartner.put(createBudgetDTOKey(subBudgetLineId, workpackageId, simplifiedBudgetPeriod.getId()), budgetHelper);					
						createdBudgetList.add(budgetHelper);
					}else{
						//budget exist already for the workpackage, then add the existing one
						existingBudgetList.add(getBudgetDTOKey(subBudgetLineId, workpackageId, simplifiedBudgetPeriod.getId()));
					}
				}
			}				
		} 
		// Before saving, each new budget's staff and unit type ids are resolved to cached objects.
		// Null or -1 clears both the id and the object.
		try {	
			for(BudgetDTO budget: createdBudgetList){			
				if(budget.getStaffTypeDTOId()!=null &&budget.getStaffTypeDTOId()!=-1){
					budget.setStaffTypeDTO(getStaffType(budget.getStaffTypeDTOId()));
				}
				else {
					budget.setStaffTypeDTO(null);
					budget.setStaffTypeDTOId(null);
				} 
				if(budget.getUnitTypeDTOId()!=null&&budget.getUnitTypeDTOId()!=-1){ 
					budget.setUnitTypeDTO(getUnitType(budget.getUnitTypeDTOId()));
				}
				else {
					budget.setUnitTypeDTO(null);
					budget.setUnitTypeDTOId(null);
				}
			}			
			// Saves only the new budgets; the existing ones are appended afterwards without being
			// saved.
			partnerService.saveBudgetList(createdBudgetList, applicationDTO.getProject(), userSession.getUserId(), userSession.getUser());
			// createdBudgetList is replaced by the result of loadBudgetListVersion. The objects
			// put in budgetDTOListPartner above are not updated in this method.
			createdBudgetList = partnerService.loadBudgetListVersion(createdBudgetList);
			createdBudgetList.addAll(existingBudgetList); 
			// Re-reads the project version after the write, as the other save paths in this class
			// do.
			applicationDTO.getProject().setVersion(
					this.projectService.getVersionById(applicationDTO.getProject()
							.getId()));
		} catch(Exception e) {
			// A StaleObjectStateException cause signals a Hibernate optimistic-lock conflict and
			// is shown to the user; other errors are only logged. Either way the method returns
			// createdBudgetList as it stands, which lacks the existing budgets when the failure
			// came before they were appended.
			if(e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
				Utils.showErrorMessage(uiConfig.getValue("application.form.message.projectAlreadySaved.label"));
			} else {
				Integer projectId = null;
                if (applicationDTO != null && applicationDTO.getProject() != null) {
				    projectId	= applicationDTO.getProject().getId();
                }
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, projectId);
			}
		}
		return createdBudgetList;
	}
	
	/**
	 * check if the assigned budgetLine is office
	 * @param budgetLineId
	 * @return
	 */
	private boolean isOfficeById(final Integer budgetLineId){
		return BudgetLineTypes.isOffice(budgetLineId);
	}	
	
	/**
	 * Show if the workpackage is of type PREPARATION
	 * 
	 * @param workpackage
	 * @return
	 */
	public Boolean showOnlyIfPreperation(final WorkpackageDTO workpackage) {
		if(WorkpackageType.PREPARATION.getType().equals(workpackage.getType())){
			return true;
		}
		return false;
	}

	/**
	 * Show if the period is period 0
	 * 
	 * @param period
	 * @return
	 */
	public Boolean showIfPeriodNull(final PeriodDTO period) {
		if(period.getPeriodNumber() == 0){ 
			return true;
		}
		return false;
	}	
	
	/**
	 * Get the budget line label (from mlc)
	 * depending on the user language
	 * 
	 * @param budgetLineDTO
	 * @return
	 */
	public String getBudgetLineLabel(final BudgetLineDTO budgetLineDTO) {		
		// Returns the label in the session language, or the technical key when that label is
		// missing.
		if(budgetLineDTO.getBudgetLineMlcDTO().size() > 0 && budgetLineDTO.getBudgetLineMlcDTO().containsKey(userSession.getLanguage())) {
			return budgetLineDTO.getBudgetLineMlcDTO().get(userSession.getLanguage()).getLabel();
		} 
		return budgetLineDTO.getKey();			
	}

	/**
	 * Get the budget line label (from mlc)
	 * depending on the user language
	 * 
	 * @param budgetLineDTOId
	 * @return
	 */
	public String getBudgetLineLabelById(final Integer budgetLineDTOId) {
		// Returns the label in the session language or the key for a known id, and an empty string
		// for an unknown id.
		for(BudgetLineDTO budgetLineDTO : budgetLineDTOList){
			if(budgetLineDTO.getId().equals(budgetLineDTOId)){
				if(budgetLineDTO.getBudgetLineMlcDTO().containsKey(userSession.getLanguage())) {
					return budgetLineDTO.getBudgetLineMlcDTO().get(userSession.getLanguage()).getLabel();
				} 
				return budgetLineDTO.getKey();		
			}
		}		
		return "";			
	}

	/**
	 * Get the sub budget line description depending on the id
	 * 
	 * @param subbudgetLineID
	 * @return
	 */
	public String getSubBudgetLineLabelById(final Integer subbudgetLineID) {
		for(SubBudgetLineDTO subBud : subBudgetLineDTOList){
			if(subBud.getId().equals(subbudgetLineID)){
				return subBud.getDescription();		
			}
		}		
		return "";			
	}
	
	/**
	 * Get the sub budget line depending on the id
	 * 
	 * @param subbudgetLineID
	 * @return
	 */
	public SubBudgetLineDTO getSubBudgetLineById(final Integer subbudgetLineID) {
		for(SubBudgetLineDTO subBud : subBudgetLineDTOList){
			if(subBud.getId().equals(subbudgetLineID)){
				return subBud;		
			}
		}		
		// An unknown id gives a new empty SubBudgetLineDTO, never null.
		return new SubBudgetLineDTO();	
	}	
	
	/**
	 * method is triggered to save budget element
	 */
	public void saveBudgetDTO() {
		// Saves the single-budget dialog. A failed validation skips the save but still rebuilds
		// the tables and runs recalculate below. A failed service call returns before any of that.
		applicationDTO = getApplicationDTO();
		if(createBudgetValidation()){
			//only for save to be sure that period is correct
			createBudgetDTO.setPeriod(getPeriodDTO(createBudgetDTO.getPeriod().getId()));
			//if no staff type is selected, save anyway
			if(Utils.isEmpty(createBudgetDTO.getStaffTypeDTOId())){
				createBudgetDTO.setStaffTypeDTO(null);
			}
			//if no unit type is selected, save anyway
			if(Utils.isEmpty(createBudgetDTO.getUnitTypeDTOId())){
				createBudgetDTO.setUnitTypeDTO(null);
			}
			// Null or -1 means no type, and then both the id and the object are cleared. Any other
			// id is looked up in the cached list, and an unknown id yields an empty DTO.
			if(createBudgetDTO.getStaffTypeDTOId()!=null &&createBudgetDTO.getStaffTypeDTOId()!=-1){
				createBudgetDTO.setStaffTypeDTO(getStaffType(createBudgetDTO.getStaffTypeDTOId()));
			}
			else {
				createBudgetDTO.setStaffTypeDTO(null);
				createBudgetDTO.setStaffTypeDTOId(null);
			} 
			if(createBudgetDTO.getUnitTypeDTOId()!=null&&createBudgetDTO.getUnitTypeDTOId()!=-1){
				createBudgetDTO.setUnitTypeDTO(getUnitType(createBudgetDTO.getUnitTypeDTOId()));
			}
			else {
				createBudgetDTO.setUnitTypeDTO(null);
				createBudgetDTO.setUnitTypeDTOId(null);
			}
			try {        
				// The project is flagged before the save, so a later calculateBudget reruns the
				// full calculation.
				applicationDTO.getProject().setRecalculate(true);
	            partnerService.saveBudget(createBudgetDTO, applicationDTO.getProject(), userSession.getUserId(), userSession.getUser());
	            applicationDTO.getProject().setVersion(
	            		this.projectService.getVersionById(applicationDTO.getProject()
	            				.getId()));
	        } catch(Exception e) {
	        	if(e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
	            	Utils.showErrorMessage(uiConfig.getValue("application.form.message.projectAlreadySaved.label"));
	            } else {
                    Integer projectId      = null;
	            	if (applicationDTO != null && applicationDTO.getProject() != null) {
	            		projectId	  = applicationDTO.getProject().getId();
	            	}
	                LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, projectId);

	            }
	            return;
	        }
			
			// After a successful save, the budget is stored under its key and appended to its sub
			// budget line's list, so totals that read the map see it without a reload.
			budgetDTOListPartner.put(createBudgetDTOKey(createBudgetDTO.getSubbudgetlineId(), createBudgetDTO.getWorkpackageId(), createBudgetDTO.getPeriod().getId()), createBudgetDTO);					
			for(SubBudgetLineDTO sub : subBudgetLineDTOList){
				if(sub.getId().equals(createBudgetDTO.getSubbudgetlineId())){
					sub.getBudgetDTOList().add(createBudgetDTO);
					break;
				}
			}
		   popUpOpenMarker = false;
		   // Writes the application back to the flow variable.
		   EMSUtil.setFlowScopeVar("appDTO", applicationDTO);
		   Utils.showInfoMessage(uiConfig.getValue("application.form.budget.saved.label"));
		}	
		// Runs whether or not the save happened: it rebuilds the table model, shows any pending
		// range warning, then lets recalculate regenerate the flat-rate budgets.
		unitBudgetLineAndSubBudgetLineLists();
		notifyIfTotalBudgetExceedsRange();
		recalculate();		
		applicationDTO.getProject().setMrChecked(false); //set mr checked to false so that mr info is re-checked in certain update situations during application process
	}	
	
	
	/**
	 * method is triggered to save the budget elements of the workpackage/period pop up
	 * and updates the flat rate budgets for staff and office of the changed budgets
	 */
	public void saveBudgetDTOWP() {
		// Each row whose amount per unit, units or total differs from the snapshot updates the
		// flat staff and office budgets of its workpackage and period in the map. Those flat
		// budgets are then saved together with all rows.
		applicationDTO = getApplicationDTO();
		List<BudgetDTO> flat_budgetDTOs = new ArrayList<BudgetDTO>();
		
		try {          
			int index = 0;
			for(BudgetDTO budget: budgetDTOListPopUp){	
				// Type objects are resolved only for staff budget lines; the other rows keep what
				// the page set.
				if(staffFunction){
					if(budget.getStaffTypeDTOId()!=null &&budget.getStaffTypeDTOId()!=-1){ 
						budget.setStaffTypeDTO(getStaffType(budget.getStaffTypeDTOId()));
					}
					else {
						budget.setStaffTypeDTO(null);
						budget.setStaffTypeDTOId(null);
					} 
					if(budget.getUnitTypeDTOId()!=null&&budget.getUnitTypeDTOId()!=-1){
						budget.setUnitTypeDTO(getUnitType(budget.getUnitTypeDTOId()));
					}
					else {
						budget.setUnitTypeDTO(null);
						budget.setUnitTypeDTOId(null);
					}					
				}
				
				// Rows are matched to the snapshot by position. The snapshot's amount, units and
				// total must be non-null for compareTo.
				BudgetDTO old_budget = old_budgetDTOListPopUp.get(index);
				if(old_budget != null && 
						(old_budget.getAmountperunit().compareTo(budget.getAmountperunit()) != 0 
							|| old_budget.getUnits().compareTo(budget.getUnits()) != 0
								|| old_budget.getTotal().compareTo(budget.getTotal()) != 0)) {
					final Integer workpackageId = budget.getWorkpackageId();
					BigDecimal amount_staff = BigDecimal.ZERO;
					// Flat staff amount is the other costs of this workpackage and period times
					// the staff rate, divided by 100 to the configured rounding places. For
					// example, base 10,000 and rate 20 give 200,000 / 100 = 2,000.
					if(partner.getFlatStaff()) {
						amount_staff = this.getStaffBase(budget.getWorkpackageId(), 
								budget.getPeriod().getId()).multiply(partner.getBudStaffRate()).divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode());
						
					} else {
						// Without flat staff, the entered staff total comes from
						// tableModelSubBudgetList. That model holds only the budgets of the
						// selected workpackage unless the selection is -1 or 0.
						amount_staff = this.getStaffAmount(budget.getWorkpackageId(), 
								budget.getPeriod().getId());
					}
						//create flat budget entry if option selected
						if(partner.getFlatStaff() && flatSubbudgetlineStaffId!=-1) {
							BudgetDTO budgetDTOforFlat = getBudgetDTOKey(flatSubbudgetlineStaffId, budget.getWorkpackageId(), budget.getPeriod().getId()); 
							budgetDTOforFlat.setSubbudgetlineId(flatSubbudgetlineStaffId);
							budgetDTOforFlat.setBudgetLineId(flatBudgetlineStaffId); 
							budgetDTOforFlat.setWorkpackageId(workpackageId);
							budgetDTOforFlat.setPeriod(budget.getPeriod());
							budgetDTOforFlat.setPartnerId(partner.getId());
							budgetDTOforFlat.setProject(applicationDTO.getProject());
							budgetDTOforFlat.setStaffTypeDTOId(defaultStafftypeId);
							budgetDTOforFlat.setUnitTypeDTOId(defaultUnittypeId);
							budgetDTOforFlat.setAmountperunit(amount_staff);
							budgetDTOforFlat.setTotal(amount_staff);
							budgetDTOforFlat.setUnits(new BigDecimal(1));
							budgetDTOListPartner.put(createBudgetDTOKey(budgetDTOforFlat.getSubbudgetlineId(), budgetDTOforFlat.getWorkpackageId(), budgetDTOforFlat.getPeriod().getId()), budgetDTOforFlat);					
							flat_budgetDTOs.add(budgetDTOforFlat);
						}
						if(partner.getFlatOffice() && flatSubbudgetlineOfficeId!=-1) {
							// Flat office amount is the staff amount times the office rate,
							// divided by 100. For example, staff 2,000 and rate 15 give 300.
							BigDecimal amount_office = amount_staff.multiply(partner.getBudOfficeRate()).divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode());
							BudgetDTO budgetDTOforFlat = getBudgetDTOKey(flatSubbudgetlineOfficeId, budget.getWorkpackageId(), budget.getPeriod().getId()); 
							budgetDTOforFlat.setSubbudgetlineId(flatSubbudgetlineOfficeId);
							budgetDTOforFlat.setBudgetLineId(flatBudgetlineOfficeId); 
							budgetDTOforFlat.setWorkpackageId(workpackageId);
							budgetDTOforFlat.setPeriod(budget.getPeriod());
							budgetDTOforFlat.setPartnerId(partner.getId());
							budgetDTOforFlat.setProject(applicationDTO.getProject());
							budgetDTOforFlat.setStaffTypeDTOId(defaultStafftypeId);
							budgetDTOforFlat.setUnitTypeDTOId(defaultUnittypeId);
							budgetDTOforFlat.setAmountperunit(amount_office);
							budgetDTOforFlat.setTotal(amount_office);
							budgetDTOforFlat.setUnits(new BigDecimal(1));
							budgetDTOListPartner.put(createBudgetDTOKey(budgetDTOforFlat.getSubbudgetlineId(), budgetDTOforFlat.getWorkpackageId(), budgetDTOforFlat.getPeriod().getId()), budgetDTOforFlat);					
							flat_budgetDTOs.add(budgetDTOforFlat);
						}
				}
				index++;
			}

			// Flags the project so calculateBudget reruns the full calculation later.
			applicationDTO.getProject().setRecalculate(true); 
			// Flat budgets are appended only after the comparison loop, so the index pairing with
			// the snapshot stays intact during the loop.
			budgetDTOListPopUp.addAll(flat_budgetDTOs);
			partnerService.saveBudgetList(budgetDTOListPopUp, applicationDTO.getProject(), userSession.getUserId(), userSession .getUser());
			// The pop-up list is replaced by the reloaded list returned from the service.
			budgetDTOListPopUp = partnerService.loadBudgetListVersion(budgetDTOListPopUp);
			applicationDTO.getProject().setVersion(
					this.projectService.getVersionById(applicationDTO.getProject()
							.getId()));	
        } catch(Exception e) {
        	if(e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
            	Utils.showErrorMessage(uiConfig.getValue("application.form.message.projectAlreadySaved.label"));
            } else {
        		Integer projectId = null;
        		if (applicationDTO != null && applicationDTO.getProject() != null) {
                	projectId = applicationDTO.getProject().getId();
        		}
               	LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, projectId);
            }
            // On failure the pop-up stays open and neither the rebuild nor recalculate runs.
            return;
        }	
		    		
		popUpOpenMarkerWP = false;		
		EMSUtil.setFlowScopeVar("appDTO", applicationDTO);	
		Utils.showInfoMessage(uiConfig.getValue("application.form.budget.saved.label"));
		// The table model is rebuilt before recalculate. recalculateAmount takes entered staff
		// amounts from the partner budget map, which already holds the values just saved.
		unitBudgetLineAndSubBudgetLineLists();
		// With a flat rate on, recalculate deletes the flat budgets stored for it, including the
		// ones saved above, and regenerates them for every workpackage and period from the map.
		recalculate();
		notifyIfTotalBudgetExceedsRange(); 	
		applicationDTO.getProject().setMrChecked(false); //set mr checked to false so that mr info is re-checked in certain update situations during application process		
	}	
	
	
	/**
	 * validation if all required data is filled
	 * @return
	 */
	private Boolean createBudgetValidation() {
		// Requires a period id and a total; the first missing one is reported and ends the check.
		// createBudgetDTO.getPeriod() must not be null here.
		if(Utils.isEmpty(createBudgetDTO.getPeriod().getId())) {
			Utils.showErrorMessage(uiConfig.getValue("error.budget.missingPeriod.label"));
			return false;
		}	
		if(Utils.isEmpty(createBudgetDTO.getTotal())) {
			Utils.showErrorMessage(uiConfig.getValue("error.budget.missingTotal.label"));
			return false;
		}		
		return true;
	}

	/**
	 * Cancelling clears the pending range flag, so no warning appears at the next save, and drops
	 * the form object.
	 */
	public void exitBudgetDTO() {
		totalBudgetExceedsRange = false;
		createBudgetDTO = new BudgetDTO();
		popUpOpenMarker = false;
		Utils.showInfoMessage(uiConfig.getValue("error.budget.userAborted.label"));
	}
	
	/**
	 * budgetDTOListPopUp is left as it is; the next grid opener replaces it.
	 */
	public void exitWPBudgetDTO() {
		totalBudgetExceedsRange = false;
		createBudgetDTO = new BudgetDTO();
		popUpOpenMarkerWP = false;
		Utils.showInfoMessage(uiConfig.getValue("error.budget.userAborted.label"));
	}
	
	/**
	 * A full recalculation runs only when the project is flagged for it. The flag is then cleared
	 * in memory and in storage. If that fails, the method returns before the per-workpackage
	 * overview is filled. Per-workpackage totals replace the content of workpackageBudgetOverviewList.
	 */
	public void calculateBudget() {
		applicationDTO = getApplicationDTO();		
		
		// checkTransientBudget runs on every call, before the recalculate flag is read.
		applicationFlow.checkTransientBudget();
		if(applicationDTO.getProject().isRecalculate()){
			// The full calculation runs through the flow's calculation service. Then the flag is
			// cleared in memory, persisted, and the project version is re-read.
			applicationFlow.getCalculateBudgetService().calculateBudget(applicationDTO);
			try {
				applicationDTO.getProject().setRecalculate(false);
				this.projectService.setRecalculateProject(applicationDTO.getProject().getId(), applicationDTO.getProject().isRecalculate());
				applicationDTO.getProject().setVersion(
						this.projectService.getVersionById(applicationDTO.getProject()
								.getId())); 
			} catch(Exception e) {
	        	if(e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
	            	Utils.showErrorMessage(uiConfig.getValue("application.form.message.projectAlreadySaved.label"));
	            } else {
	            	Integer projectId      = null;
	            	if (applicationDTO != null && applicationDTO.getProject() != null) {
	            		projectId	  = applicationDTO.getProject().getId();
	            	}
	            	LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, projectId);
	            }
	            return;
	        }			
	        EMSUtil.setFlowScopeVar("appDTO", applicationDTO);
		}
		// Rebuilt from scratch as the concatenated calculateSingleWorkpackageTotal results of
		// every workpackage. Only the periods in periodDTOList are passed, not the preparation
		// periods.
		workpackageBudgetOverviewList = new ArrayList<BudgetOverviewDTO>();
		for(WorkpackageDTO workpackageDTO : workpackageDTOList) {
			workpackageBudgetOverviewList.addAll(applicationFlow.getCalculateBudgetService().calculateSingleWorkpackageTotal(applicationDTO.getBudgetOverviewDTOList(), applicationDTO.getProject().getId(), partner.getId(), workpackageDTO.getId(), periodDTOList));
		}
	}

	/**
	 * Runs calculateBudget first, then asks the service for the total of one budget line limited
	 * to selectedWorkpackageId, and opens its dialog with the line label as title.
	 */
	public void calculateSingelBudgetLine(final BudgetLineDTO budgetLineDTO) {
		ApplicationDTO appDTO = getApplicationDTO();
		applicationFlow.checkTransientBudget();
		calculateBudget();			
		singleBudgetLineTotal = applicationFlow.getCalculateBudgetService().calculateSingelBudgetLine(appDTO.getBudgetOverviewDTOList(), appDTO.getProject().getId(), budgetLineDTO.getId(), selectedWorkpackageId, partner.getId(), periodDTOList);
		popUpOpenMarkerBudget = true;
		popUpTitleCalcBudget = getBudgetLineLabel(budgetLineDTO);
	}
	
	//Method only for triggering calculation
	public void calculateTotalForBudget(final BudgetDTO budget){
		// A null amount or null units become zero first, so an empty field gives a total of 0. The
		// total is amount per unit times units; for example 45.50 × 10 = 455.00. A total below 0
		// or above applicationSettings.getMaxValue() is not stored, so the old total stays. Such a
		// total sets totalBudgetExceedsRange and is logged as a warning.
		if(budget.getAmountperunit() == null) {
			budget.setAmountperunit(new BigDecimal(0));
		}
		if(budget.getUnits() == null) {
			budget.setUnits(new BigDecimal(0));
		}
		BigDecimal total = budget.getAmountperunit().multiply(budget.getUnits());
		
		if(total.compareTo(BigDecimal.ZERO)>=0 && total.compareTo(new BigDecimal(applicationSettings.getMaxValue())) <= 0) {
			budget.setTotal(total);
		}else{
			totalBudgetExceedsRange = true;
			Utils.showInfoMessage(uiConfig.getValue("application.form.message.totalBudgetExceedsRange.label"));
            Integer projectId      = null;
            if (applicationDTO != null && applicationDTO.getProject() != null) {
            	projectId	  = applicationDTO.getProject().getId();
            }
            LogUtil.informationLog(LogUtil.WARN, 5, userSession.getUser(), getClass().getName(),
                                   "calculateTotalForBudget(BudgetDTO budget)", "Budget with id " + budget.getId() + " and total value " + total + " exceeds range (minimum 0 and maximum " + applicationSettings.getMaxValue() + ").", projectId);
		}
	}
	
	//Method only for triggering calculation
	public void calculateWorkpackageTotal(){
		// Runs calculateBudget, fills workpackageTotalList for selectedWorkpackageId and opens the
		// workpackage total dialog.
		ApplicationDTO appDTO = getApplicationDTO();
		applicationFlow.checkTransientBudget();
		calculateBudget();
		workpackageTotalList = applicationFlow.getCalculateBudgetService().calculateSingleWorkpackageTotal(appDTO.getBudgetOverviewDTOList(), appDTO.getProject().getId(), partner.getId(), selectedWorkpackageId, periodDTOList); 
		popUpOpenMarkerWorkpackage = true;
	}
	
	//Method only for triggering calculation
	public BigDecimal calculateWorkpackageTotalbyID(final Integer wpID){
		// Adds up the overview amounts of one workpackage, skipping null amounts, without running
		// calculateBudget first. It also overwrites workpackageTotalList, which the workpackage
		// dialog reads.
		ApplicationDTO appDTO = getApplicationDTO();
		applicationFlow.checkTransientBudget();
		workpackageTotalList = applicationFlow.getCalculateBudgetService().calculateSingleWorkpackageTotal(appDTO.getBudgetOverviewDTOList(), appDTO.getProject().getId(), partner.getId(), wpID, periodDTOList);
		BigDecimal wpSum = new BigDecimal(0.0);
		for(BudgetOverviewDTO item : workpackageTotalList) {
			if(item.getAmount()!=null) {
				wpSum = wpSum.add(item.getAmount());
			}
		}
		return wpSum;
	}	
	
	/**
	 * Closing the total dialog also clears the pending range flag.
	 */
	public void exitCalcBudgetDTO() {
		totalBudgetExceedsRange = false;
		popUpTitleCalcBudget = "";
		popUpOpenMarkerBudget = false;
	}
		
	public void exitCalcWorkpackageBudgetDTO() {
		totalBudgetExceedsRange = false;
		popUpOpenMarkerWorkpackage = false;
	}

	/**
	 * Removes the budget from its sub budget line's list by id, where Objects.equals also matches
	 * two null ids, then deletes it through the service. When the delete fails, the method returns
	 * before the map entry is removed, but the list removal has already happened.
	 */
	public void deleteBudget(SubBudgetLineDTO subBudgetLineDTO, BudgetDTO budgetDTO) {
		applicationDTO = getApplicationDTO();
		List<BudgetDTO>	helpList = new ArrayList<BudgetDTO>();
		for(SubBudgetLineDTO dto : subBudgetLineDTOList) {
			if(dto.getId().equals(subBudgetLineDTO.getId())){
				for(BudgetDTO item : dto.getBudgetDTOList()){
					if(!Objects.equals(item.getId(), budgetDTO.getId())){
						helpList.add(item);
					}
				}
				dto.setBudgetDTOList(helpList);
				break;
			}
		}		
		try {
			applicationDTO.getProject().setRecalculate(true);
			partnerService.deleteBudget(budgetDTO, applicationDTO.getProject());
       } catch(Exception e) {
    	   if(e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
    		   Utils.showErrorMessage(uiConfig.getValue("application.form.message.projectAlreadySaved.label"));
           } else {
        	   Integer projectId      = null;
        	   if (applicationDTO != null && applicationDTO.getProject() != null) {
                   projectId      = applicationDTO.getProject().getId();
        	   }
               LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, projectId);
           }
           return;
       }
		// The map key is rebuilt from the budget's own ids, so budgetDTO.getPeriod() must not be
		// null.
		budgetDTOListPartner.remove(createBudgetDTOKey(budgetDTO.getSubbudgetlineId(), budgetDTO.getWorkpackageId(), budgetDTO.getPeriod().getId()));
		Utils.showInfoMessage(uiConfig.getValue("application.form.budget.deleteSuccessful.label"));
		// Only the table model is rebuilt here. The recalculate flag set above lets a later
		// calculateBudget rerun the full calculation.
		unitBudgetLineAndSubBudgetLineLists();
	}
	
	//if staff/office flat true -> no 'create button' for subbudgetline
	public Boolean rendereCreateSubBudgetLine(final BudgetLineDTO budgetLine) {
		// Hides the create button for staff or office when the partner's matching flat-rate flag
		// is set.
		if(BudgetLineTypes.STAFF.getKey().equals(budgetLine.getKey()) && !Utils.isEmptyOrFalse(partner.getFlatStaff())) {
			return false;
		}
		if(BudgetLineTypes.OFFICE.getKey().equals(budgetLine.getKey()) && !Utils.isEmptyOrFalse(partner.getFlatOffice())) {
			return false;
		}
		return true;
	}
	
	/**
	 * Searches the preparation periods, then the regular ones; a match in the regular list
	 * replaces one from the preparation list. No match gives a new empty PeriodDTO instead of
	 * null.
	 */
	public PeriodDTO getPeriodDTO(Integer periodId) {
		PeriodDTO period = new PeriodDTO();
		for(PeriodDTO dto : periodDTOPreperationList){
			if(dto.getId().equals(periodId)){
				period = dto;
				break;
			}
		}
		for(PeriodDTO dto : periodDTOList){
			if(dto.getId().equals(periodId)){
				period = dto;
				break;
			}
		}
		return period;
	}
		
	/**
	 * Budget lines come from the shared data cache and are loaded once per view.
	 */
	private void loadBudgetLineList() {
		if(!budgetLineDTOLoaded) {
			budgetLineDTOList = dataCache.getBudgetLineList();
			budgetLineDTOLoaded = true;
		}
	}

	/**
	 * Reloads the partner's sub budget lines on every call, unlike the other loaders. When there
	 * are none and applicationFlow.hasAllIndividualSBL() is false, it creates one automatic line
	 * for each budget line whose type the call does not allow individual sub budget lines for, and
	 * reloads. The result is sorted by the calculation service.
	 */
	private void loadSubBudgetLineList() {
		subBudgetLineDTOList = partnerService.loadSubBudgetLineDTOList(applicationDTO.getProject().getId(), partner.getId());
		this.applicationDTO = this.getApplicationDTO();
		// This local variable shadows the field of the same name, so the dialog's form object is
		// not touched here.
		SubBudgetLineDTO createSubBudgetLine = new SubBudgetLineDTO();
		if(subBudgetLineDTOList.size()==0)
		{
			if(!applicationFlow.hasAllIndividualSBL()) {
				LogUtil.informationLog(LogUtil.WARN, 5, userSession.getUser(), getClass().getName(),
						"loadSubBudgetLineList()", "Create automatic subbudgetlines",
						applicationDTO.getProject().getId());
				for (BudgetLineDTO bl : budgetLineDTOList) {

					boolean createSBL = false;
					if (!applicationDTO.getProject().getApplicationCall()
							.getBudgetSubEquipment()
							&& BudgetLineTypes.EQUIPMENT.getKey().equals(
									bl.getKey())) {
						createSBL = true;
					}
					if (!applicationDTO.getProject().getApplicationCall()
							.getBudgetSubExpertise()
							&& BudgetLineTypes.EXTERNAL.getKey().equals(
									bl.getKey())) {
						createSBL = true;
					}
					if (!applicationDTO.getProject().getApplicationCall()
							.getBudgetSubInvestment()
							&& BudgetLineTypes.INVESTMENT.getKey().equals(
									bl.getKey())) {
						createSBL = true;
					}
					if (!applicationDTO.getProject().getApplicationCall()
							.getBudgetSubNetrevenue()
							&& BudgetLineTypes.NETREVENUE.getKey().equals(
									bl.getKey())) {
						createSBL = true;
					}
					if (!applicationDTO.getProject().getApplicationCall()
							.getBudgetSubOffice()
							&& BudgetLineTypes.OFFICE.getKey().equals(
									bl.getKey())) {
						createSBL = true;
					}
					if (!applicationDTO.getProject().getApplicationCall()
							.getBudgetSubStaff()
							&& BudgetLineTypes.STAFF.getKey().equals(
									bl.getKey())) {
						createSBL = true;
					}
					if (!applicationDTO.getProject().getApplicationCall()
							.getBudgetSubTravel()
							&& BudgetLineTypes.TRAVEL.getKey().equals(
									bl.getKey())) {
						createSBL = true;
					}
					if (createSBL) {
						createSubBudgetLine = new SubBudgetLineDTO();

						// Logs the budget line only when a label exists for the session language.
						if (bl.getBudgetLineMlcDTO().get(
							    userSession.getLanguage()) != null) {
						LogUtil.informationLog(
								LogUtil.WARN,
								5,
								userSession.getUser(),
								getClass().getName(),
								"loadSubBudgetLineList()",
								"Bl: "
								+ bl.getDescription()
								+ " "
								+ bl.getKey()
								+ " "
								+ bl.getBudgetLineMlcDTO()
										.get(
										userSession.getLanguage())
										.getLabel(),
							applicationDTO.getProject().getId());
						}
						createSubBudgetLine.setAutomatic(true);
						// The description falls back to the budget line description when no label
						// exists for the session language.
						String description = bl.getDescription();
						if(bl.getBudgetLineMlcDTO()!=null&&bl.getBudgetLineMlcDTO().get(
							    userSession.getLanguage()) != null) {
							description = bl.getBudgetLineMlcDTO().get(userSession.getLanguage()).getLabel();
						}						
						createSubBudgetLine.setDescription(description);
						createSubBudgetLine.setBudgetLineDTO(bl);
						// Staff lines also get the budget line description as their staff
						// function.
						if(BudgetLineTypes.STAFF.getKey().equalsIgnoreCase(bl.getKey())) {
							createSubBudgetLine.setStaffFunction(bl.getDescription());
						}
						// save sub budget line (set automatic = true)
						this.saveAutomaticSubBudgetLineDTO(true, createSubBudgetLine);
					}
				}
			}
			// Reloaded so the list holds the saved lines with their ids.
			// saveAutomaticSubBudgetLineDTO appended the unsaved objects to the list that this
			// replaces.
			subBudgetLineDTOList = partnerService.loadSubBudgetLineDTOList(applicationDTO.getProject().getId(), partner.getId());
		}	
		applicationFlow.getCalculateBudgetService().sortSubbudgetLineList(subBudgetLineDTOList);
	}
	
	/**
	 * Adds every stored budget of the partner to the map, and the later budget wins on a duplicate
	 * key. It does not clear the map, which is why recalculateAmount replaces the map before
	 * calling it.
	 */
	private void loadBudgetDTOList() {
		List<BudgetDTO> budgetDTOList = partnerService.loadBudgetList(applicationDTO.getProject().getId(), partner.getId());
		
		for(BudgetDTO dto : budgetDTOList){
			budgetDTOListPartner.put(createBudgetDTOKey(dto.getSubbudgetlineId(), dto.getWorkpackageId(), dto.getPeriod().getId()), dto);
		}
	}
	
	/**
	 * Prefixes each id with "-": (12, 3, 7) gives "-12-3-7". A null id is written as "null" by
	 * string concatenation, for example "-12-null-7".
	 */
	private String createBudgetDTOKey(final Integer subBudgetLineDTOId, final Integer workpackageId, final Integer periodId){
		String key = "";
		final String delimiterSymbol = "-";
		key += delimiterSymbol + subBudgetLineDTOId;
		key += delimiterSymbol + workpackageId;
		key += delimiterSymbol + periodId;
		return key;
	}
	
	/**
	 * Returns the mapped budget, or, when it is absent, a new BudgetDTO that is not added to the
	 * map. Callers test its id to detect a missing budget.
	 */
	private BudgetDTO getBudgetDTOKey(final Integer subBudgetLineDTOId, final Integer workpackageId, final Integer periodId){
		String searchedKey = createBudgetDTOKey(subBudgetLineDTOId, workpackageId, periodId);
		if(budgetDTOListPartner != null && budgetDTOListPartner.containsKey(searchedKey)) {
			return budgetDTOListPartner.get(searchedKey);
		}
		return new BudgetDTO();
	}
	
	/**
	 * Saves an automatic sub budget line without the list reload, form reset and page reload done
	 * by saveSubBudgetLineDTO. A line without an id is appended to subBudgetLineDTOList before
	 * saving.
	 */
	public void saveAutomaticSubBudgetLineDTO(final boolean automatic, final SubBudgetLineDTO createSubBudgetLine) {
		applicationDTO = getApplicationDTO();
		createSubBudgetLine.setAutomatic(automatic);
        createSubBudgetLine.setProject(applicationDTO.getProject());
		createSubBudgetLine.setPartnerDTO(partner);
		if(Utils.isEmpty(createSubBudgetLine.getId())) {
			subBudgetLineDTOList.add(createSubBudgetLine);
		}
		partnerService.saveSubBudgetLine(createSubBudgetLine, applicationDTO.getProject().getId(), applicationDTO.getProject().getTitle(), userSession.getUserId(), userSession.getUser());
		notifyIfTotalBudgetExceedsRange();
		
		applicationDTO.getProject().setMrChecked(false); //set mr checked to false so that mr info is re-checked in certain update situations during application process
	}
	
	/**
	 * Unit types come from the shared data cache and are loaded once per view.
	 */
	private void loadUnitTypeDTOList() {
		if(!unitTypeDTOLoaded) {
			unitTypeDTOList = dataCache.getUnittypeList();
			unitTypeDTOLoaded = true;
		}
	}

	/**
	 * Loaded once per view. With a preparation workpackage, period number 0 goes to
	 * periodDTOPreperationList and every other period to periodDTOList. Without one, periodDTOList
	 * becomes the service list itself. The simplified-budget period is fetched in both cases.
	 */
	private void loadPeriodDTOList() {
		if(!periodDTOListLoaded) {
			applicationDTO = getApplicationDTO();
			List<PeriodDTO> list = partnerService.loadPeriodDTOList(applicationDTO.getProject().getId());
			simplifiedBudgetPeriod = partnerService.getPeriodForSimplifiedBudget(applicationDTO.getProject().getId());
			if(wpPreperationExists){
				for(PeriodDTO dto : list){
					if(dto.getPeriodNumber().equals(0)){
						periodDTOPreperationList.add(dto);
					} else {
						periodDTOList.add(dto);
					}
				}
			} else {
				periodDTOList = list;
			}
			periodDTOListLoaded = true;	
		}
	}
	
	/**
	 * Copies the service result into a new list before sorting. It records the first workpackage
	 * whose type equals applicationSettings.getWptyp1() as the preparation workpackage, then sorts
	 * by number.
	 */
	private void loadWorkpackageDTOList() {
		if(!workpackageDTOListLoaded) {
			workpackageDTOList = new ArrayList<WorkpackageDTO>(partnerService.getAllProjectWorkpackages(applicationDTO.getProject().getId()));
			for(WorkpackageDTO dto : workpackageDTOList){
				if(applicationSettings.getWptyp1().equals(dto.getType())){
					wpPreperationExists = true;
					wpPreperationId = dto.getId();
					break;
				}
			}
			Collections.sort(workpackageDTOList, comparatorWorkpackage);
			workpackageDTOListLoaded = true;		
		}
	}
	
	/**
	 * Orders workpackages by the natural order of their numbers.
	 */
	private static final Comparator<WorkpackageDTO> comparatorWorkpackage = new Comparator<WorkpackageDTO>() {

        @Override
        public int compare(WorkpackageDTO d, WorkpackageDTO d1) {

            return d.getNumber().compareTo(d1.getNumber());
        }
    };
	
	/**
	 * Builds one table model per budget line. Each sub budget line is copied without its budget
	 * list and gets the map budgets of that line, filtered to selectedWorkpackageId, or all of
	 * them for -1 and 0, sorted by period number. Totals that read tableModelSubBudgetList
	 * therefore follow the workpackage filter, while totals that read budgetDTOListPartner do not.
	 */
	private void unitBudgetLineAndSubBudgetLineLists() {
		tableModelSubBudgetList = new ArrayList<TableModelSubBudgetList>();
		for(BudgetLineDTO budgetLineDTO : budgetLineDTOList) {
			Boolean addSubBudgetLines = true;
			List<SubBudgetLineDTO> newSubBudgetLineDTOList = new ArrayList<SubBudgetLineDTO>();
			if(addSubBudgetLines){
				for(SubBudgetLineDTO subBudgetLineDTO : subBudgetLineDTOList) {
					if(budgetLineDTO.getId().equals(subBudgetLineDTO.getBudgetLineDTO().getId())) {
						// A new DTO is built, so the table never shares a budget list with the
						// loaded sub budget line.
						SubBudgetLineDTO newSubBudgetLineDTO = new SubBudgetLineDTO(subBudgetLineDTO.getId(), subBudgetLineDTO.getStaffFunction(), subBudgetLineDTO.getBudgetLineDTO(),
						subBudgetLineDTO.getDescription(), subBudgetLineDTO.getAutomatic(), subBudgetLineDTO.getOrderid(), subBudgetLineDTO.getPartnerDTO(), subBudgetLineDTO.getProject(), null);
					List<BudgetDTO>	budgetHelpList = new ArrayList<BudgetDTO>();
					
					for(BudgetDTO dto : budgetDTOListPartner.values()){
						if(dto.getSubbudgetlineId() != null && dto.getSubbudgetlineId().equals(subBudgetLineDTO.getId())){
							// A budget of the selected workpackage is added here; with a selection
							// of -1 or 0 the next test adds it instead.
							if(selectedWorkpackageId.equals(dto.getWorkpackageId())){
								budgetHelpList.add(dto);
							}
							if(selectedWorkpackageId.equals(0)||selectedWorkpackageId.equals(-1)) {
								budgetHelpList.add(dto);
							}
						}
					}
					Collections.sort(budgetHelpList, periodcomparator);
					newSubBudgetLineDTO.setBudgetDTOList(budgetHelpList);
					newSubBudgetLineDTOList.add(newSubBudgetLineDTO);		
					}
				}
			}
			TableModelSubBudgetList taList = new TableModelSubBudgetList();
			// Wraps the copied lines in a selectable data model for the page table and also keeps
			// them as a plain list.
			taList.createTableModelSubBudgetList(budgetLineDTO, new GenericSelectableDataModel<SubBudgetLineDTO>(newSubBudgetLineDTOList));
			taList.setSubBudgetLineDTODataModel(newSubBudgetLineDTOList);
			tableModelSubBudgetList.add(taList);
		}
	}
		
    /**
     * Budgets whose period has no id go last; the others are ordered by period number, so a
     * preparation period 0 comes first.
     */
    private  Comparator<BudgetDTO> periodcomparator = new Comparator<BudgetDTO>() {

    	   @Override
    	   public int compare(BudgetDTO b1, BudgetDTO b2) {
    		   PeriodDTO p1 = b1.getPeriod();
    		   PeriodDTO p2 = b2.getPeriod();
    		   
    		   if(p1.getId() == null) {
    			   if(p2.getId() == null) {
    				   return 0;
    			   }
    			   return 1;
    		   }
    		   if(p2.getId() == null) {
    			   return -1;
    		   }
    		   return p1.getPeriodNumber().compareTo(p2.getPeriodNumber());
    	   }
    	};
    	
	/**
	 * Without the NWE setting, the label is the configured prefix plus the workpackage number
	 * label, followed by " - " and the title in the session language when present. With NWE it is
	 * only that title, or empty. An unknown id gives an empty string.
	 */
	public String getWorkPackageLabel(final Integer wpID) {
		String ret = "";
		for (WorkpackageDTO wpDTO : workpackageDTOList) {
			if (wpDTO.getId().equals(wpID)) { //first match is sufficient if ids are selected properly
				if(!applicationSettings.isNWE()) {
		            ret = uiConfig.getValue("application.form.projectSummary.projectBudget.wp.label") + " " + wpDTO.getWpNumberLabel();
		            if (wpDTO.getWorkpackageMlcsMap().get(userSession.getLanguage()) != null &&
		                    wpDTO.getWorkpackageMlcsMap().get(userSession.getLanguage()).getTitle() != null) {
		            
	                    ret = ret + " - " + wpDTO.getWorkpackageMlcsMap().get(userSession.getLanguage()).getTitle();
		            }
				} else {
		            if (wpDTO.getWorkpackageMlcsMap().get(userSession.getLanguage()) != null &&
		                    wpDTO.getWorkpackageMlcsMap().get(userSession.getLanguage()).getTitle() != null) {
		                ret = ret + wpDTO.getWorkpackageMlcsMap().get(userSession.getLanguage()).getTitle();
		            }
				}
				break;
			}
		}
		return ret;
	}
	
	/**
	 * An unknown id gives null.
	 */
	public WorkpackageDTO getWorkPackageDTO(final Integer wpID) {
		for (WorkpackageDTO wpDTO : workpackageDTOList) {
			if (wpDTO.getId().equals(wpID)) { //first match is sufficient if ids are selected properly
				return wpDTO;
			}
		}
		return null;
	}
	
	/**
	 * this method will return the sum of all subbudgetline-budgets in the related (to one budgetline) subbudgetline, per workpackage
	 * 
	 * @param workpackageId
	 * @param subBudgetLineId
	 * @return
	 */
	public BigDecimal getWorkpackagePerSubBudgetLineTotal(final Integer workpackageId, final Integer subBudgetLineId) {
		// Reads the table model, so only budgets kept by the workpackage filter count. setScale(2,
		// 4) rounds to two decimals with BigDecimal.ROUND_HALF_UP, so 12.345 becomes 12.35.
		BigDecimal sum = new BigDecimal(0);
		for(TableModelSubBudgetList tabsubBudget : tableModelSubBudgetList){
			for(SubBudgetLineDTO subBudgetlineDto : tabsubBudget.getSubBudgetLineDTODataModel()){				
				if(subBudgetlineDto.getId().equals(subBudgetLineId)){
					for(BudgetDTO budget : subBudgetlineDto.getBudgetDTOList()){
						if(budget.getWorkpackageId().equals(workpackageId)){
							sum = sum.add(budget.getTotal());							
						}
					}
				}
			}
		}
		return sum.setScale(2, 4);
	}
	
	/**
	 * get the tot budget for one period
	 * @param periodId
	 * @param workpackageId
	 * @param budgetlineId
	 * @return
	 */
	public BigDecimal getTotalForBudgetlineWPPeriod(final Integer periodId, final Integer workpackageId, final Integer budgetlineId){
		// Sums one budget line for one workpackage and period from the table model. Net revenue
		// and budgets without a period are skipped, and only the first table model with that
		// budget line id is read.
		BigDecimal amount = new BigDecimal(0);
		for(TableModelSubBudgetList tabsubBudget : tableModelSubBudgetList){
			if(tabsubBudget.getBudgetLineDTO().getId().equals(budgetlineId)){
				for(SubBudgetLineDTO subBudgetlineDto : tabsubBudget.getSubBudgetLineDTODataModel()){
					for(BudgetDTO budget : subBudgetlineDto.getBudgetDTOList()) {
						if(budget.getWorkpackageId().equals(workpackageId)&& budget.getPeriod()!=null &&
								!BudgetLineTypes.isNetRevenue(budget.getBudgetLineId()) && budget.getPeriod().getId().equals(periodId)){
							amount = amount.add(budget.getTotal());							
						}
					}
				}	
				break;
			}
		}
		return amount.setScale(2, RoundingMode.HALF_UP);
	}	
	
	/**
	 * get the total for one budgetline in one workpackage
	 * @param budgetLineId
	 * @param workpackageId
	 * @return
	 */
	public BigDecimal getWorkpackageTotalPerBudgetLine(final Integer budgetLineId, final Integer workpackageId) {
		// Entered totals from the table model are replaced, not increased, by the computed flat
		// amount when the line is staff under flat staff or office under flat office.
		BigDecimal amount = new BigDecimal(0);
		for(TableModelSubBudgetList tabsubBudget : tableModelSubBudgetList){
			if(tabsubBudget.getBudgetLineDTO().getId().equals(budgetLineId)){
				for(SubBudgetLineDTO subBudgetlineDto : tabsubBudget.getSubBudgetLineDTODataModel()){
					for(BudgetDTO budget : subBudgetlineDto.getBudgetDTOList()) {
						if(budget.getWorkpackageId().equals(workpackageId)){
							amount = amount.add(budget.getTotal());
						}
					}
				}	
				break;
			}
		}
		
		//add the flat rates for office/staff
		BigDecimal amountForOfficeFlat = new BigDecimal(0);
		BigDecimal amountForStaffFlat = new BigDecimal(0);
		// Flat staff is the workpackage base divided by 100 at the configured places, times the
		// staff rate. For example, base 10,000 and rate 20 give 100 × 20 = 2,000.
		if(partner.getFlatStaff() && BudgetLineTypes.isStaffFunction(budgetLineId)) {
			BigDecimal total = this.getStaffBase(workpackageId);
			amountForStaffFlat = 
					total.divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudStaffRate());
			amountForOfficeFlat = amountForStaffFlat;
			amount = amountForStaffFlat;
		}
		if(partner.getFlatOffice() && BudgetLineTypes.isOffice(budgetLineId)) {
			
			// The office base is either the flat staff amount, divided at a fixed 4 decimals with
			// HALF_UP, or the entered staff total of the table model. The office flat is that base
			// / 100 × the office rate; for example 2,000 and rate 15 give 20 × 15 = 300.
			if(partner.getFlatStaff()) {
				BigDecimal total = this.getStaffBase(workpackageId);
				amountForStaffFlat = 
						total.divide(new BigDecimal(100),4, RoundingMode.HALF_UP).multiply(partner.getBudStaffRate());	
			} else {
				amountForStaffFlat = this.getStaffAmount(workpackageId);
			}
			amountForOfficeFlat = 
					amountForStaffFlat.divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudOfficeRate());	
			amount = amountForOfficeFlat;
		}
		
		return amount.setScale(2, 4);
	}
	
	/**
	 * get the total for one sub budgetline
	 * @param budgetLineId
	 * @param subBudgetLineId
	 * @return
	 */
	public BigDecimal getSubBudgetLineTotalPerBudgetLine(final Integer budgetLineId, final Integer subBudgetLineId) {
		// Sums the table-model budgets of one sub budget line within its budget line; no flat
		// amount is added.
		BigDecimal amount = new BigDecimal(0);;
		for(TableModelSubBudgetList tabsubBudget : tableModelSubBudgetList){
			if(tabsubBudget.getBudgetLineDTO().getId().equals(budgetLineId)){
				for(SubBudgetLineDTO subBudgetlineDto : tabsubBudget.getSubBudgetLineDTODataModel()){
					for(BudgetDTO budget : subBudgetlineDto.getBudgetDTOList()) {
						if(budget.getSubbudgetlineId().equals(subBudgetLineId)) {
							amount = amount.add(budget.getTotal());
						}
					}
				}	
				break;
			}
		}
		return amount.setScale(2, 4);
	}

	/**
	 * this method will return the sum of all budgets of the sub budgetline in the period.
	 * @return
	 */
	public BigDecimal getPeriodTotalPerSubBudgetLine(final Integer budgetLineId, final Integer subBudgetLineId, final Integer periodId) {
		// Reads the map directly, so the result ignores the workpackage filter of the page.
		BigDecimal amount = new BigDecimal(0);
		for(BudgetDTO budget : budgetDTOListPartner.values()){
			if(budget.getPeriod().getId().equals(periodId) && budget.getSubbudgetlineId().equals(subBudgetLineId)){
					amount = amount.add(budget.getTotal());
				}
			}
		return amount.setScale(2, RoundingMode.HALF_UP);
	}
	
	/**
	 * this method will return the sum of all sub budgetlines in the specific period
	 * 
	 * @return
	 */
	public BigDecimal getPeriodTotal(final Integer periodId) {
		// Sums one period over all workpackages from the map. Net revenue is subtracted, and
		// stored office and staff budgets are skipped when their flat rate is on; the computed
		// flat amounts are added instead. For example, other costs 10,000 with both flat rates at
		// staff 20 and office 15 give 10,000 + 2,000 + 300 = 12,300.00.
		BigDecimal amount = new BigDecimal(0);
		for(BudgetDTO budget : budgetDTOListPartner.values()){
			if(budget.getPeriod().getId().equals(periodId)){
				if(BudgetLineTypes.isNetRevenue(budget.getBudgetLineId())) {
					amount = amount.add(budget.getTotal().multiply(new BigDecimal(-1)));
				} else {
					if((!BudgetLineTypes.isOffice(budget.getBudgetLineId()) || !partner.getFlatOffice())
							&& (!BudgetLineTypes.isStaffFunction(budget.getBudgetLineId()) || !partner.getFlatStaff())) {
						amount = amount.add(budget.getTotal());
					}
				}
			}
		}
		
		//add the flat rates for office/staff
		BigDecimal amountForOfficeFlat = new BigDecimal(0);
		BigDecimal amountForStaffFlat = new BigDecimal(0);
		if(partner.getFlatStaff()) {
				amountForStaffFlat = 
						this.getStaffBasePeriod(periodId).divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudStaffRate());	
				amount = amount.add(amountForStaffFlat);
		} 
		if(partner.getFlatOffice()) {
			if(partner.getFlatStaff()) {
				amountForStaffFlat = 
						this.getStaffBasePeriod(periodId).divide(new BigDecimal(100),4, RoundingMode.HALF_UP).multiply(partner.getBudStaffRate());	
			} else {
				// Without flat staff, the office base is the entered staff total of this period
				// from the filtered table model.
				amountForStaffFlat = this.getStaffAmountPeriod(periodId);
			}
			amountForOfficeFlat = 
					amountForStaffFlat.divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudOfficeRate());	
			amount = amount.add(amountForOfficeFlat);
		}
		return amount.setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * this method will return the sum of all budgetline in the specific period
	 * @return
	 */
	public BigDecimal getPeriodTotalPerBudgetLine(final Integer budgetLineId, final Integer periodId) {
		// Works like getPeriodTotal for a single budget line. Net revenue is added with a plus
		// sign here.
		BigDecimal amount = new BigDecimal(0);
		for(BudgetDTO budget : budgetDTOListPartner.values()){
			if(budget.getPeriod().getId().equals(periodId)){
				if(budget.getBudgetLineId().equals(budgetLineId)){
					if((!BudgetLineTypes.isOffice(budget.getBudgetLineId()) || !partner.getFlatOffice())
							&& (!BudgetLineTypes.isStaffFunction(budget.getBudgetLineId()) || !partner.getFlatStaff())) {
						amount = amount.add(budget.getTotal());
					}
				}
			}
		}
		
		//add the flat rates for office/staff
		BigDecimal amountForOfficeFlat = new BigDecimal(0);
		BigDecimal amountForStaffFlat = new BigDecimal(0);
		if(partner.getFlatStaff() && BudgetLineTypes.isStaffFunction(budgetLineId)) {
				amountForStaffFlat = 
						this.getStaffBasePeriod(periodId).divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudStaffRate());	
				amount = amount.add(amountForStaffFlat);
		} 
		if(partner.getFlatOffice() && BudgetLineTypes.isOffice(budgetLineId)) {
			if(partner.getFlatStaff()) {
				amountForStaffFlat = 
						this.getStaffBasePeriod(periodId).divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudStaffRate());	
			} else {
				amountForStaffFlat = this.getStaffAmountPeriod(periodId);
			}
			amountForOfficeFlat = 
					amountForStaffFlat.divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudOfficeRate());	
			amount = amount.add(amountForOfficeFlat);
		}
		
		return amount.setScale(2, RoundingMode.HALF_UP);
	}
	
	/**
	 * this method will return the sum of all budgetDTO per period and workpackage (consider all budgetlines and subudgetlines for the specific period and work package)
	 * @return
	 */
	public BigDecimal getWorkpackageTotalPerPeriod(final Integer workpackageId, final Integer periodId, final boolean includeStaff, final boolean includeOffice) {
		// Stored staff budgets are never summed, and stored office budgets count only with
		// includeOffice and no flat office. Staff is then added once, as either the flat amount or
		// the entered staff total, and the flat office amount is added only with includeOffice.
		// Net revenue is left out. For example, other 5,000, office 500 and staff 3,000 without
		// flat rates give 8,500. The result is rounded to the configured places.
		BigDecimal amount = new BigDecimal(0);
		for(BudgetDTO budget : budgetDTOListPartner.values()){
			if(budget.getPeriod().getId().equals(periodId) && budget.getWorkpackageId().equals(workpackageId)){
				if(!BudgetLineTypes.isNetRevenue(budget.getBudgetLineId())
						&& (!BudgetLineTypes.isOffice(budget.getBudgetLineId()) || (includeOffice && !partner.getFlatOffice()))
						&& !BudgetLineTypes.isStaffFunction(budget.getBudgetLineId())
						&& budget.getTotal() != null) {
					amount = amount.add(budget.getTotal());	
				}
			}
		}
		//add the flat rates for office/staff
		BigDecimal amountForOfficeFlat = new BigDecimal(0);
		BigDecimal amountForStaffFlat = new BigDecimal(0);
		if(includeStaff) {
			if(partner.getFlatStaff()) {
				amountForStaffFlat =
						this.getStaffBase(workpackageId,periodId).divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudStaffRate());	
				if(amountForStaffFlat!=null) {
					amount = amount.add(amountForStaffFlat);
				}
			} else {
				amount = amount.add(this.getStaffAmount(workpackageId, periodId));
			}
		}			
		if(includeOffice) {
			if(partner.getFlatOffice()) {
				if(partner.getFlatStaff()) {
					amountForStaffFlat = 
							this.getStaffBase(workpackageId,periodId).divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudStaffRate());	 	
				} else {
					amountForStaffFlat = 
							this.getStaffAmount(workpackageId,periodId);
				}
				amountForOfficeFlat = 
						amountForStaffFlat.divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudOfficeRate());	
				if(amountForOfficeFlat!=null) {
					amount = amount.add(amountForOfficeFlat);
				}
			}
		}
		if(amount==null) {
			return BigDecimal.ZERO;
		}
		return amount.setScale(applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode());
	}

	/**
	 * this method will return the sum of all budgetDTO per period and workpackage (consider all budgetlines and subudgetlines for the specific period and work package)
	 * net revenues are subtracted
	 * @return
	 */
	public BigDecimal getWorkpackageTotalPerPeriodOverview(final Integer workpackageId, final Integer periodId) {
		// Plain sum of the stored totals for one workpackage and period, with net revenue
		// subtracted. Stored flat budgets count as they are, and nothing computed is added.
		BigDecimal amount = new BigDecimal(0);
		for(BudgetDTO budget : budgetDTOListPartner.values()){
			if(budget.getPeriod().getId().equals(periodId) && budget.getWorkpackageId().equals(workpackageId)){
				if(BudgetLineTypes.isNetRevenue(budget.getBudgetLineId())) {
					amount = amount.add(budget.getTotal().multiply(new BigDecimal(-1)));
				} else {
					amount = amount.add(budget.getTotal());	
				}
			}
		}
		return amount.setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * this method will return the sum of all budgetDTO per period and workpackage (consider all budgetlines and subudgetlines for the specific period and work package)
	 * does NOT add calculated flat rates for office and staff
	 * @return
	 */
	public BigDecimal getWorkpackageTotalPerPeriod(final Integer workpackageId, final Integer periodId) {
		// Same sum as getWorkpackageTotalPerPeriodOverview: stored totals only, net revenue
		// subtracted, rounded HALF_UP to two decimals.
		BigDecimal amount = new BigDecimal(0);
		for(BudgetDTO budget : budgetDTOListPartner.values()){
			if(budget.getPeriod().getId().equals(periodId) && budget.getWorkpackageId().equals(workpackageId)){
				if(BudgetLineTypes.isNetRevenue(budget.getBudgetLineId())) {
					amount = amount.add(budget.getTotal().multiply(new BigDecimal(-1)));
				} else {
						amount = amount.add(budget.getTotal());	
				}
			}
		}
		return amount.setScale(2, RoundingMode.HALF_UP);
	}

	
	/**
	 * this method will return the sum of all budgetDTO for a workpackage over all periods (no period filter)
	 * @return
	 */
	public BigDecimal getWorkpackageTotal(final Integer workpackageId) {
		// Covers every period of one workpackage. Stored staff and office budgets are skipped
		// under their flat rate and replaced by computed amounts. Without flat staff, the entered
		// staff total of the table model is the office base but is not added again, because the
		// stored staff budgets were already summed.
		BigDecimal amount = new BigDecimal(0);
		for(BudgetDTO budget : budgetDTOListPartner.values()){
				if(budget.getWorkpackageId().equals(workpackageId)){
					if(BudgetLineTypes.isNetRevenue(budget.getBudgetLineId())) {
						amount = amount.add(budget.getTotal().multiply(new BigDecimal(-1)));
					} else {
						if((!BudgetLineTypes.isOffice(budget.getBudgetLineId()) || !partner.getFlatOffice())
								&& (!BudgetLineTypes.isStaffFunction(budget.getBudgetLineId()) || !partner.getFlatStaff())) {
							amount = amount.add(budget.getTotal());	
						}
					}
			}
		}
		//add the flat rates for office/staff
		BigDecimal amountForOfficeFlat = new BigDecimal(0);
		BigDecimal amountForStaffFlat = new BigDecimal(0);
		if(partner.getFlatStaff()) {
			amountForStaffFlat = 
					this.getStaffBase(workpackageId).divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudStaffRate());	
			amount = amount.add(amountForStaffFlat);
		} else {
			amountForStaffFlat = this.getStaffAmount(workpackageId);
		}
		if(partner.getFlatOffice()) {
			amountForOfficeFlat = 
					amountForStaffFlat.divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudOfficeRate());	 
			amount = amount.add(amountForOfficeFlat);
		}
		return amount.setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * this method will return the sum of all subbudgetlines of the partner for one budgetline
	 * @return
	 */
	public BigDecimal getBudgetLineTotal(final Integer budgetLineId) {
		// Staff under flat staff, and office under flat office, return only the computed amount
		// over the partner's whole budget. Every other line sums its stored totals from the map,
		// with net revenue counted as positive.
		BigDecimal amountForOfficeFlat = new BigDecimal(0);
		BigDecimal amountForStaffFlat = new BigDecimal(0);
		BigDecimal amount = BigDecimal.ZERO;
		if(BudgetLineTypes.isStaffFunction(budgetLineId)&& partner.getFlatStaff()) { 
			
				amountForStaffFlat =
						this.getStaffBase().divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudStaffRate());	
				amount = amountForStaffFlat;
		} else if (BudgetLineTypes.isOffice(budgetLineId) && partner.getFlatOffice()){
			if(partner.getFlatStaff()) {
				amountForStaffFlat =
						this.getStaffBase().divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudStaffRate());
			} else {
				amountForStaffFlat = this.getStaffAmount();
			}
			amountForOfficeFlat = 
					amountForStaffFlat.divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode()).multiply(partner.getBudOfficeRate());	 
			amount = amountForOfficeFlat;
		}  else {
			amount = new BigDecimal(0);
			for(BudgetDTO budget : budgetDTOListPartner.values()){
				if(budget.getBudgetLineId().equals(budgetLineId)){
					amount = amount.add(budget.getTotal());
				}
			}
		}
		return amount.setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * this method will return the sum of all subbudgetlines for the partner
	 * @return
	 */
	public BigDecimal getTotal() {
		// Sums every stored budget with net revenue subtracted. Flat amounts appear only through
		// the flat budgets that recalculateAmount saved and reloaded into the map.
		BigDecimal amount = BigDecimal.ZERO;
		for(BudgetDTO budget : budgetDTOListPartner.values()){
			if(BudgetLineTypes.isNetRevenue(budget.getBudgetLineId())) {
				amount = amount.add(budget.getTotal().multiply(new BigDecimal(-1)));
			} else {
				amount = amount.add(budget.getTotal());
			}
		}
		return amount.setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * get total staff base costs
	 * @return
	 */
	public BigDecimal getStaffBase() {
		// Base for the flat staff rate: every stored total except net revenue, office and staff
		// lines, over the whole partner budget, regardless of the workpackage filter.
		BigDecimal amount = new BigDecimal(0);
			for(BudgetDTO budget : budgetDTOListPartner.values()){
				if(!BudgetLineTypes.isNetRevenue(budget.getBudgetLineId()) && !BudgetLineTypes.isOffice(budget.getBudgetLineId()) && !BudgetLineTypes.isStaffFunction(budget.getBudgetLineId())){
						amount = amount.add(budget.getTotal());
				}
			}
		return amount;
	}
	
	/**
	 * get total staff amount
	 * @return
	 */
	public BigDecimal getStaffAmount() {
		// Sums the entered staff totals from the staff budget line's table model, so the result
		// follows the workpackage filter.
		BigDecimal amount = new BigDecimal(0);
		for(TableModelSubBudgetList tabsubBudget : tableModelSubBudgetList){
			if(tabsubBudget.getBudgetLineDTO().getId().equals(BudgetLineTypes.STAFF.getId())){
				for(SubBudgetLineDTO subBudgetlineDto : tabsubBudget.getSubBudgetLineDTODataModel()){
					for(BudgetDTO budget : subBudgetlineDto.getBudgetDTOList()) {
						amount = amount.add(budget.getTotal());							
					}
				}
				break;
			}
		}
		return amount;
	}	
	
	/**
	 * get the total staff base amount per workpackage
	 * @param wpId
	 * @return
	 */
	public BigDecimal getStaffBase(Integer wpId) {
		// A null workpackage gives 0; otherwise this is the flat-staff base restricted to one
		// workpackage.
		BigDecimal amount = new BigDecimal(0);
		if(wpId==null) return amount;;

			for(BudgetDTO budget : budgetDTOListPartner.values()){
				if(wpId.equals(budget.getWorkpackageId())){ 
					if(!BudgetLineTypes.isNetRevenue(budget.getBudgetLineId()) && !BudgetLineTypes.isOffice(budget.getBudgetLineId()) && !BudgetLineTypes.isStaffFunction(budget.getBudgetLineId())){
							amount = amount.add(budget.getTotal());
					}
				}
			}
		return amount;
	}

	/**
	 * get the total staff amount per workpackage
	 * @param wpId
	 * @return
	 */
	public BigDecimal getStaffAmount(Integer wpId) {
		// Sums the entered staff totals of one workpackage from the filtered table model; a null
		// id gives 0.
		BigDecimal amount = new BigDecimal(0);
		if(wpId==null) return amount;;
		for(TableModelSubBudgetList tabsubBudget : tableModelSubBudgetList){
			if(tabsubBudget.getBudgetLineDTO().getId().equals(BudgetLineTypes.STAFF.getId())){
				for(SubBudgetLineDTO subBudgetlineDto : tabsubBudget.getSubBudgetLineDTODataModel()){
					for(BudgetDTO budget : subBudgetlineDto.getBudgetDTOList()) {
						if(wpId.equals(budget.getWorkpackageId())) {
							amount = amount.add(budget.getTotal());							
						}
					}
				}
				break;
			}
		}
		return amount;
	}	
	
	
	/**
	 * get the total staff base costs per workpackage and period
	 * @param wpId workpackage id
	 * @param periodId
	 * @return
	 */
	public BigDecimal getStaffBase(Integer wpId, Integer periodId) {
		// Flat-staff base of one cell. A null workpackage or period gives 0, and budgets without a
		// period are skipped.
		BigDecimal amount = new BigDecimal(0);
		if(wpId==null) return amount;
		if(periodId==null) return amount;

			for(BudgetDTO budget : budgetDTOListPartner.values()){
				if(wpId.equals(budget.getWorkpackageId()) && budget.getPeriod()!=null && periodId.equals(budget.getPeriod().getId())) { 
					if(!BudgetLineTypes.isNetRevenue(budget.getBudgetLineId()) && !BudgetLineTypes.isOffice(budget.getBudgetLineId()) && !BudgetLineTypes.isStaffFunction(budget.getBudgetLineId())){
							amount = amount.add(budget.getTotal());
					}
				}
			}
		return amount;
	}
	
	/**
	 * get the total staff amount per workpackage and period
	 * @param wpId workpackage id
	 * @param periodId
	 * @return
	 */
	public BigDecimal getStaffAmount(Integer wpId, Integer periodId) {
		// Sums the entered staff totals of one cell from the filtered table model. A null id gives
		// 0, and budgets without a period are skipped.
		BigDecimal amount = new BigDecimal(0);
		if(wpId==null) return amount;
		if(periodId==null) return amount;
		
		for(TableModelSubBudgetList tabsubBudget : tableModelSubBudgetList){
			if(tabsubBudget.getBudgetLineDTO().getId().equals(BudgetLineTypes.STAFF.getId())){
				for(SubBudgetLineDTO subBudgetlineDto : tabsubBudget.getSubBudgetLineDTODataModel()){
					for(BudgetDTO budget : subBudgetlineDto.getBudgetDTOList()) {
						if(wpId.equals(budget.getWorkpackageId())  && budget.getPeriod()!=null &&
								periodId.equals(budget.getPeriod().getId())) {
							amount = amount.add(budget.getTotal());							
						}
					}
				}
				break;
			}
		}
		return amount;
	}	
	
	/**
	 * get the total staff base amount per period
	 * @param periodId
	 * @return
	 */
	public BigDecimal getStaffBasePeriod(Integer periodId) {
		// Flat-staff base of one period across all workpackages, read from the map.
		BigDecimal amount = new BigDecimal(0);
		if(periodId==null) return amount;;

			for(BudgetDTO budget : budgetDTOListPartner.values()){
				if(budget.getPeriod()!=null && periodId.equals(budget.getPeriod().getId())){ 
					if(!BudgetLineTypes.isNetRevenue(budget.getBudgetLineId()) && !BudgetLineTypes.isOffice(budget.getBudgetLineId()) && !BudgetLineTypes.isStaffFunction(budget.getBudgetLineId())){
							amount = amount.add(budget.getTotal());
					}
				}
			}
		return amount;
	}

	/**
	 * get total staff amount per period
	 * @param periodId
	 * @return
	 */
	public BigDecimal getStaffAmountPeriod(Integer periodId) {
		// Sums the entered staff totals of one period from the filtered table model.
		BigDecimal amount = new BigDecimal(0);
		if(periodId==null) return amount;;
		for(TableModelSubBudgetList tabsubBudget : tableModelSubBudgetList){
			if(tabsubBudget.getBudgetLineDTO().getId().equals(BudgetLineTypes.STAFF.getId())){
				for(SubBudgetLineDTO subBudgetlineDto : tabsubBudget.getSubBudgetLineDTODataModel()){
					for(BudgetDTO budget : subBudgetlineDto.getBudgetDTOList()) {
						if(budget.getPeriod()!=null && periodId.equals(budget.getPeriod().getId())) {
							amount = amount.add(budget.getTotal());							
						}
					}
				}
				break;
			}
		}
		return amount;
	}

	public Boolean isStaffFunction(final String key) {
		return BudgetLineTypes.isStaffFunction(key);
	}
	
	public Boolean isStaffFunctionById(final Integer id) {
		return BudgetLineTypes.isStaffFunction(id);
	}
	
	/**
	 * validate if it's the BudgetLineType office
	 * 
	 * @param key
	 * @return
	 */
	public Boolean isOffice(final String key) {
		return BudgetLineTypes.isOffice(key);
	}
	
	/**
	 * formatting Date column depending on the configured dateformat
	 * 
	 * @param date
	 * @return
	 */
	public String formatDate(final Timestamp date) {
		// A new formatter with the configured pattern is built on each call, so no formatter
		// instance is shared between requests.
		SimpleDateFormat sdf = new SimpleDateFormat(applicationSettings.getDateformat());
		return sdf.format(date);
	}
	
    public ApplicationDTO getApplicationDTO() {
    	// Side effect: overwrites the applicationDTO field with the flow's current object.
    	applicationDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        return applicationDTO;
    }

    /**
     * Depending on the subBudgetLine Types in the application call
     * 
     * @param key
     * @return
     */
    public boolean isCreateSBL(final String key) {
    	// True when the call allows individual sub budget lines for the type of this key. Office
    	// and staff additionally require that the partner does not use the matching flat rate. It
    	// reads the cached applicationDTO without refreshing it.
    	boolean createSBL = false;
    	if(applicationDTO.getProject().getApplicationCall().getBudgetSubEquipment() && BudgetLineTypes.EQUIPMENT.getKey().equals(key)){
    		createSBL = true;
    	}
    	if(applicationDTO.getProject().getApplicationCall().getBudgetSubExpertise() && BudgetLineTypes.EXTERNAL.getKey().equals(key)){
    		createSBL = true;
    	}  
    	if(applicationDTO.getProject().getApplicationCall().getBudgetSubInvestment() && BudgetLineTypes.INVESTMENT.getKey().equals(key)){
    		createSBL = true;
    	}   
    	if(applicationDTO.getProject().getApplicationCall().getBudgetSubNetrevenue() && BudgetLineTypes.NETREVENUE.getKey().equals(key)){
    		createSBL = true;
    	} 
    	if(applicationDTO.getProject().getApplicationCall().getBudgetSubOffice() && BudgetLineTypes.OFFICE.getKey().equals(key)
    			&& !partner.getFlatOffice()){
    		createSBL = true;
    	} 
    	if(applicationDTO.getProject().getApplicationCall().getBudgetSubStaff() && BudgetLineTypes.STAFF.getKey().equals(key)
    			&& !partner.getFlatStaff()){
    		createSBL = true;
    	}
    	if(applicationDTO.getProject().getApplicationCall().getBudgetSubTravel() && BudgetLineTypes.TRAVEL.getKey().equals(key)){
    		createSBL = true;
    	} 
    	return createSBL;
    }
    
    /**
     * staff and office are not rendered if the flat rate is used for them.
     */
    public boolean isrenderStaffOffice(final String key) {
		if(BudgetLineTypes.OFFICE.getKey().equals(key) && partner.getFlatOffice()) { 
			return false;
		}
		if(BudgetLineTypes.STAFF.getKey().equals(key) && partner.getFlatStaff()) {
			return false;
		}
		return true;
	}

    public void createOrUpdateSubBudgetLine(final BudgetLineDTO budgetLineDTO, final SubBudgetLineDTO subBudgetLineDTO) {
    	// An existing line is edited as the same object; null creates a new line bound to the
    	// budget line.
    	String labelText = " " + uiConfig.getValue("application.form.subbudgetlines.subbudgetlineFor.label") + " " + getBudgetLineLabel(budgetLineDTO);
    	staffFunction = isStaffFunction(budgetLineDTO.getKey());
    	if(subBudgetLineDTO != null) {
    		createSubBudgetLine = subBudgetLineDTO;
    		popUpTitleSubBudgetLine = uiConfig.getValue("application.form.subbudgetlines.update.label") + labelText;
    	} else {
    		createSubBudgetLine = new SubBudgetLineDTO();
    		createSubBudgetLine.setBudgetLineDTO(budgetLineDTO);
    		popUpTitleSubBudgetLine = uiConfig.getValue("application.form.subbudgetlines.create.label") + labelText;
    	}
    	popUpOpenMarkerSubBudgetLine = true; // intended for showing pop up
    }

    /**
     * A save from the dialog marks the line as not automatic.
     */
    public void saveSubBudgetLineDTO() {
    	saveSubBudgetLineDTO(false, createSubBudgetLine);
    }

    /**
     * Writes this view's partner into the application so the line belongs to it. A missing order
     * id is taken from partnerService.getMaxOrderId. After saving, the form is reset, the list
     * reloaded, the tables rebuilt and the browser told to reload the page.
     */
    public void saveSubBudgetLineDTO(final boolean automatic, SubBudgetLineDTO createSubBudgetLine) {
    	applicationDTO = getApplicationDTO();
    	applicationDTO.setPartner(partner);
    	createSubBudgetLine.setAutomatic(automatic);
    	createSubBudgetLine.setProject(applicationDTO.getProject());
    	createSubBudgetLine.setPartnerDTO(applicationDTO.getPartner());
    	if(createSubBudgetLine.getOrderid() == null) {
    		createSubBudgetLine.setOrderid(partnerService.getMaxOrderId(partner.getId()));
    	}
    	if(Utils.isEmpty(createSubBudgetLine.getId())) {
    		subBudgetLineDTOList.add(createSubBudgetLine);
    	}
    	partnerService.saveSubBudgetLine(createSubBudgetLine, applicationDTO.getProject().getId(), applicationDTO.getProject().getTitle(), userSession.getUserId(), userSession.getUser());
    	createSubBudgetLine = new SubBudgetLineDTO();
    	popUpOpenMarkerSubBudgetLine = false;
    	// Marks the project for a full recalculation at the next calculateBudget.
    	applicationDTO.getProject().setRecalculate(true);
    	if(!automatic) {
    		EMSUtil.showInfoMessage(uiConfig.getValue("application.form.subbudgetlines.subbudgetlineUpdated.label"));
    	}
    	loadSubBudgetLineList();
    	unitBudgetLineAndSubBudgetLineLists();
    	notifyIfTotalBudgetExceedsRange();
    	// PrimeFaces runs this script in the browser after the response, which reloads the whole
    	// page.
    	RequestContext context = RequestContext.getCurrentInstance();
    	context.execute("window.location.reload();");
    	applicationDTO.getProject().setMrChecked(false); //set mr checked to false so that mr info is re-checked in certain update situations during application process
    }

    /**
     * Removes the first in-memory entry with the same id, deletes the line in storage, then
     * rebuilds the tables and the flat budgets. Any exception, including one thrown by
     * recalculate, shows the "cannot be removed" message, and the in-memory removal is not undone.
     */
    public void deleteSubBudgetLine(final SubBudgetLineDTO subBudgetLine) {
    	try {
    		applicationDTO = getApplicationDTO();
    		Iterator<SubBudgetLineDTO> iterator = subBudgetLineDTOList.iterator();
    		while(iterator.hasNext()) {
    			if(Objects.equals(iterator.next().getId(), subBudgetLine.getId())) {
    				iterator.remove();
    				break;
    			}
    		}
    		partnerService.deleteSubBudgetLine(subBudgetLine, applicationDTO.getProject().getId(), applicationDTO.getProject().getTitle(), userSession.getUserId(), userSession.getUser());
    		applicationDTO.getProject().setRecalculate(true);
    		unitBudgetLineAndSubBudgetLineLists();
    		recalculate();
    		EMSUtil.showInfoMessage(uiConfig.getValue("application.form.subbudgetlines.subbudgetlineRemoved.label"));
    		RequestContext context = RequestContext.getCurrentInstance();
    		context.execute("window.location.reload();");
    	} catch(Exception e) {
    		EMSUtil.showInfoMessage(uiConfig.getValue("application.form.subbudgetlines.subbudgetlineCanNotBeRemoved.label"));
    	}
    }

    /**
     * Saves the additional texts and then reloads them by project id, updates the partner,
     * advances the project state through the flow and re-reads the partner version. A stale-state
     * cause is reported as a failed budget save; other errors are printed and logged.
     */
    public void saveBudget() {
    	try {
    		applicationDTO = getApplicationDTO();
    		applicationDTO.setAdditionaltextMap(projectService.saveAdditionaltexts(applicationDTO.getAdditionaltextMap(), true, false, false));
    		applicationDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(applicationDTO.getProject().getId()));
    		partnerService.updatePartner(applicationDTO.getProject(), partner, userSession.getUser(), userSession.getUserId());
    		applicationFlow.changeProjectState();
    		partner.setVersion(partnerService.findPartnerVersionById(partner.getId()));
    	} catch(Exception e) {
    		if(e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
    			FacesContext.getCurrentInstance().addMessage(null,
    					new FacesMessage(FacesMessage.SEVERITY_ERROR,
    							uiConfig.getValue("application.form.message.budgetSaveFailed.label"),
    							uiConfig.getValue("application.form.message.budgetSaveFailed.label")));
    		} else {
    			e.printStackTrace();
    			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, applicationDTO.getProject().getId());
    		}
    	}
    }

    /**
     * Unlike saveBudget, this method does not catch exceptions.
     */
    public void saveProject() {
    	partnerService.updatePartner(applicationDTO.getProject(), partner, userSession.getUser(), userSession.getUserId());
    	applicationFlow.saveProjectToDB();
    }

    /**
     * Dropping the form object and the range flag closes the dialog without saving.
     */
    public void exitSubBudgetLineDTO() {
    	totalBudgetExceedsRange = false;
    	createSubBudgetLine = new SubBudgetLineDTO();
    	popUpOpenMarkerSubBudgetLine = false;
    }

    /**
     * Appends to the existing list; the loaded flag keeps the types from being added twice.
     */
    private void loadStaffTypeDTOList() {
    	if(!staffTypeDTOLoaded) {
    		staffTypeDTOList.addAll(partnerService.loadStaffTypeList());
    		staffTypeDTOLoaded = true;
    	}
    }

    /**
     * An unknown id gives a new empty StaffTypeDTO instead of null.
     */
    private StaffTypeDTO getStaffType(final Integer id) {
    	for(StaffTypeDTO dto : staffTypeDTOList) {
    		if(dto.getId().equals(id)) {
    			return dto;
    		}
    	}
    	return new StaffTypeDTO();
    }

    /**
     * An unknown id gives a new empty UnitTypeDTO instead of null.
     */
    private UnitTypeDTO getUnitType(final Integer id) {
    	for(UnitTypeDTO dto : unitTypeDTOList) {
    		if(dto.getId().equals(id)) {
    			return dto;
    		}
    	}
    	return new UnitTypeDTO();
    }

    /**
     * label of the staff type in the user language
     * @param id
     * @return
     */
    public String isSupplyStaffTypeLabel(final Integer id) {
    	// Returns a fixed placeholder text when no label exists for the session language, and an
    	// empty string for an unknown id.
    	for(StaffTypeDTO staff : staffTypeDTOList) {
    		if(staff.getId().equals(id)) {
    			if(staff.getStaffTypeMlcDTOList().get(userSession.getLanguage()) == null) {
    				return "Text is not defined!";
    			}
    			return staff.getStaffTypeMlcDTOList().get(userSession.getLanguage()).getLabel();
    		}
    	}
    	return "";
    }

    /**
     * label of the unit type in the user language
     * @param id
     * @return
     */
    public String isSupplyUnitTypeLabel(final Integer id) {
    	// Returns a fixed placeholder text when no label exists for the session language, and an
    	// empty string for an unknown id.
    	for(UnitTypeDTO unit : unitTypeDTOList) {
    		if(unit.getId().equals(id)) {
    			if(unit.getUnitTypeMlcDTOList().get(userSession.getLanguage()) == null) {
    				return "Text is not defined!";
    			}
    			return unit.getUnitTypeMlcDTOList().get(userSession.getLanguage()).getLabel();
    		}
    	}
    	return "";
    }

    /**
     * show confirm checkbox for staff/office, save the parameter 
     * @param checkBox
     */
    public void checkBoxChange(String checkBox) {		   
		// First step of a flat-rate switch. It shows the confirmation dialog, records the changed
		// box in selectedCheckBox, and copies the bound checkbox values onto the partner for
		// "staff" and "both". The "office" case reads the partner flag without setting it.
		// activateCheckbox or abortCheckBoxUpdate completes the change.
		final RequestContext context = RequestContext.getCurrentInstance();
		// The default message says existing sub budget lines will be shown; turning a flat rate on
		// switches it to the "hidden" message.
		checkBoxChangeText = uiConfig.getValue( "application.form.subbudgetlines.existingSubbudgetlinesWillBeShown.label");
    	if("staff".equals(checkBox)) {
    		setShowCheckBoxDialog(true);
    		context.execute("PF('warningDialog').show();");
    		partner.setFlatStaff(flatCheckBoxValStaff);
    		setSelectedCheckBox(BudgetLineTypes.STAFF.getKey());
    		if(partner.getFlatStaff()) {
    			checkBoxChangeText = uiConfig.getValue( "application.form.subbudgetlines.existingSubbudgetlinesWillBeHidden.label");
    		}
    	}
    	if("office".equals(checkBox)) {
    		setShowCheckBoxDialog(true);
    		context.execute("PF('warningDialog').show();");
    		setSelectedCheckBox(BudgetLineTypes.OFFICE.getKey());
    		if(partner.getFlatOffice()) {
    			checkBoxChangeText = uiConfig.getValue( "application.form.subbudgetlines.existingSubbudgetlinesWillBeHidden.label");
    		}
    	}
		if("both".equals(checkBox)) {
			setShowCheckBoxDialog(true);
			context.execute("PF('warningDialog').show();");
			// An office-only call applies the combined box to office only; otherwise staff and
			// office take their own box values.
			if(applicationDTO.getProject().getApplicationCall().getBudgetflatofficeonly()) {
				partner.setFlatOffice(flatCheckBoxVal);
				setSelectedCheckBox(BudgetLineTypes.OFFICE.getKey());
			} else {
				partner.setFlatStaff(flatCheckBoxValStaff);
				partner.setFlatOffice(flatCheckBoxVal);
				setSelectedCheckBox("BOTH");
			}
			// The "hidden" message is used when the combined box is ticked.
			if(flatCheckBoxVal) {
				context.execute("PF('warningDialog').show();");
				checkBoxChangeText = uiConfig.getValue( "application.form.subbudgetlines.existingSubbudgetlinesWillBeHidden.label");
			}
		}
	  EMSUtil.showInfoMessage(checkBoxChangeText);
	}
    
    /**
     * confirmation dialog for hiding/showing flat rates after changing checkbox for staff/office
     */
    public void activateCheckbox() {
    	// Applies a confirmed switch in storage. Staff sub budget lines of the partner are
    	// deleted; with flat staff on, one staff line is loaded or created and its id stored, and
    	// with it off the staff budgets are deleted too. Office is handled in the second block.
    	// Finally the project is flagged and recalculate regenerates the flat budgets.
    	RequestContext context = RequestContext.getCurrentInstance();
	    showCheckBoxDialog = false;
	    context.execute("PF('warningDialog').hide();");
	    
	    //all sub budget lines for staff are going to be deleted
	    if(BudgetLineTypes.STAFF.getKey().equals(selectedCheckBox) || "BOTH".equals(selectedCheckBox)) {
			partnerService.deleteSubbudgetlineByBlPartner(flatBudgetlineStaffId, partner.getId());
			// The staff box value decides for a staff change, and the combined box value for
			// "BOTH". Only a false value is written to the partner here.
			boolean staffCheckBoxVal = BudgetLineTypes.STAFF.getKey().equals(selectedCheckBox) ? flatCheckBoxValStaff : flatCheckBoxVal;
			if(!staffCheckBoxVal) {
				partner.setFlatStaff(staffCheckBoxVal);
			}
			//After deletion of all subbudgetlines -> create a new one
			if(partner.getFlatStaff()) {
			  	// The id becomes -1 when loadOrCreateSubbudgetline returns null, which stops
			  	// recalculateAmount from creating staff flat budgets.
			  	SubBudgetLineDTO sblstaff = partnerService.loadOrCreateSubbudgetline(staffBudgetLine, partner, applicationDTO.getProject());
		    	if(sblstaff!=null) {
		    		flatSubbudgetlineStaffId = sblstaff.getId();
		    	} else {
		    		flatSubbudgetlineStaffId = -1;
		    	}
			} else {
				//deleting all existing budgets for the staff
				partnerService.deleteBudgetByBlPartner(flatBudgetlineStaffId, partner.getId());
				//check if back to staff subbudgets
				if(!applicationDTO.getProject().getApplicationCall().getBudgetSubStaff()) {
					//needs STAFF belonging sub budget line
				  	partnerService.loadOrCreateSubbudgetline(staffBudgetLine, partner, applicationDTO.getProject());
				}
			}
	    }
	    
	    // For an office or combined change with flat staff on, the staff sub budget line is also
	    // deleted and recreated here.
	    if(BudgetLineTypes.OFFICE.getKey().equals(selectedCheckBox) || "BOTH".equals(selectedCheckBox)) {
	    	if(partner.getFlatStaff()) {
	    		partnerService.deleteSubbudgetlineByBlPartner(flatBudgetlineStaffId, partner.getId());
	    		SubBudgetLineDTO sblstaff = partnerService.loadOrCreateSubbudgetline(staffBudgetLine, partner, applicationDTO.getProject());
	    		if(sblstaff!=null) {
	    			flatSubbudgetlineStaffId = sblstaff.getId();
	    		} else {
	    			flatSubbudgetlineStaffId = -1;
	    		}
	    	} else if(!applicationDTO.getProject().getApplicationCall().getBudgetSubStaff()) {
	    		//needs STAFF belonging sub budget line
	    		partnerService.loadOrCreateSubbudgetline(staffBudgetLine, partner, applicationDTO.getProject());
	    	}
		    // Office sub budget lines are deleted in this branch. One is recreated when flat
		    // office is on, or when the call has no individual office sub budget lines.
		    partnerService.deleteSubbudgetlineByBlPartner(flatBudgetlineOfficeId, partner.getId());
		    if(partner.getFlatOffice()) {
		    	//After deletion of all subbudgetlines -> create a new one
			  	SubBudgetLineDTO sbloffice = partnerService.loadOrCreateSubbudgetline(officeBudgetLine, partner, applicationDTO.getProject());
		    	if(sbloffice!=null) {
		    		flatSubbudgetlineOfficeId = sbloffice.getId();
		    	} else {
		    		flatSubbudgetlineOfficeId = -1;
		    	}
		    } else {
		    	if(!applicationDTO.getProject().getApplicationCall().getBudgetSubOffice()) {
		    		//needs OFFICE belonging sub budget line
				  	partnerService.loadOrCreateSubbudgetline(officeBudgetLine, partner, applicationDTO.getProject());
		    	}
		    }
		    	
	    } else {
	    	// Reached for a staff-only change: stored staff budgets are deleted under flat staff,
	    	// and stored office budgets whenever either flat rate is on.
	    	if(partner.getFlatStaff()) {
				partnerService.deleteBudgetByBlPartner(flatBudgetlineStaffId, partner.getId());
				//check if back to staff subbudgets
				if(applicationDTO.getProject().getApplicationCall().getBudgetSubStaff()) {
					//needs STAFF belonging sub budget line
				  	partnerService.loadOrCreateSubbudgetline(staffBudgetLine, partner, applicationDTO.getProject());
				}
	    	}
			if(partner.getFlatOffice() || partner.getFlatStaff()) {
				partnerService.deleteBudgetByBlPartner(flatBudgetlineOfficeId, partner.getId());
		    	if(applicationDTO.getProject().getApplicationCall().getBudgetSubStaff()) {
		    		//needs OFFICE belonging sub budget line
				  	partnerService.loadOrCreateSubbudgetline(officeBudgetLine, partner, applicationDTO.getProject());
		    	}
			}
	    }
	    // The flag and recalculate bring the flat budgets and totals in line with the new
	    // settings; refreshView then lets recalculate2 repeat the rebuild once.
	    applicationDTO.getProject().setRecalculate(true);
	    recalculate();
	    //mark the view to be refreshed once recalculate is finished
	    refreshView = true;
	  }

    /**
     * hiding/showing flat rates after changing checkbox for staff/office by abort/deactivate staff/office buttons in confirmation dialog
     * restores the show/hide for the 'showing flat rates budgets'
     */
    public void abortCheckBoxUpdate() {
    	// Reverts by negating the partner flag of the selected box. For "BOTH" the combined
    	// checkbox value is negated and written back to the flags. Only the table model is
    	// rebuilt; storage is not touched.
    	RequestContext context = RequestContext.getCurrentInstance();
		if(BudgetLineTypes.STAFF.getKey().equals(selectedCheckBox)){
			if(!partner.getFlatStaff()){
				partner.setFlatStaff(true);
			} else {
				partner.setFlatStaff(false);
			}
		}
		if(BudgetLineTypes.OFFICE.getKey().equals(selectedCheckBox)){
			if(!partner.getFlatOffice()){
				partner.setFlatOffice(true);
			} else {
				partner.setFlatOffice(false);
			}
		}
		if("BOTH".equals(selectedCheckBox)) {
			flatCheckBoxVal = !flatCheckBoxVal;
			if(applicationDTO.getProject().getApplicationCall().getBudgetflatofficeonly()) {
				partner.setFlatOffice(flatCheckBoxVal);
			} else {
				partner.setFlatStaff(flatCheckBoxVal);
				partner.setFlatOffice(flatCheckBoxVal);
			}
		}
	    showCheckBoxDialog = false;
	    context.execute("PF('warningDialog').hide();");
	    unitBudgetLineAndSubBudgetLineLists();
	}
    
    /**
     * deletes the existing flat rate budgets for staff/office and recalculates them
     */
    public void recalculate() {
    	
		// Stored flat budgets are deleted only for the rates that are on, and recalculateAmount
		// then recreates them and reloads. With neither rate on, recalculateAmount saves an empty
		// list but still stores the partner settings and reloads.
		if(partner.getFlatStaff()) {
			//deleting all existing budgets for the staff as they are now calculated automatically
			partnerService.deleteBudgetByBlPartner(flatBudgetlineStaffId, partner.getId());
		}
		if(partner.getFlatOffice()) {
			//deleting all existing budgets for the office as they are now calculated automatically
			partnerService.deleteBudgetByBlPartner(flatBudgetlineOfficeId, partner.getId());
		}
		recalculateAmount();
    }
    
    /**
     * Does the same as recalculate, but only once after activateCheckbox set refreshView. The flag
     * is cleared first, so a repeated call does nothing.
     */
    public void recalculate2() {
    	if(refreshView) {
    		refreshView = false;
    		if(partner.getFlatStaff()) {
    			//deleting all existing budgets for the staff as they are now calculated automatically
    			partnerService.deleteBudgetByBlPartner(flatBudgetlineStaffId, partner.getId());
    		}
    		if(partner.getFlatOffice()) {
    			//deleting all existing budgets for the office as they are now calculated automatically
    			partnerService.deleteBudgetByBlPartner(flatBudgetlineOfficeId, partner.getId());
    		}
    		recalculateAmount();
    	}
    }
    
    
    
    /**
     * Recalculates budgetDTO-Entries for staff and office values for each wp/period combination, saves them and updates the partner
     */
    public void recalculateAmount() {
    	// The loaders load only once per view, so after init these calls change nothing.
    	loadWorkpackageDTOList();
		loadPeriodDTOList();
		// Preparation periods come first, then the regular ones. Every workpackage gets a flat
		// budget for every period, including combinations without other costs, which get amount 0.
		List<PeriodDTO> tmp_periods = new ArrayList<PeriodDTO>();
		tmp_periods.addAll(periodDTOPreperationList);
		tmp_periods.addAll(periodDTOList);
    	
    	List<BudgetDTO> flat_budgetDTOs = new ArrayList<BudgetDTO>();
		for(final WorkpackageDTO wpDTO : workpackageDTOList) {
			for(final PeriodDTO periodDTO : tmp_periods) {
				BigDecimal amount_staff = BigDecimal.ZERO;
				// Flat staff is the cell's base times the staff rate / 100. Without flat staff,
				// the office base is the cell's entered staff total read from the map, not from
				// the filtered table model.
				if(partner.getFlatStaff()) {
					amount_staff = this.getStaffBase(wpDTO.getId(), periodDTO.getId()).multiply(partner.getBudStaffRate()).divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode());
				} else {
					amount_staff = this.getStaffAmountAllWorkpackages(wpDTO.getId(), periodDTO.getId());
				}
				//create flat budget entry if option selected
				if(partner.getFlatStaff() && flatSubbudgetlineStaffId!=-1) {
					// Fresh DTOs with a null id and version are saved as new rows; recalculate or
					// recalculate2 deleted the old flat budgets beforehand.
					BudgetDTO budgetDTOforFlat = new BudgetDTO();
					budgetDTOforFlat.setSubbudgetlineId(flatSubbudgetlineStaffId);
					budgetDTOforFlat.setBudgetLineId(flatBudgetlineStaffId); 
					budgetDTOforFlat.setWorkpackageId(wpDTO.getId());
					budgetDTOforFlat.setPeriod(periodDTO);
					budgetDTOforFlat.setPartnerId(partner.getId());
					budgetDTOforFlat.setProject(applicationDTO.getProject());
					budgetDTOforFlat.setStaffTypeDTOId(defaultStafftypeId);
					budgetDTOforFlat.setUnitTypeDTOId(defaultUnittypeId); 
					budgetDTOforFlat.setAmountperunit(amount_staff);
					budgetDTOforFlat.setTotal(amount_staff);
					budgetDTOforFlat.setUnits(new BigDecimal(1));
					
					budgetDTOforFlat.setId(null);
					budgetDTOforFlat.setVersion(null);
					flat_budgetDTOs.add(budgetDTOforFlat);
				}
				if(partner.getFlatOffice() && flatSubbudgetlineOfficeId!=-1) {
					// Office flat is the staff amount times the office rate / 100. For example,
					// 2,000 and rate 15 give 300.
					BigDecimal amount_office = amount_staff.multiply(partner.getBudOfficeRate()).divide(new BigDecimal(100),applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode());
					BudgetDTO budgetDTOforFlat = new BudgetDTO();
					budgetDTOforFlat.setSubbudgetlineId(flatSubbudgetlineOfficeId);
					budgetDTOforFlat.setBudgetLineId(flatBudgetlineOfficeId);
					budgetDTOforFlat.setWorkpackageId(wpDTO.getId());
					budgetDTOforFlat.setPeriod(periodDTO);
					budgetDTOforFlat.setPartnerId(partner.getId());
					budgetDTOforFlat.setProject(applicationDTO.getProject());
					budgetDTOforFlat.setStaffTypeDTOId(defaultStafftypeId);
					budgetDTOforFlat.setUnitTypeDTOId(defaultUnittypeId);
					budgetDTOforFlat.setAmountperunit(amount_office);
					budgetDTOforFlat.setTotal(amount_office);
					budgetDTOforFlat.setUnits(new BigDecimal(1));
					
					budgetDTOforFlat.setId(null);
					budgetDTOforFlat.setVersion(null);
					flat_budgetDTOs.add(budgetDTOforFlat);
				}
			}
		}
        applicationDTO = getApplicationDTO();
        applicationDTO.getProject().setRecalculate(true);
		try {
			// Saves all flat budgets in one call. On failure the method returns before the partner
			// rates and flags are stored and before the map is reloaded.
			partnerService.saveBudgetList(flat_budgetDTOs, applicationDTO.getProject(), userSession.getUserId(), userSession.getUser()
					);
		} catch(Exception e) {
        	if(e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
            	Utils.showErrorMessage(uiConfig.getValue("application.form.message.projectAlreadySaved.label"));
            } else {
        		e.printStackTrace();
        		Integer projectId = null;
        		if (applicationDTO != null && applicationDTO.getProject() != null) {
                	projectId = applicationDTO.getProject().getId();
        		}
               	LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, projectId);
            }
            return;
        }	
		applicationDTO.getProject().setVersion(
				this.projectService.getVersionById(applicationDTO.getProject()
						.getId()));
		// The partner's staff and office rates and flags are stored by separate calls, then its
		// version is re-read.
		partnerService.updatePartnerStaff(partner.getId(), partner.getBudStaffRate(), partner.getFlatStaff());
        partnerService.updatePartnerOffice(partner.getId(), partner.getBudOfficeRate(), partner.getFlatOffice());
        partner.setVersion(partnerService.findPartnerVersionById(partner.getId()));
		
		// The map is replaced and refilled from storage so it holds the new flat budgets with
		// their ids. The sub budget lines and table model are rebuilt next so that every total
		// sees them.
		budgetDTOListPartner = new HashMap<String, BudgetDTO>();
		loadBudgetDTOList();
		loadSubBudgetLineList();

		unitBudgetLineAndSubBudgetLineLists();
		notifyIfTotalBudgetExceedsRange();
    }
    
    
    /**
     * entered staff amount per workpackage and period, read from the partner budget map
     */
    private BigDecimal getStaffAmountAllWorkpackages(Integer wpId, Integer periodId) {
    	// Unlike getStaffAmount(wp, period), this reads the map, so the page's workpackage filter
    	// does not affect it. Null totals are skipped.
    	BigDecimal amount = new BigDecimal(0);
    	for(BudgetDTO budget : budgetDTOListPartner.values()) {
    		if(wpId.equals(budget.getWorkpackageId()) && budget.getPeriod()!=null && periodId.equals(budget.getPeriod().getId())
    				&& Objects.equals(budget.getBudgetLineId(), BudgetLineTypes.STAFF.getId()) && budget.getTotal()!=null) {
    			amount = amount.add(budget.getTotal());
    		}
    	}
    	return amount;
    }

    public Boolean renderSumRow(final BudgetLineDTO budgetLineDTO) {
    	return true;
    }

    public Boolean renderSumRowNoSubBudgetLines() {
    	// Returns the call's individual-sub-budget-line flag from the cached applicationDTO.
    	return applicationDTO.getProject().getApplicationCall().getBudgetindividualsubbudgetlines();
    }
    
    /**
     * Shows the warning once for a pending range violation and clears the flag.
     */
    private void notifyIfTotalBudgetExceedsRange() {
    	if(totalBudgetExceedsRange) {
			Utils.showWarnMessage(uiConfig.getValue("application.form.message.totalBudgetExceedsRange.label"));
			totalBudgetExceedsRange = false;
    	}
    }

	public Boolean isEmpty(Integer id) {
		return Utils.isEmpty(id);
	}

	public List<TableModelSubBudgetList> getTableModelSubBudgetList() {
		return tableModelSubBudgetList;
	}

	public void setTableModelSubBudgetList(
			List<TableModelSubBudgetList> tableModelSubBudgetList) {
		this.tableModelSubBudgetList = tableModelSubBudgetList;
	}

	public Boolean getBudgetLineDTOLoaded() {
		return budgetLineDTOLoaded;
	}

	public void setBudgetLineDTOLoaded(Boolean budgetLineDTOLoaded) {
		this.budgetLineDTOLoaded = budgetLineDTOLoaded;
	}

	public Boolean getUnitTypeDTOLoaded() {
		return unitTypeDTOLoaded;
	}

	public void setUnitTypeDTOLoaded(Boolean unitTypeDTOLoaded) {
		this.unitTypeDTOLoaded = unitTypeDTOLoaded;
	}

	public List<BudgetLineDTO> getBudgetLineDTOList() {
		return budgetLineDTOList;
	}

	public void setBudgetLineDTOList(List<BudgetLineDTO> budgetLineDTOList) {
		this.budgetLineDTOList = budgetLineDTOList;
	}

	public List<SubBudgetLineDTO> getSubBudgetLineDTOList() {
		return subBudgetLineDTOList;
	}

	public void setSubBudgetLineDTOList(
			List<SubBudgetLineDTO> subBudgetLineDTOList) {
		this.subBudgetLineDTOList = subBudgetLineDTOList;
	}

	public List<UnitTypeDTO> getUnitTypeDTOList() {
		return unitTypeDTOList;
	}

	public void setUnitTypeDTOList(List<UnitTypeDTO> unitTypeDTOList) {
		this.unitTypeDTOList = unitTypeDTOList;
	}

	public BudgetDTO getCreateBudgetDTO() {
		return createBudgetDTO;
	}

	public void setCreateBudgetDTO(BudgetDTO createBudgetDTO) {
		this.createBudgetDTO = createBudgetDTO;
	}

	public String getPopUpTitle() {
		return popUpTitle;
	}

	public void setPopUpTitle(String popUpTitle) {
		this.popUpTitle = popUpTitle;
	}

	public boolean isPopUpOpenMarker() {
		return popUpOpenMarker;
	}

	public void setPopUpOpenMarker(boolean popUpOpenMarker) {
		this.popUpOpenMarker = popUpOpenMarker;
	}

	public List<WorkpackageDTO> getWorkpackageDTOList() {
		return workpackageDTOList;
	}

	public void setWorkpackageDTOList(List<WorkpackageDTO> workpackageDTOList) {
		this.workpackageDTOList = workpackageDTOList;
	}

	public Boolean getWorkpackageDTOListLoaded() {
		return workpackageDTOListLoaded;
	}

	public void setWorkpackageDTOListLoaded(Boolean workpackageDTOListLoaded) {
		this.workpackageDTOListLoaded = workpackageDTOListLoaded;
	}

	public Integer getSelectedWorkpackageId() {
		return selectedWorkpackageId;
	}

	/**
	 * Changing the selection does not rebuild the table model; totals that read it change only
	 * after unitBudgetLineAndSubBudgetLineLists runs.
	 */
	public void setSelectedWorkpackageId(Integer selectedWorkpackageId) {
		this.selectedWorkpackageId = selectedWorkpackageId;
	}

	public Boolean getPeriodDTOListLoaded() {
		return periodDTOListLoaded;
	}

	public void setPeriodDTOListLoaded(Boolean periodDTOListLoaded) {
		this.periodDTOListLoaded = periodDTOListLoaded;
	}

	public List<PeriodDTO> getPeriodDTOList() {
		return periodDTOList;
	}

	public void setPeriodDTOList(List<PeriodDTO> periodDTOList) {
		this.periodDTOList = periodDTOList;
	}

	public IUserSession getUserSession() {
		return userSession;
	}

	public PartnerDTO getPartner() {
		return partner;
	}

	public void setPartner(PartnerDTO partner) {
		this.partner = partner;
	}

	public List<BudgetOverviewDTO> getSingleBudgetLineTotal() {
		return singleBudgetLineTotal;
	}

	public void setSingleBudgetLineTotal(
			List<BudgetOverviewDTO> singleBudgetLineTotal) {
		this.singleBudgetLineTotal = singleBudgetLineTotal;
	}

	public boolean isPopUpOpenMarkerBudget() {
		return popUpOpenMarkerBudget;
	}

	public void setPopUpOpenMarkerBudget(boolean popUpOpenMarkerBudget) {
		this.popUpOpenMarkerBudget = popUpOpenMarkerBudget;
	}

	public String getPopUpTitleCalcBudget() {
		return popUpTitleCalcBudget;
	}

	public void setPopUpTitleCalcBudget(String popUpTitleCalcBudget) {
		this.popUpTitleCalcBudget = popUpTitleCalcBudget;
	}

	public List<BudgetOverviewDTO> getWorkpackageBudgetOverviewList() {
		return workpackageBudgetOverviewList;
	}

	public void setWorkpackageBudgetOverviewList(
			List<BudgetOverviewDTO> workpackageBudgetOverviewList) {
		this.workpackageBudgetOverviewList = workpackageBudgetOverviewList;
	}

	public Boolean getIsInitialized() {
		return isInitialized;
	}

	public void setIsInitialized(Boolean isInitialized) {
		this.isInitialized = isInitialized;
	}

	public List<BudgetOverviewDTO> getWorkpackageTotalList() {
		return workpackageTotalList;
	}

	public void setWorkpackageTotalList(
			List<BudgetOverviewDTO> workpackageTotalList) {
		this.workpackageTotalList = workpackageTotalList;
	}

	public boolean isPopUpOpenMarkerWorkpackage() {
		return popUpOpenMarkerWorkpackage;
	}

	public void setPopUpOpenMarkerWorkpackage(boolean popUpOpenMarkerWorkpackage) {
		this.popUpOpenMarkerWorkpackage = popUpOpenMarkerWorkpackage;
	}

	/**
	 * checks if the key belongs to the sum row per partner
	 * 
	 * @param idKey
	 * @return
	 */
	public boolean isPartnerWPSum(final String idKey){
		// Sum-row keys are recognised by the substring "-x-x".
		if(idKey.contains("-x-x")){
			return true;
		}
		return false;
	}

	public boolean isPopUpOpenMarkerWP() {
		return popUpOpenMarkerWP;
	}

	public void setPopUpOpenMarkerWP(boolean popUpOpenMarkerWP) {
		this.popUpOpenMarkerWP = popUpOpenMarkerWP;
	}

	public IApplicationSettings getApplicationSettings() {
		return applicationSettings;
	}

	public List<PeriodDTO> getPeriodDTOPreperationList() {
		return periodDTOPreperationList;
	}

	public void setPeriodDTOPreperationList(
			List<PeriodDTO> periodDTOPreperationList) {
		this.periodDTOPreperationList = periodDTOPreperationList;
	}

	public boolean isPeriodPreperation() {
		return periodPreperation;
	}

	public void setPeriodPreperation(boolean periodPreperation) {
		this.periodPreperation = periodPreperation;
	}

	public boolean isWpPreperationExists() {
		return wpPreperationExists;
	}

	public void setWpPreperationExists(boolean wpPreperationExists) {
		this.wpPreperationExists = wpPreperationExists;
	}

	public Integer getWpPreperationId() {
		return wpPreperationId;
	}

	public void setWpPreperationId(Integer wpPreperationId) {
		this.wpPreperationId = wpPreperationId;
	}

	public Boolean getStaffFunction() {
		return staffFunction;
	}

	public void setStaffFunction(Boolean staffFunction) {
		this.staffFunction = staffFunction;
	}

	public SubBudgetLineDTO getCreateSubBudgetLine() {
		return createSubBudgetLine;
	}

	public void setCreateSubBudgetLine(SubBudgetLineDTO createSubBudgetLine) {
		this.createSubBudgetLine = createSubBudgetLine;
	}

	public boolean isPopUpOpenMarkerSubBudgetLine() {
		return popUpOpenMarkerSubBudgetLine;
	}

	public void setPopUpOpenMarkerSubBudgetLine(
			boolean popUpOpenMarkerSubBudgetLine) {
		this.popUpOpenMarkerSubBudgetLine = popUpOpenMarkerSubBudgetLine;
	}

	public String getPopUpTitleSubBudgetLine() {
		return popUpTitleSubBudgetLine;
	}

	public void setPopUpTitleSubBudgetLine(String popUpTitleSubBudgetLine) {
		this.popUpTitleSubBudgetLine = popUpTitleSubBudgetLine;
	}

	public Boolean getStaffTypeDTOLoaded() {
		return staffTypeDTOLoaded;
	}

	public void setStaffTypeDTOLoaded(Boolean staffTypeDTOLoaded) {
		this.staffTypeDTOLoaded = staffTypeDTOLoaded;
	}

	public List<StaffTypeDTO> getStaffTypeDTOList() {
		return staffTypeDTOList;
	}

	public void setStaffTypeDTOList(List<StaffTypeDTO> staffTypeDTOList) {
		this.staffTypeDTOList = staffTypeDTOList;
	}

	public Boolean getShowCheckBoxDialog() {
		return showCheckBoxDialog;
	}

	public void setShowCheckBoxDialog(Boolean showCheckBoxDialog) {
		this.showCheckBoxDialog = showCheckBoxDialog;
	}

	public String getSelectedCheckBox() {
		return selectedCheckBox;
	}

	public void setSelectedCheckBox(String selectedCheckBox) {
		this.selectedCheckBox = selectedCheckBox;
	}

	public String getCheckBoxChangeText() {
		return checkBoxChangeText;
	}

	public void setCheckBoxChangeText(String checkBoxChangeText) {
		this.checkBoxChangeText = checkBoxChangeText;
	}

	public List<TableModelBudgetOverview> getBudgetWorkpackageList() {
		return budgetWorkpackageList;
	}

	public void setBudgetWorkpackageList(
			List<TableModelBudgetOverview> budgetWorkpackageList) {
		this.budgetWorkpackageList = budgetWorkpackageList;
	}

	public List<TableModelBudgetOverview> getBudgetPeriodList() {
		return budgetPeriodList;
	}

	public void setBudgetPeriodList(List<TableModelBudgetOverview> budgetPeriodList) {
		this.budgetPeriodList = budgetPeriodList;
	}

	public List<TableModelBudgetOverview> getPeriodWorkpackageList() {
		return periodWorkpackageList;
	}

	public void setPeriodWorkpackageList(
			List<TableModelBudgetOverview> periodWorkpackageList) {
		this.periodWorkpackageList = periodWorkpackageList;
	}

	public boolean isShowAmountPerUnit() {
		return showAmountPerUnit;
	}

	public void setShowAmountPerUnit(boolean showAmountPerUnit) {
		this.showAmountPerUnit = showAmountPerUnit;
	}

	public List<BudgetDTO> getBudgetDTOListPopUp() {
		return budgetDTOListPopUp;
	}

	public void setBudgetDTOListPopUp(List<BudgetDTO> budgetDTOListPopUp) {
		this.budgetDTOListPopUp = budgetDTOListPopUp;
	}

	public boolean isShowOverviewPeriod() {
		return showOverviewPeriod;
	}

	public void setShowOverviewPeriod(boolean showOverviewPeriod) {
		this.showOverviewPeriod = showOverviewPeriod;
	}

	public boolean isShowOverviewWorkpackage() {
		return showOverviewWorkpackage;
	}

	public void setShowOverviewWorkpackage(boolean showOverviewWorkpackage) {
		this.showOverviewWorkpackage = showOverviewWorkpackage;
	}

	public boolean isShowOverviewBudgetLine() {
		return showOverviewBudgetLine;
	}

	public void setShowOverviewBudgetLine(boolean showOverviewBudgetLine) {
		this.showOverviewBudgetLine = showOverviewBudgetLine;
	}

	public Map<String, BudgetDTO> getBudgetDTOListPartner() {
		return budgetDTOListPartner;
	}

	public void setBudgetDTOListPartner(
			Map<String, BudgetDTO> budgetDTOListPartner) {
		this.budgetDTOListPartner = budgetDTOListPartner;
	}



	public boolean isFlatCheckBoxVal() {
		return flatCheckBoxVal;
	}

	public void setFlatCheckBoxVal(boolean flatCheckBoxVal) {
		this.flatCheckBoxVal = flatCheckBoxVal;
	}

	/**
	 * budget flat rates are enabled for office and staff
	 * @return
	 */
	public boolean getBothEnabled() {
		// True only when the call enables flat rates and does not restrict them to office.
		if(applicationDTO.getProject().getApplicationCall().getBudgetflatrates()) {
			if(!applicationDTO.getProject().getApplicationCall().getBudgetflatofficeonly()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * only office is enabled for flat rate (not staff)
	 * @return
	 */
	public boolean getOfficeOnly() {
		// True only when the call enables flat rates and restricts them to office.
		if(applicationDTO.getProject().getApplicationCall().getBudgetflatrates()) {
			if(applicationDTO.getProject().getApplicationCall().getBudgetflatofficeonly()) {
				return true;
			}
		}
		return false;
	}

	public boolean isFlatCheckBoxValStaff() {
		return flatCheckBoxValStaff;
	}

	public void setFlatCheckBoxValStaff(boolean flatCheckBoxValStaff) {
		this.flatCheckBoxValStaff = flatCheckBoxValStaff;
	}





}
