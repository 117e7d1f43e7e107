/*
 * Backs a page that lists priority axes and edits one axis in a popup, together with an amount for
 * each linked intervention category. init runs once per view instance: it takes the OP from flow
 * scope, loads all priority axes and intervention categories, and builds the table model.
 * createOrUpdate fills the popup by copying link-record amounts onto the shared category list and
 * choosing the selected categories. savePriorityAxis and deletePriorityAxis persist through the op
 * service and then rebuild the table. popUpOpenMarker controls whether the popup shows, and opDTO
 * is only filled by getOpDTO, so init has to run before a save or delete.
 */
package at.plot.eMS.gui.flows.op;

import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasInterventionCategoryDTO;
import at.plot.eMS.commons.dto.composite.OpDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.guiComponents.GenericSelectableDataModel;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IOpService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * View scope gives one instance per JSF view, so the loaded flags and lists survive postbacks of
 * the same page; the class is Serializable because view-scoped state can be stored with the view.
 */
@Component("priorityAxisView")
@Scope("view")
public class PriorityAxisView implements Serializable {

	private static final long serialVersionUID = -7317354744263796865L;
	@Autowired
	private IOpService opService;
	@Autowired
	private IDataCache dataCache;

	private PriorityAxisDTO priorityAxisDTO;
	private List<PriorityAxisDTO> priorityAxisDTOList;
	private GenericSelectableDataModel<PriorityAxisDTO> priorityAxisDataModel;
	/**
	 * True while the edit popup is open; createOrUpdate sets it, and exitPriorityAxis and a
	 * successful save clear it.
	 */
	private Boolean popUpOpenMarker;
	private Boolean priorityAxisLoaded;
	/**
	 * The axis being edited in the popup; an empty id marks it as new, which savePriorityAxis uses
	 * to decide whether to append it to priorityAxisDTOList.
	 */
	private PriorityAxisDTO createPriorityAxis;

	private OpDTO opDTO;

	private Boolean interventionCategoryLoaded;
	/**
	 * Every intervention category; createOrUpdate overwrites each element's amount, so the amounts
	 * reflect the axis edited last.
	 */
	private List<InterventionCategoryDTO> interventionCategoryDTOs;
	/**
	 * The categories linked to the edited axis, holding the same instances as
	 * interventionCategoryDTOs; handed to the service on save.
	 */
	private List<InterventionCategoryDTO> selectedInterventionCategoryDTOs;

	private List<InterventionCategoryDTO> interventiondataModel;
	private PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO;
	/**
	 * Link records of the axis last opened through createOrUpdate; also handed to
	 * savePriorityAxis.
	 */
	private List<PriorityAxisHasInterventionCategoryDTO> priorityAxisHasInterventionCategoryDTOs;

	/**
	 * Keeps init's loading to a single run even if the page calls init on every request.
	 */
	private boolean initialized;

	/**
	 * Non-null defaults let the page bind to the fields before init has run.
	 */
	public PriorityAxisView() {
		priorityAxisDTO = new PriorityAxisDTO();
		priorityAxisDTOList = new ArrayList<PriorityAxisDTO>();
		popUpOpenMarker = false;
		priorityAxisLoaded = false;
		interventionCategoryLoaded = false;
		createPriorityAxis = new PriorityAxisDTO();

		interventionCategoryDTOs = new ArrayList<InterventionCategoryDTO>();
		selectedInterventionCategoryDTOs = new ArrayList<InterventionCategoryDTO>();
		priorityAxisHasInterventionCategoryDTO = new PriorityAxisHasInterventionCategoryDTO();
		priorityAxisHasInterventionCategoryDTOs = new ArrayList<PriorityAxisHasInterventionCategoryDTO>();

	}

	/**
	 * opDTO is fetched first because save and delete read it later, and the axis list must be
	 * loaded before createPriorityAxisGUIlist wraps it in the table model.
	 */
	public void init() {
		if (!initialized) {
			getOpDTO();
			loadPriorityAxisDTOs();
			loadInterventionCategory();
			createPriorityAxisGUIlist();
			initialized = true;
		}
	}

	public OpDTO getOpDTO() {
		// Re-reads the flow-scope variable on every call and caches it in the field used by save
		// and delete.
		opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
		return opDTO;
	}

	/**
	 * A null argument means a new axis: the selection is cleared and the table is rebuilt, and
	 * createPriorityAxis keeps whatever fresh DTO exit or save left there; a non-null argument
	 * opens that axis for editing.
	 */
	public void createOrUpdate(PriorityAxisDTO priorityAxisDTO) {

		if (priorityAxisDTO != null) {
			createPriorityAxis = priorityAxisDTO;

			// The link records must be loaded first, because both loops below read them.
			loadSelectedPriorityAxisHasInterventionCategory(priorityAxisDTO.getId());
			interventiondataModel = new ArrayList<InterventionCategoryDTO>();
			interventiondataModel = opService.getAllInterventinoCategories(priorityAxisDTO.getId());

			for (InterventionCategoryDTO interventionCategoryDTO : interventionCategoryDTOs) {

				// With no link records, every amount is cleared so values from the previously
				// edited axis do not show; otherwise each category's amount is fetched by the pair
				// (axis id, category id).
				if (priorityAxisHasInterventionCategoryDTOs.size() == 0) {

					interventionCategoryDTO.setAmount(null);
				} else {
					PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO = opService.getPriorityAxisHasInterventionCategoryByID(
							priorityAxisDTO.getId(), interventionCategoryDTO.getId());
					interventionCategoryDTO.setAmount(priorityAxisHasInterventionCategoryDTO.getAmount());
				}
			}

			// selected intervention category
			selectedInterventionCategoryDTOs.clear();
			// A category counts as selected when a link record matches both its id and the axis
			// id; for example, links (7,3) and (7,5) with categories 3, 4 and 5 select 3 and 5 and
			// copy those two amounts.
			for (InterventionCategoryDTO invcat : interventionCategoryDTOs) {
				for (PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO : priorityAxisHasInterventionCategoryDTOs) {
					if (priorityAxisHasInterventionCategoryDTO.getInterventionCategoryId().equals(
							invcat.getId())
							&& priorityAxisHasInterventionCategoryDTO.getPriorityAxisId().equals(
									priorityAxisDTO.getId())) {

						invcat.setAmount(priorityAxisHasInterventionCategoryDTO.getAmount());
						selectedInterventionCategoryDTOs.add(invcat);
					}
				}
			}
		} else {
			selectedInterventionCategoryDTOs.clear();
			createPriorityAxisGUIlist();
		}
		// The popup opens in both branches.
		popUpOpenMarker = true;
	}

	/**
	 * If the service throws anything, an error is shown and the method returns before touching the
	 * local list. Otherwise the axis is removed with List.remove, which matches by equals, and the
	 * table model is rebuilt.
	 */
	public void deletePriorityAxis(PriorityAxisDTO priorityAxisDTO) {
		try {
			opService.deletePriorityAxis(opDTO.getProgrammeDTO(), priorityAxisDTO);
		} catch (Exception e) {
			EMSUtil.showErrorMessage("cannot be deleted");
			return;
		}
		priorityAxisDTOList.remove(priorityAxisDTO);
		createPriorityAxisGUIlist();
		EMSUtil.showInfoMessage("Priority Axis deleted");
	}

	public void exitPriorityAxis() {
		// Replacing the DTO discards unsaved popup edits.
		createPriorityAxis = new PriorityAxisDTO();
		popUpOpenMarker = false;
	}

	private void loadPriorityAxisDTOs() {
		// The flag stops reloads; only its setter can reset it.
		if (!priorityAxisLoaded) {
			priorityAxisDTOList = opService.getAllPriorityAxis();
			priorityAxisLoaded = true;
		}
	}

	private void loadInterventionCategory() {
		if (!interventionCategoryLoaded) {
			// Passes null instead of an axis id, unlike createOrUpdate, which passes the edited
			// axis's id.
			interventionCategoryDTOs = opService.getAllInterventinoCategories(null);
			interventionCategoryLoaded = true;
		}
	}

	private void loadSelectedPriorityAxisHasInterventionCategory(Integer priorityAxisid) {
		priorityAxisHasInterventionCategoryDTOs = opService
				.getPriorityAxisHasInterventionCategory(priorityAxisid);
		interventionCategoryLoaded = true;

	}

	/**
	 * Wraps the current priorityAxisDTOList in a new table model, so list changes show only after
	 * this runs. It reloads interventiondataModel, then for each axis re-fetches its link records
	 * and refreshes each record's amount with a lookup by axis and category. That costs one
	 * service call per axis plus one per link record.
	 */
	private void createPriorityAxisGUIlist() {

		priorityAxisDataModel = new GenericSelectableDataModel<PriorityAxisDTO>(priorityAxisDTOList);
		interventiondataModel = new ArrayList<InterventionCategoryDTO>();
		interventiondataModel = opService.getAllInterventinoCategories(null);

		List<String> interventionCatList = new ArrayList<String>();

		for (PriorityAxisDTO prioa : priorityAxisDataModel) {
			prioa.setPriorityAxisHasInterventionCategories(opService.getPriorityAxisHasInterventionCategory(prioa.getId()));

			for (PriorityAxisHasInterventionCategoryDTO invent : prioa.getPriorityAxisHasInterventionCategories()) {
				// Only link records whose axis id equals the current axis are refreshed.
				if (invent.getPriorityAxisId().equals(prioa.getId())) {

					PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO = opService
							.getPriorityAxisHasInterventionCategoryByID(invent.getPriorityAxisId(),
									invent.getInterventionCategoryId());
					invent.setAmount(priorityAxisHasInterventionCategoryDTO.getAmount());

					if (!interventionCatList.contains(invent.getInterventionCategoryId())) {
						interventionCatList.add(invent.getInterventionCategoryId());
					}
				}
			}
		}

	}

	// add priority axis save

	public void savePriorityAxis() {
		// If validation fails, nothing is saved and the popup stays open, but the table is still
		// rebuilt at the end.
		if (priorityAxisValidation()) {

			boolean newPaxis = false;
			// The new DTO is added to the list before saving, so the table shows this same object.
			if (Utils.isEmpty(createPriorityAxis.getId())) {
				// this is a new dto
				priorityAxisDTOList.add(createPriorityAxis);
				newPaxis=true;
			}
			// Hands over the categories chosen in the popup and the link records loaded by the
			// last createOrUpdate call.
			opService.savePriorityAxis(createPriorityAxis, opDTO.getProgrammeDTO(), selectedInterventionCategoryDTOs,
					priorityAxisHasInterventionCategoryDTOs);
			// Resetting the DTO makes the next popup start empty.
			createPriorityAxis = new PriorityAxisDTO();
			popUpOpenMarker = false;
			EMSUtil.showInfoMessage("Priority Axis created");
			
			// Only for new axes: checkNewFunds returns a count, and when it is above zero the user
			// is told and the data cache reloads its priority-axis fund data.
			if(newPaxis){
				int count = opService.checkNewFunds();
				
				if(count>0){
				EMSUtil.showInfoMessage("There were "+count+" missing priority-axis-fund entries created. Please check their values!");
				dataCache.loadPaxisFunds();
				}
			}
		}
		// Runs whether or not validation passed.
		createPriorityAxisGUIlist();
	}

	/**
	 * The only rule is a non-empty title; otherwise an error message is shown and false is
	 * returned.
	 */
	private Boolean priorityAxisValidation() {
		if (Utils.isEmpty(createPriorityAxis.getTitle())) {
			EMSUtil.showErrorMessage("Title missing");
			return false;
		}
		return true;

	}

	/**
	 * A null outcome keeps JSF on the current view.
	 */
	public String reinit() {
		priorityAxisDTO = new PriorityAxisDTO();
		return null;
	}

	public PriorityAxisDTO getPriorityAxisDTO() {
		return priorityAxisDTO;
	}

	public void setPriorityAxisDTO(PriorityAxisDTO priorityAxisDTO) {
		this.priorityAxisDTO = priorityAxisDTO;
	}

	public List<PriorityAxisDTO> getPriorityAxisDTOList() {
		return priorityAxisDTOList;
	}

	public void setPriorityAxisDTOList(List<PriorityAxisDTO> priorityAxisDTOList) {
		this.priorityAxisDTOList = priorityAxisDTOList;
	}

	public GenericSelectableDataModel<PriorityAxisDTO> getPriorityAxisDataModel() {
		return priorityAxisDataModel;
	}

	public void setPriorityAxisDataModel(GenericSelectableDataModel<PriorityAxisDTO> priorityAxisDataModel) {
		this.priorityAxisDataModel = priorityAxisDataModel;
	}

	public Boolean getPopUpOpenMarker() {
		return popUpOpenMarker;
	}

	public void setPopUpOpenMarker(Boolean popUpOpenMarker) {
		this.popUpOpenMarker = popUpOpenMarker;
	}

	public Boolean getPriorityAxisLoaded() {
		return priorityAxisLoaded;
	}

	public void setPriorityAxisLoaded(Boolean priorityAxisLoaded) {
		this.priorityAxisLoaded = priorityAxisLoaded;
	}

	public PriorityAxisDTO getCreatePriorityAxis() {
		return createPriorityAxis;
	}

	public void setCreatePriorityAxis(PriorityAxisDTO createPriorityAxis) {
		this.createPriorityAxis = createPriorityAxis;
	}

	public Boolean getInterventionCategoryLoaded() {
		return interventionCategoryLoaded;
	}

	public void setInterventionCategoryLoaded(Boolean interventionCategoryLoaded) {
		this.interventionCategoryLoaded = interventionCategoryLoaded;
	}

	public List<InterventionCategoryDTO> getInterventionCategoryDTOs() {
		return interventionCategoryDTOs;
	}

	public void setInterventionCategoryDTOs(List<InterventionCategoryDTO> interventionCategoryDTOs) {
		this.interventionCategoryDTOs = interventionCategoryDTOs;
	}

	public List<InterventionCategoryDTO> getSelectedInterventionCategoryDTOs() {
		return selectedInterventionCategoryDTOs;
	}

	public void setSelectedInterventionCategoryDTOs(List<InterventionCategoryDTO> selectedInterventionCategoryDTOs) {
		this.selectedInterventionCategoryDTOs = selectedInterventionCategoryDTOs;
	}

	public List<InterventionCategoryDTO> getInterventiondataModel() {
		return interventiondataModel;
	}

	public void setInterventiondataModel(List<InterventionCategoryDTO> interventiondataModel) {
		this.interventiondataModel = interventiondataModel;
	}

	public PriorityAxisHasInterventionCategoryDTO getPriorityAxisHasInterventionCategoryDTO() {
		return priorityAxisHasInterventionCategoryDTO;
	}

	public void setPriorityAxisHasInterventionCategoryDTO(
			PriorityAxisHasInterventionCategoryDTO priorityAxisHasInterventionCategoryDTO) {
		this.priorityAxisHasInterventionCategoryDTO = priorityAxisHasInterventionCategoryDTO;
	}

	public List<PriorityAxisHasInterventionCategoryDTO> getPriorityAxisHasInterventionCategoryDTOs() {
		return priorityAxisHasInterventionCategoryDTOs;
	}

	public void setPriorityAxisHasInterventionCategoryDTOs(
			List<PriorityAxisHasInterventionCategoryDTO> priorityAxisHasInterventionCategoryDTOs) {
		this.priorityAxisHasInterventionCategoryDTOs = priorityAxisHasInterventionCategoryDTOs;
	}

}
