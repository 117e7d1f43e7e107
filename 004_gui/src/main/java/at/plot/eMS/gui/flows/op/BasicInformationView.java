/*
 * Spring view-scoped backing bean for a page that edits a programme's basic information, held as
 * the OpDTO in the flow-scoped variable "opDTO". On first init it loads the default NUTS regions,
 * the fund table, the programme's subprogrammes and the privilege keys. Two dropdowns filter the
 * pick list's source through getNutsByParent, and onTransfer turns the pick list's target into the
 * programme's NUTS links. addProgramme creates missing privileges, chooses a default region, saves
 * and reloads caches, while the subprogramme popup methods edit one buffer object and rebuild the
 * table model after each change.
 */
package at.plot.eMS.gui.flows.op;

import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsIdDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.UserprivilegeDTO;
import at.plot.eMS.commons.dto.composite.OpDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.guiComponents.GenericSelectableDataModel;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.annotation.PreDestroy;
import javax.faces.event.AjaxBehaviorEvent;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.TransferEvent;
import org.primefaces.model.DualListModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("basicInformationView")
@Scope("view")
public class BasicInformationView implements Serializable {
	private static final long serialVersionUID = 6145141876438234833L;

	/**
	 * Top-level regions: entries of nutsList matched against the parent text passed by init.
	 */
	private List<NutsDTO> nuts0List = new LinkedList<NutsDTO>();
	/**
	 * Children of the region chosen in the first dropdown, or null after that dropdown is cleared.
	 */
	private List<NutsDTO> nuts2List = new LinkedList<NutsDTO>();
	/**
	 * Source holds the regions currently offered; target mirrors the programme's linked regions
	 * and is reset by every getNutsByParent call.
	 */
	private DualListModel<NutsDTO> nutsPickList = new DualListModel<NutsDTO>(new ArrayList<NutsDTO>(),
			new ArrayList<NutsDTO>());
	/**
	 * Dropdown selections that changeDropDown0 and changeDropDown2 use to choose the parent for
	 * filtering.
	 */
	private NutsDTO nuts0 = new NutsDTO();
	private NutsDTO nuts2 = new NutsDTO();
	/**
	 * Every default NUTS region as loaded by init; getNutsByParent filters this list.
	 */
	private List<NutsDTO> nutsList = new ArrayList<NutsDTO>();

	private List<FundDTO> funds = new ArrayList<FundDTO>();
	private GenericSelectableDataModel<FundDTO> fundSelectableDataModel;
	private SubprogrammDTO subprogrammeDTO = new SubprogrammDTO();
	private List<SubprogrammDTO> subprogrammeList = new ArrayList<SubprogrammDTO>();
	private GenericSelectableDataModel<SubprogrammDTO> subprogrammeDataModel;
	private Boolean popUpOpenMarker;
	private Boolean subprogrammeDTOloaded = false;
	/**
	 * Buffer edited in the subprogramme popup; replaced by a fresh object after save or exit.
	 */
	private SubprogrammDTO createSupprogramme;

	/**
	 * Guards init so the loading steps run once per view instance.
	 */
	private boolean initialized;

	/**
	 * Privilege keys known to the user service, used by addUserprivileges to skip keys that
	 * already exist.
	 */
	Set<String> userprivileges;

	@Autowired
	private IOpService opService;

	@Autowired
	private IUserSession userSession;

	@Autowired
	private IDataCache dataCache;

	@Autowired
	private IUserService userService;

	@Autowired
	private IProjectService projectService;

	public BasicInformationView() {
		this.popUpOpenMarker = false;
		this.createSupprogramme = new SubprogrammDTO();
	}

	/**
	 * Runs only while initialized is false. nutsList must be loaded before getNutsByParent filters
	 * it, and loadSubprogrammeDTOs must fill the list before createSubprogrammeGUIlist wraps it.
	 */
	public void init() {
		if (!initialized) {
			LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(), "init()",
					"init " + this, null);
			this.nutsList = opService.getAllDefaultNuts();
			// The literal text "null" is compared with each entry's parent value, not a null
			// reference.
			nuts0List = getNutsByParent("null");
			nutsPickList.setSource(nuts0List);
			showAvailableFundList();
			loadSubprogrammeDTOs();
			createSubprogrammeGUIlist();
			loadUserprivileges();

			initialized = true;
		}
	}

	public void loadUserprivileges() {
		// Replaces the set rather than adding to it, so a reload also drops keys that no longer
		// exist.
		userprivileges = new HashSet<String>();
		for (UserprivilegeDTO userprivilegeDTO : userService.getUserprivilegeDTOs()) {
			userprivileges.add(userprivilegeDTO.getPrivilegekey());
		}
	}

	@PreDestroy
	public void destroy() {
		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(), "destroy()",
				"destroyed " + this, null);
	}

	/**
	 * Every method that calls this assumes the flow holds an OpDTO with a non-null ProgrammeDTO.
	 */
	private OpDTO getFlowDTO() {
		return (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
	}

	/**
	 * Always returns the outcome "success"; no check is made.
	 */
	public String validateInput() {
		return "success";
	}

	/**
	 * Returning null keeps the user on the current view.
	 */
	public String reinit() {
		this.subprogrammeDTO = new SubprogrammDTO();
		return null;
	}

	/**
	 * Returns entries of nutsList whose parent equals the given text; an empty string returns all
	 * of them. As a side effect, it clears the selected flag on every entry and sets the pick list
	 * target to the regions already linked to the programme.
	 */
	private List<NutsDTO> getNutsByParent(String parent) {

		OpDTO opDTO = getFlowDTO();

		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"getNutsByParent(String parent)", "parent " + parent, null);
		ArrayList<NutsDTO> result = new ArrayList<NutsDTO>();
		List<NutsDTO> selectedNuts = new ArrayList<NutsDTO>();

		// A null link list leaves the target empty.
		List<ProgrammeHasNutsDTO> pNutsList = opDTO.getProgrammeDTO().getProgrammeHasNutses();
		if (pNutsList != null) {
			for (ProgrammeHasNutsDTO programmeHasNutsDTO : pNutsList) {
				selectedNuts.add(programmeHasNutsDTO.getNuts());
			}
		}
		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"getNutsByParent(String parent)", "selectedNuts " + selectedNuts, null);
		for (NutsDTO nutsDTO : nutsList) {
			boolean nutsSelected = false;
			for (NutsDTO selected : selectedNuts) {
				// Match uses NutsDTO.equals, so a linked region and a list entry count as equal
				// only by that method.
				if (selected.equals(nutsDTO)) {
					nutsDTO.setSelected(false);
					nutsSelected = true;
					break;
				}
			}
			if (!nutsSelected)
				nutsDTO.setSelected(false);
			// Example: parent "" adds every entry, and parent "AT1" adds only entries whose
			// getParent() is "AT1".
			if (parent.equals("") || parent.equals(nutsDTO.getParent())) {

				result.add(nutsDTO);
			}
		}
		nutsPickList.setTarget(selectedNuts);

		return result;
	}

	public void changeDropDown0(AjaxBehaviorEvent event) {
		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"changeDropDown0(AjaxBehaviorEvent a)", "nuts0:  " + nuts0, null);

		// Clearing the first dropdown restores the top-level list as the source.
		if (nuts0 == null) {

			nuts2List = null;
			nutsPickList.setSource(nuts0List);

		} else {
			nuts2List = getNutsByParent(nuts0.getId());

			nutsPickList.setSource(nuts2List);

		}
		// Resets the second dropdown so it cannot keep a child of the previous first-level choice.
		nuts2 = null;
	}

	public void changeDropDown2(AjaxBehaviorEvent event) {
		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"changeDropDown2(AjaxBehaviorEvent a)", "nuts2:  " + nuts2, null);

		// Prefers the second-level choice, falls back to the first-level one, and leaves an empty
		// source when neither is set.
		String nutsId = "";
		List<NutsDTO> newSource = new ArrayList<NutsDTO>();
		if (nuts2 != null) {
			nutsId = nuts2.getId();
			newSource = getNutsByParent(nutsId);

		} else if (nuts0 != null) {
			nutsId = nuts0.getId();
			newSource = getNutsByParent(nutsId);

		}

		nutsPickList.setSource(newSource);

	}

	public void onTransfer(TransferEvent event) {
		OpDTO opDTO = getFlowDTO();

		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"onTransfer(TransferEvent event)", "places.gets(): " + nutsPickList.getSource(), null);
		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"onTransfer(TransferEvent event)", "places.getTarget(): " + nutsPickList.getTarget(), null);
		// Rebuilds from the whole target, not just the moved items, so the programme's link list
		// always equals the target after each transfer.
		List<NutsDTO> selectedNuts = new ArrayList<NutsDTO>();
		selectedNuts.addAll(nutsPickList.getTarget());

		List<ProgrammeHasNutsDTO> pNutsList = new ArrayList<ProgrammeHasNutsDTO>();

		for (NutsDTO nutsDTO : selectedNuts) {
			ProgrammeHasNutsDTO pnut = new ProgrammeHasNutsDTO();
			// New links start with a cofinancing rate of 0.
			pnut.setCofinancingrate(0f);
			pnut.setNuts(nutsDTO);
			// Composite key of region id and programme id.
			ProgrammeHasNutsIdDTO pNutId = new ProgrammeHasNutsIdDTO();
			pNutId.setNutsId(nutsDTO.getId());
			pNutId.setProgrammeId(opDTO.getProgrammeDTO().getId());
			pnut.setId(pNutId);
			pNutsList.add(pnut);
		}
		opDTO.getProgrammeDTO().setProgrammeHasNutses(pNutsList);

		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"onTransfer(TransferEvent event)", "nutsDTO.size in transfer: " + selectedNuts.size(), null);
		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"onTransfer(TransferEvent event)", "nutsDTO in transfer: " + selectedNuts, null);

		projectService.logAuditWithTransaction(this.userSession.getUser(), this.userSession.getUserId(), null, null,
				null, null, "SAVE",
				"PROGRAMME NUTS PID:" + opDTO.getProgrammeDTO().getId());
	}

	/** set date from the selected calendar value **/
	public void handleDateSelect(SelectEvent event) {
		// For each of the three date fields, the field is set only when the selected value equals
		// its current value.
		OpDTO opDTO = getFlowDTO();

		ProgrammeDTO programmeDTO = opDTO.getProgrammeDTO();
		Object eligibleFrom = programmeDTO.getEligibleFrom();
		Object eligibleTo = programmeDTO.getEligibleTo();
		Object ecDecisionDate = programmeDTO.getEcDecisionDate();

		if (event.getObject().equals(eligibleFrom)) {
			// Cast fails with ClassCastException if the selected value is not a Date.
			Date date = (Date) event.getObject();
			programmeDTO.setEligibleFrom(date);
		}
		if (event.getObject().equals(eligibleTo)) {
			Date date = (Date) event.getObject();
			programmeDTO.setEligibleTo(date);
		}
		if (event.getObject().equals(ecDecisionDate)) {
			Date date = (Date) event.getObject();
			programmeDTO.setEcDecisionDate(date);
		}

		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"handleDateSelect(SelectEvent event)", "getEligibleFrom " + programmeDTO.getEligibleFrom(), null);
		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"handleDateSelect(SelectEvent event)", "getEligibleUntil " + programmeDTO.getEligibleTo(), null);
		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"handleDateSelect(SelectEvent event)", "getEcDecisionDate " + programmeDTO.getEcDecisionDate(), null);
	}

	private void addUserprivileges() {
		// Requires userprivileges to be loaded by init and the programme's link list to be
		// non-null.
		OpDTO opDTO = getFlowDTO();

		ProgrammeDTO programmeDTO = opDTO.getProgrammeDTO();
		// make unique
		Set<String> selected = new HashSet<String>();
		for (ProgrammeHasNutsDTO nut : programmeDTO.getProgrammeHasNutses()) {
			// The first two characters of each region id form the prefix, so "AT130" and "AT211"
			// both give "AT". A region id shorter than two characters throws here.
			selected.add(nut.getNuts().getId().substring(0, 2));
		}
		// check if exists
		Set<String> toCreate = new HashSet<String>();
		for (String current : selected) {
			// Example: prefix "AT" becomes key "MG_FLC_AT", which is saved only if it is not
			// already in the set.
			if (!userprivileges.contains("MG_FLC_" + current)) {
				toCreate.add("MG_FLC_" + current);
			}
		}
		// create new
		for (String current : toCreate) {
			userService.saveUserPrivilege(current);
		}
		// Reloads the set so a later call does not try to save the same keys again.
		loadUserprivileges();
	}

	public void addProgramme() {

		OpDTO opDTO = getFlowDTO();
		ProgrammeDTO programmeDTO = opDTO.getProgrammeDTO();
		// Privileges are created before the programme is saved.
		addUserprivileges();

		// get default nuts region
		if (programmeDTO.getProgrammeHasNutses().size() > 0) {
			ProgrammeHasNutsDTO first_nut = programmeDTO.getProgrammeHasNutses().get(0);
			if (first_nut != null) {
				// A level-3 first region is used directly; otherwise the search descends through
				// first children until it reaches level 3.
				if ((first_nut.getNuts() != null) && (first_nut.getNuts().getNutsLevel().intValue() == 3)) {
					// select first nuts region itself
					programmeDTO.setDefaultnutsregion(first_nut.getNuts().getId());
				} else {
					NutsDTO child_nut = getFirstChildOfNUTS(first_nut.getNuts().getId());
					if (child_nut != null)
						programmeDTO.setDefaultnutsregion(child_nut.getId());
				}
			}
		}

		// The service works out which stored links must be deleted and passes them along with the
		// programme.
		opService.saveBasicInformation(programmeDTO, opService.getProgrammeHasNutsDTOsToDelete(programmeDTO));
		projectService.logAuditWithTransaction(this.userSession.getUser(), this.userSession.getUserId(), null, null,
				null, null, "SAVE", "PROGRAMME " + opDTO.getProgrammeDTO().getId());

		// Caches are reloaded after the save so other views see the changed regions and funds.
		dataCache.loadNuts();
		dataCache.loadFunds();

		// Passes every fund in the table; a positive count means new priority-axis-fund entries
		// were created, so that cache is reloaded too.
		int count = opService.checkNewFunds(fundSelectableDataModel.getTableList());
		if (count > 0) {
			EMSUtil.showInfoMessage("There were " + count
					+ " missing priority-axis-fund entries created. Please check their values!");
			dataCache.loadPaxisFunds();
		}
	}

	/**
	 * Depth-first descent that follows only the first child at each level. Example: level 1 → its
	 * first level-2 child → that child's first level-3 child is returned. Returns null when a
	 * level has no children or its first child is null. Each step also resets the pick list target
	 * through getNutsByParent.
	 */
	private NutsDTO getFirstChildOfNUTS(String first_nut) {
		List<NutsDTO> subitems = getNutsByParent(first_nut);
		if (subitems.size() > 0) {
			NutsDTO first_subitem = subitems.get(0);
			if (first_subitem != null) {
				if (first_subitem.getNutsLevel().intValue() == 3) {
					// first level-3 region found
					return first_subitem;
				} else {
					return getFirstChildOfNUTS(first_subitem.getId());
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/** set eligible year **/
	public void handleYearSelect(SelectEvent event) {
		// A year field is assigned only when the event equals that field's stored value; the new
		// value is parsed from the event source.
		OpDTO opDTO = getFlowDTO();
		ProgrammeDTO programmeDTO = opDTO.getProgrammeDTO();

		Object fy = programmeDTO.getFirstYear();
		Object ly = programmeDTO.getLastYear();

		if (event.equals(fy)) {
			// Source must be a String holding digits, otherwise this throws ClassCastException or
			// NumberFormatException.
			int firstYear = Integer.valueOf((String) event.getSource());
			programmeDTO.setFirstYear(firstYear);
		}

		if (event.equals(ly)) {
			int lastYear = Integer.valueOf((String) event.getSource());

			programmeDTO.setLastYear(lastYear);
		}

		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"handleYearSelect(SelectEvent event)", "getFirstYear: " + programmeDTO.getFirstYear(), null);
		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"handleYearSelect(SelectEvent event)", "getLastYear: " + programmeDTO.getLastYear(), null);
	}

	/** Load all funds into the selectable table model **/
	private void showAvailableFundList() {
		// The table model built here is what addProgramme later passes to checkNewFunds.
		funds = opService.getAllFunds();
		LogUtil.informationLog(LogUtil.DEBUG, 5, this.userSession.getUser(), this.getClass().getName(),
				"showAvailableFundList()", "getLastYear: allFunds: " + funds, null);
		fundSelectableDataModel = new GenericSelectableDataModel<FundDTO>(funds);
	}

	/**
	 * Passing null keeps the current buffer, which is used for a new subprogramme; a non-null
	 * argument is edited in place.
	 */
	public void createOrUpdate(SubprogrammDTO subprogrammDTO) {
		if (subprogrammDTO != null)
			this.createSupprogramme = subprogrammDTO;

		popUpOpenMarker = true;
	}

	public void deleteSubprogramme(SubprogrammDTO subprogrammDTO) {
		OpDTO opDTO = getFlowDTO();

		ProgrammeDTO programmeDTO = opDTO.getProgrammeDTO();

		// Any exception leaves the list and table unchanged and only shows a message.
		try {
			opService.deleteSubprogramme(programmeDTO, subprogrammDTO);
		} catch (Exception e) {
			EMSUtil.showInfoMessage(
					"Subprogramme can not be deleted. Maybe there are already calls or projects related.");
			return;
		}
		// Removal from the list uses SubprogrammDTO.equals; the table model is then rebuilt around
		// the list.
		subprogrammeList.remove(subprogrammDTO);
		this.createSubprogrammeGUIlist();

		EMSUtil.showInfoMessage("Subprogramme deleted");
		projectService.logAuditWithTransaction(this.userSession.getUser(), this.userSession.getUserId(), null, null,
				null, null, "DELETE",
				"SUBPROGRAMME OF PROGRAMME " + opDTO.getProgrammeDTO().getId());

	}

	public void exitSubprogrammeDTO() {

		// Discards the buffer and closes the popup without saving.
		this.createSupprogramme = new SubprogrammDTO();
		this.popUpOpenMarker = false;
	}

	private void loadSubprogrammeDTOs() {

		// Flag keeps the list from being reloaded during one view; setSubprogrammeDTOloaded(false)
		// allows a reload on the next call.
		if (!subprogrammeDTOloaded) {
			OpDTO opDTO = getFlowDTO();

			ProgrammeDTO programmeDTO = opDTO.getProgrammeDTO();
			subprogrammeList = opService.getAllSubprogammeByProgramme(programmeDTO.getId());
			this.subprogrammeDTOloaded = true;
		}
	}

	private void createSubprogrammeGUIlist() {
		// Must be called after each change to subprogrammeList so the table shows it.
		this.subprogrammeDataModel = new GenericSelectableDataModel<SubprogrammDTO>(this.subprogrammeList);
	}

	public void saveSubprogrammeDTO() {

		// On a validation failure the popup stays open and the buffer keeps its values.
		if (subprogrammeValidation()) {
			OpDTO opDTO = getFlowDTO();

			ProgrammeDTO programmeDTO = opDTO.getProgrammeDTO();

			// An empty id marks a new subprogramme, which is added to the list; an existing one is
			// already in the list.
			if (Utils.isEmpty(createSupprogramme.getId())) {
				subprogrammeList.add(createSupprogramme);
			}
			opService.saveSubprogramme(programmeDTO, createSupprogramme);
			// A fresh buffer prevents the next popup from editing the saved object.
			createSupprogramme = new SubprogrammDTO();

			this.popUpOpenMarker = false;
			EMSUtil.showInfoMessage("Subprogramme updated");
			projectService.logAuditWithTransaction(this.userSession.getUser(), this.userSession.getUserId(), null, null,
					null, null, "SAVE",
					"SUBPROGRAMME FOR PROGRAMME " + opDTO.getProgrammeDTO().getId());
		}

		// Runs even when validation fails, which leaves the table as it was.
		this.createSubprogrammeGUIlist();
	}

	private Boolean subprogrammeValidation() {

		// Only the title is checked; an empty title shows an error and stops the save.
		if (Utils.isEmpty(createSupprogramme.getSubprogramme())) {
			EMSUtil.showErrorMessage("Please fill in the Subprogrammetitle");
			return false;
		}

		return true;
	}

	public List<NutsDTO> getNuts0List() {
		return nuts0List;
	}

	public void setNuts0List(List<NutsDTO> nuts0List) {
		this.nuts0List = nuts0List;
	}

	public List<NutsDTO> getNuts2List() {
		return nuts2List;
	}

	public void setNuts2List(List<NutsDTO> nuts2List) {
		this.nuts2List = nuts2List;
	}

	public DualListModel<NutsDTO> getNutsPickList() {
		return nutsPickList;
	}

	public void setNutsPickList(DualListModel<NutsDTO> nutsPickList) {
		this.nutsPickList = nutsPickList;
	}

	public List<NutsDTO> getNutsList() {
		return nutsList;
	}

	public NutsDTO getNuts0() {
		return nuts0;
	}

	public void setNuts0(NutsDTO nuts0) {
		this.nuts0 = nuts0;
	}

	public NutsDTO getNuts2() {
		return nuts2;
	}

	public void setNuts2(NutsDTO nuts2) {
		this.nuts2 = nuts2;
	}

	public void setNutsList(List<NutsDTO> nutsList) {
		this.nutsList = nutsList;
	}

	public List<FundDTO> getFunds() {
		return funds;
	}

	public void setFunds(List<FundDTO> funds) {
		this.funds = funds;
	}

	public GenericSelectableDataModel<FundDTO> getFundSelectableDataModel() {
		return fundSelectableDataModel;
	}

	public void setFundSelectableDataModel(GenericSelectableDataModel<FundDTO> fundSelectableDataModel) {
		this.fundSelectableDataModel = fundSelectableDataModel;
	}

	public SubprogrammDTO getSubprogrammeDTO() {
		return subprogrammeDTO;
	}

	public void setSubprogrammeDTO(SubprogrammDTO subprogrammeDTO) {
		this.subprogrammeDTO = subprogrammeDTO;
	}

	public List<SubprogrammDTO> getSubprogrammeList() {
		return subprogrammeList;
	}

	public void setSubprogrammeList(List<SubprogrammDTO> subprogrammeList) {
		this.subprogrammeList = subprogrammeList;
	}

	public GenericSelectableDataModel<SubprogrammDTO> getSubprogrammeDataModel() {
		return subprogrammeDataModel;
	}

	public void setSubprogrammeDataModel(GenericSelectableDataModel<SubprogrammDTO> subprogrammeDataModel) {
		this.subprogrammeDataModel = subprogrammeDataModel;
	}

	public Boolean getPopUpOpenMarker() {
		return popUpOpenMarker;
	}

	public void setPopUpOpenMarker(Boolean popUpOpenMarker) {
		this.popUpOpenMarker = popUpOpenMarker;
	}

	public SubprogrammDTO getCreateSupprogramme() {
		return createSupprogramme;
	}

	public void setCreateSupprogramme(SubprogrammDTO createSupprogramme) {
		this.createSupprogramme = createSupprogramme;
	}

	public Boolean getSubprogrammeDTOloaded() {
		return subprogrammeDTOloaded;
	}

	public void setSubprogrammeDTOloaded(Boolean subprogrammeDTOloaded) {
		this.subprogrammeDTOloaded = subprogrammeDTOloaded;
	}

}
