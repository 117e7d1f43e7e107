/*
 * Builds and edits the table that links FLC users to project partners on a view-scoped page. init
 * loads the visible projects and the institutions allowed by the user's country roles from
 * FlcInstitutionFlow. prepareFlcAssignment then turns each allowed project partner into an
 * FlcAssignment row. Choosing an institution in a row (setUserList) loads that institution's
 * users, and the dialog (showDialog, selectAll, setUserIdInDTO) edits the row's chosen user ids.
 * save stores modified rows, adds or removes user links and sends messages. It then rebuilds the
 * rows and carries each row's saved user ids forward through a map keyed by row id.
 */
package at.plot.eMS.gui.flows.flcInstitution;

import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.flcInstitution.guiHelper.FlcAssignment;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IFlcInstitutionService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.faces.context.FacesContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("flcAssignmentView")
@Scope("view")
public class FlcAssignmentView implements Serializable {
	private static final long serialVersionUID = -2452627407835678962L;
	@Autowired
	private IProjectService projectService;
	@Autowired
	private IFlcInstitutionService flcInstitutionService;
	@Autowired
	private IApplicationSettings applicationSettings;
	@Autowired
	private IPartnerService partnerService;
	@Autowired
	private IUserSession userSession;
	@Autowired
	private IDataCache dataCache;
	@Autowired
	private IUiConfig uiConfig;
	@Autowired
	private FlcInstitutionFlow flcInstitutionFlow;
	@Autowired
	private IAutoMessageHelper autoMessageHelper;

//DTO
	private List<FlcAssignment> flcAssignments = new ArrayList<FlcAssignment>();
	/**
	 * init sets this to the same list object as flcAssignments; the setter lets the table replace
	 * it with a filtered list.
	 */
	private List<FlcAssignment> filteredFlcAssignments;
	/**
	 * Row edited in the user dialog; setUserIdInDTO copies its user ids into the row with the same
	 * id and then replaces it with a new empty row.
	 */
	private FlcAssignment flcAssignment;
	private List<FlcinstitutionDTO> flcinstitutionDTOs;
	private List<ProjectDTO> projectDTOs = new ArrayList<ProjectDTO>();
//Other
	private Integer selectedFlcInstitutionId;
	/**
	 * Scratch list filled while prepareFlcAssignment handles one partner and handed to that row;
	 * it is replaced by a new list after each partner.
	 */
	private List<Integer> oldUserId;
	/**
	 * Guards init so projects, institutions and rows are loaded only once per view instance.
	 */
	private boolean isInitialized;
	private boolean showDialog;
	/**
	 * Users shown in the dialog, copied from the selected row by showDialog.
	 */
	private List<UserDTO> userDTOs;

	public FlcAssignmentView() {
		this.flcinstitutionDTOs =new ArrayList<>(); 
		this.filteredFlcAssignments = new ArrayList<>();
		this.selectedFlcInstitutionId=null;
		this.flcAssignment = new FlcAssignment();
		this.oldUserId = new ArrayList<Integer>();
		this.showDialog = false;
	}

	/**
	 * Rows are built only after institutions are loaded; passing null tells prepareFlcAssignment
	 * that this is a first load, not a rebuild after save.
	 */
	public void init() {
		if (!isInitialized) {
			loadProjects();
			loadFlcinstitutionDTOs();
			prepareFlcAssignment(null);
			filteredFlcAssignments = flcAssignments;
			isInitialized =true;
		}
	}
	
	/**
	 * Adds a row for a partner when the user may assign all countries, or when the first two
	 * characters of the partner's NUTS id, upper-cased, are among the user's countries.
	 */
	private void prepareFlcAssignment(Map<Integer, List<Integer>> oldUserIdMap){
		// This counter rises for every partner, including filtered-out ones, so a rebuild with the
		// same project and partner order gives each partner its previous id; save's map entries
		// depend on this.
		int id = 0;
		List<Integer> userIds =new ArrayList<>() ;
		// Created once and passed to every row, so each row's list holds the FLC links of all
		// partners handled so far; save filters it by partner id.
		List<PartnerHasUserDTO> partnerHasUserDTOs = new ArrayList<PartnerHasUserDTO>();
		for (ProjectDTO projectDTO : projectService.getProjects(FacesContext.getCurrentInstance().getExternalContext()
				.isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()))) {
			for (PartnerDTO partnerDTO : projectDTO.getPartners()) {
				if (partnerDTO.getPartnerHasUserDTOs().size() > 0) {
					for (PartnerHasUserDTO partnerHasUserDTO : partnerDTO.getPartnerHasUserDTOs()) {
						if (partnerHasUserDTO.getRole().equals(ReportControlRole.FLC.getKey())) {
							oldUserId.add(partnerHasUserDTO.getUser().getId());
							userIds.add(partnerHasUserDTO.getUser().getId());
							partnerHasUserDTOs.add(partnerHasUserDTO);					
						}
					}
				}				
				id++;
				//If oldUserIdMap is not null it is a save else it is a Initialization.
				if(oldUserIdMap!=null){
					// On rebuild, the saved ids for this row id replace the ids just read, e.g.
					// the map entry for key 3 becomes row 3's old user ids.
					for (Map.Entry<Integer, List<Integer>> entry : oldUserIdMap.entrySet()) {
						if (entry.getKey()==id) {
							oldUserId =entry.getValue();
						}
					}
				}
				boolean canAssignAll= flcInstitutionFlow.canAssignAll();
				Set<String> countries = flcInstitutionFlow.getCountries();				
				if(canAssignAll 
						|| countries.contains(partnerDTO.getNuts_id().substring(0,2).toUpperCase())){
				// Rows start unmodified; setUserList or setUserIdInDTO must mark a row before save
				// stores it.
				flcAssignments.add(new FlcAssignment(id,projectDTO, partnerDTO, partnerDTO.getFlcinstitutionDTO().getId(), partnerDTO.getFlcDTO(),
				 oldUserId, userIds,partnerHasUserDTOs ,partnerDTO.getFlcinstitutionDTO().getUsers(),  false));
				}
				// Fresh lists, so the next row does not share them with the row just created.
				oldUserId = new ArrayList<Integer>();
				userIds = new ArrayList<>();
			}
		}
	}

//Methods
	public void save() {
		// isPartnerUpdated is set only when a user link is added or removed. A row whose
		// institution alone changed is still stored by updatePartner, but the message reads "No
		// changes!" and the rows are not rebuilt.
		boolean isPartnerUpdated =false;	
		Map<Integer,List<Integer>> oldUserIdMap = new HashMap<>();
		for (FlcAssignment flcAssignment : flcAssignments) {
			if (flcAssignment.getPartnerDTO().getFlcinstitutionDTO().getId() != null) {
				// Institution id 0 means none is chosen, so it becomes null before the partner is
				// stored.
				if (flcAssignment.getPartnerDTO().getFlcinstitutionDTO().getId() == 0) {
					flcAssignment.getPartnerDTO().getFlcinstitutionDTO().setId(null);
				}
				// A missing selection counts as empty, so every old user is treated as removed
				// below.
				if (flcAssignment.getUserIds() == null) {
					flcAssignment.setUserIds(new ArrayList<>());
				}
				if (flcAssignment.isModified()){	
					partnerService.updatePartner(flcAssignment.getProjectDTO(), flcAssignment.getPartnerDTO(),
							userSession.getUser(), userSession.getUserId());
					// Reads back the stored version so that a later update of this partner in the
					// same view carries it.
					flcAssignment.getPartnerDTO().setVersion(partnerService.findPartnerVersionById(flcAssignment.getPartnerDTO().getId()));
					
					// Collects the user ids the partner has after this save: old ids still
					// selected plus newly added ones. These become the row's old ids after the
					// rebuild.
					List<Integer> temp = new ArrayList<Integer>();
					//Check if a User was deassigned
					for (Integer oldUserId : flcAssignment.getOldUserIds()) {
						// An old user who is no longer selected loses the link for this partner,
						// and the lead partner and this partner are notified.
						if (flcAssignment.getUserIds().contains(oldUserId) == false) {
							for (PartnerHasUserDTO phu : flcAssignment.getPartnerHasUserDTOs()) {
								if (Objects.equals(phu.getUser().getId(), oldUserId)
										&& Objects.equals(phu.getPartner().getId(), flcAssignment.getPartnerDTO().getId())) {
									partnerService.removeUserAssignmentFLC(oldUserId, phu.getPartner(),
											flcAssignment.getProjectDTO().getId(), uiConfig.getValue("application.form.message.noUserSelected.label"));
									// The lead partner id goes in first, then this partner's id;
									// if the partner is the lead, the set keeps one copy.
									Set<Integer> ids = new LinkedHashSet<Integer>();
									Integer lpid = flcAssignment.getProjectDTO().getLeadPartnerId();
									if(lpid != null  && !ids.contains(lpid)){
										ids.add(lpid);
									}

									ids.add(phu.getPartner().getId());
									autoMessageHelper.sendFlcRemoved(userSession.getUserId(), ids, flcAssignment.getProjectDTO().getId(), null, null);
									}
								}
							isPartnerUpdated =true;

						} else {
							temp.add(oldUserId);
						}
					}
					// save userAssigment
					for (Integer userId : flcAssignment.getUserIds()) {
						// A selected user who is not among the old ids is new, and is stored with
						// the FLC project role and the FLC report-control role.
						if (flcAssignment.getOldUserIds().contains(userId) == false) {
							temp.add(userId);
							partnerService.saveUserAssignment(userId, flcAssignment.getPartnerDTO(),
									flcAssignment.getProjectDTO().getId(), Projectroles.FLC.getKey(),
									ReportControlRole.FLC.getKey(), uiConfig.getValue("application.form.message.projectNeedsToBeSavedFirst.label"),
									uiConfig.getValue("application.form.message.unableToFindUser.label"),uiConfig.getValue("application.form.message.userCannotBeAssignedAgain.label"));
							isPartnerUpdated =true;
							// Receivers are the project's officers, or the ids from
							// getJSMessageReceivers when there are none, plus the lead partner and
							// the new user if they are not already present.
							Set<Integer> ids = flcAssignment.getProjectDTO().getOfficerIds();
							if(ids.size()==0) {
								ids = projectService.getJSMessageReceivers();
							}

							if(flcAssignment.getProjectDTO().getLeadPartnerId() != null  && !ids.contains(flcAssignment.getProjectDTO().getLeadPartnerId())){
								ids.add(flcAssignment.getProjectDTO().getLeadPartnerId());
							}

							if(userId != null && !ids.contains(userId)){
								ids.add(userId);
							}
							autoMessageHelper.sendFlcAssigned(userSession.getUserId(), ids, flcAssignment.getProjectDTO().getId(), null, null);
						}
					}
					// Only modified rows get an entry; prepareFlcAssignment reuses the read ids
					// for all other rows.
					oldUserIdMap.put(flcAssignment.getId(), temp);
				}				
			}
		}
		if (!isPartnerUpdated) {
			EMSUtil.showInfoMessage("No changes!");
		} else {
			EMSUtil.showInfoMessage("Flc Institution Assignment - saved");
			// Rows are rebuilt from fresh project data, with the map supplying the just-saved ids
			// as each modified row's old ids.
			flcAssignments =new ArrayList<FlcAssignment>();
			prepareFlcAssignment(oldUserIdMap);
			projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null,
					null, "SAVE", "FLC_ASSIGNMENT");
		}
	}
	

	/**
	 * Runs when a row's institution changes. The request parameter "param" holds the row id, and
	 * without it the last selected id is reused; a non-numeric value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public void setUserList() {
		Object param = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("param");
		if (param != null && !"".equals(param)) {
			selectedFlcInstitutionId = Integer.parseInt(param.toString());
		}
		for (FlcAssignment flcAssignment : flcAssignments) {
			if (flcAssignment.getId().equals(selectedFlcInstitutionId)) {
				if (flcAssignment.getPartnerDTO().getFlcinstitutionDTO().getId() != null
						&& flcAssignment.getPartnerDTO().getFlcinstitutionDTO().getId() != 0) {
					// With an institution set, the row offers that institution's users and is
					// marked modified so that save stores it.
					List<UserDTO> userDTOs = loadFlcInstitutionHasUserById(
							flcAssignment.getPartnerDTO().getFlcinstitutionDTO().getId());
					flcAssignment.setModified(true);
					flcAssignment.setUserDTOs(userDTOs);
				} else {
					// With no institution, or institution 0, the row has no selectable users and
					// is marked modified so the cleared institution is stored.
					flcAssignment.setModified(true);
					flcAssignment.setUserDTOs(new ArrayList<UserDTO>());
				}
				// Row ids are distinct, so the first match is the only one.
				break;
			}
		}
	}

	/**
	 * Copies the dialog's chosen ids into the row with the same id, but only when that row has an
	 * institution other than null or 0; the dialog is then reset and closed.
	 */
	public void setUserIdInDTO() {
		for (FlcAssignment flcAssignment : flcAssignments) {
			if (flcAssignment.getId().equals(this.flcAssignment.getId())) {
				if (flcAssignment.getPartnerDTO().getFlcinstitutionDTO().getId() != null
						&& flcAssignment.getPartnerDTO().getFlcinstitutionDTO().getId() != 0) {
					flcAssignment.setModified(true);
					flcAssignment.setUserIds((this.flcAssignment.getUserIds()));
				}
			}
		}
		this.flcAssignment = new FlcAssignment();
		showDialog = false;
	}

	public void showDialog() {
		 // flcAssignment must already be a row that has a user list.
		 userDTOs =flcAssignment.getUserDTOs();
		showDialog = true;
	}



//Load DTO methods
	private void loadProjects() {
		projectDTOs = projectService.getProjects(FacesContext.getCurrentInstance().getExternalContext()
				.isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));	
	}
	
	/**
	 * Keeps an institution when canAssignAll holds or its NUTS id starts with one of the user's
	 * country codes; here the prefix is compared without upper-casing.
	 */
	private void loadFlcinstitutionDTOs() {
		boolean canAssignAll= flcInstitutionFlow.canAssignAll();
		Set<String> countries = flcInstitutionFlow.getCountries();	
		for(FlcinstitutionDTO flcInstitution : flcInstitutionService.getAllFlcinstitutionDTOs()){
			if (canAssignAll
					|| countries.contains(flcInstitution.getNutsDTO().getId().substring(0, 2))) {
				flcinstitutionDTOs.add(flcInstitution);
			}		
		}
	}
	
	

	/**
	 * A null or 0 id means no institution, and yields an empty list without a service call.
	 */
	private List<UserDTO> loadFlcInstitutionHasUserById(Integer id) {
		if (id != null && id != 0) {
			FlcinstitutionDTO flcinstitutionDTO = flcInstitutionService.getFlcInstituionById(id);
			return flcinstitutionDTO.getUsers();
		} else {
			return new ArrayList<>();
		}
	}
	
	

	

	/**
	 * Returns the country prefix of a NUTS id, e.g. "AT13" gives "AT"; input of length 0 or 1 is
	 * returned unchanged.
	 */
	public String getCountry(String input) {
		String country = input;
		if (input.length() > 1) {
			country = input.substring(0, 2);
		}
		return country;
	}

	/**
	 * Toggles by count. When the number of selected ids differs from the number of listed users,
	 * every listed user id is selected; when they match, e.g. 3 of 3, the selection is cleared.
	 */
	public void selectAll() {
		if(flcAssignment.getUserIds().size() != flcAssignment.getUserDTOs().size()) {
		flcAssignment.getUserIds().removeAll(flcAssignment.getUserIds());
		for (UserDTO item : flcAssignment.getUserDTOs()) {
			flcAssignment.getUserIds().add(item.getId());
			}
		}
		else {
			flcAssignment.getUserIds().removeAll(flcAssignment.getUserIds());
		}
	}

	/**
	 * Counts also match when both lists are empty, so a row with no users reports all as selected.
	 */
	public boolean getSelectAll() {
		if (flcAssignment.getUserIds().size() == flcAssignment.getUserDTOs().size()) {
			return true;
		}
		return false;
	}

	/**
	 * Left empty: the checkbox reads its state from getSelectAll, and selectAll performs the
	 * toggle.
	 */
	public void setSelectAll(boolean sel) {
	}

	/**
	 * Looks up the country code in the cached NUTS map and returns its label; an unknown code
	 * falls back to nutsLabel.
	 */
	public String getCountryLabel(String input, String nutsLabel) {
		String country_code = getCountry(input);
		String label = nutsLabel;
		if (dataCache.getNutsMap().keySet().contains(country_code)) {
			label = dataCache.getNutsMap().get(country_code).getNutsLabel();
		}
		return label;
	}
	
	

	public List<FlcinstitutionDTO> getFlcinstitutionDTOs() {
		return flcinstitutionDTOs;
	}

	public void setFlcinstitutionDTOs(List<FlcinstitutionDTO> flcinstitutionDTOs) {
		this.flcinstitutionDTOs = flcinstitutionDTOs;
	}

	public List<ProjectDTO> getProjectDTOs() {
		return projectDTOs;
	}

	public void setProjectDTOs(List<ProjectDTO> projectDTOs) {
		this.projectDTOs = projectDTOs;
	}

	public List<FlcAssignment> getFlcAssignments() {
		return flcAssignments;
	}

	public void setFlcAssignments(List<FlcAssignment> flcAssignments) {
		this.flcAssignments = flcAssignments;
	}

	public List<FlcAssignment> getFilteredFlcAssignments() {
		return filteredFlcAssignments;
	}

	public void setFilteredFlcAssignments(List<FlcAssignment> filteredFlcAssignments) {
		this.filteredFlcAssignments = filteredFlcAssignments;
	}

	public Integer getSelectedFlcInstitutionId() {
		return selectedFlcInstitutionId;
	}

	public void setSelectedFlcInstitutionId(Integer selectedFlcInstitutionId) {
		this.selectedFlcInstitutionId = selectedFlcInstitutionId;
	}

	public FlcAssignment getFlcAssignment() {
		return flcAssignment;
	}

	public void setFlcAssignment(FlcAssignment flcAssignment) {
		this.flcAssignment = flcAssignment;
	}

	public boolean isShowDialog() {
		return showDialog;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	public List<UserDTO> getUserDTOs() {
		return userDTOs;
	}

	public void setUserDTOs(List<UserDTO> userDTOs) {
		this.userDTOs = userDTOs;
	}


}
