/*
 * Mutable holder that gathers the data for one set of supplementary information: single contacts,
 * start-up data, and several collections keyed by Integer ids. Every collection field starts as an
 * empty, non-null container, so callers can add to it directly without calling a setter first.
 * Getters hand back the live field, not a copy, so changes made through a returned list, set or
 * map are visible in this object. Setters replace the whole reference and accept whatever is
 * passed, including null.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.FlcDTO;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProcurementDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SupplementaryInformationDTO {

	/**
	 * The four contact fields share the ProjectcontactDTO type and stay null until their setters
	 * are called.
	 */
	private ProjectcontactDTO projectManager;
	private ProjectcontactDTO financialManager;
	private ProjectcontactDTO communicationManager;
	private ProjectcontactDTO bank;
	private StartupdataDTO    startupdata;

	/**
	 * Kept apart from the four single contact fields above, so it can hold any number of contacts,
	 * duplicates included.
	 */
	private List<ProjectcontactDTO> projectcontactDTOdocuments = new ArrayList<>();

	/**
	 * LinkedHashMap keeps entries in insertion order, so iterating yields ids in the order they
	 * were put.
	 */
	private Map<Integer, FlcDTO> flcDTOs = new LinkedHashMap<>();

	private List<InterventionCategoryDTO> allInterventionCategories = new ArrayList<>();
	/**
	 * HashSet keeps no order, and adding the same string twice keeps only one copy.
	 */
	private Set<String>                   selectedInterventionCategories = new HashSet<>();
	/**
	 * Each Integer key holds a whole list, so several StateaidDTO entries can share one key.
	 */
	private Map<Integer, List<StateaidDTO>> stateaidDTOs = new LinkedHashMap<>();

	/**
	 * Ordered by insertion like the other maps; each key maps to a list of users.
	 */
	private Map<Integer, List<UserDTO>> assignedUsers = new LinkedHashMap<>();

	/**
	 * List of all known {@link ProcurementDTO}s
	 */
	private List<ProcurementDTO> procurementList = new ArrayList<>();
	/**
	 * Maps a procurementDTO's id to its related {@link PartnerDTO}
	 */
	private Map<Integer, PartnerDTO> procurementPartnerMap = new LinkedHashMap<>();

	public ProjectcontactDTO getProjectManager() {
		return projectManager;
	}

	public void setProjectManager(ProjectcontactDTO projectManager) {
		this.projectManager = projectManager;
	}

	public ProjectcontactDTO getFinancialManager() {
		return financialManager;
	}

	public void setFinancialManager(ProjectcontactDTO financialManager) {
		this.financialManager = financialManager;
	}

	public ProjectcontactDTO getCommunicationManager() {
		return communicationManager;
	}

	public void setCommunicationManager(ProjectcontactDTO communicationManager) {
		this.communicationManager = communicationManager;
	}

	public ProjectcontactDTO getBank() {
		return bank;
	}

	public void setBank(ProjectcontactDTO bank) {
		this.bank = bank;
	}

	public StartupdataDTO getStartupdata() {
		return startupdata;
	}

	public void setStartupdata(StartupdataDTO startupdata) {
		this.startupdata = startupdata;
	}

	/**
	 * Returns the live map; a put on the result changes this object's content.
	 */
	public Map<Integer, FlcDTO> getFlcDTOs() {
		return flcDTOs;
	}

	/**
	 * Replaces the map outright, so a map without ordering passed here drops the insertion order
	 * the default gives.
	 */
	public void setFlcDTOs(Map<Integer, FlcDTO> flcDTOs) {
		this.flcDTOs = flcDTOs;
	}

	public List<InterventionCategoryDTO> getAllInterventionCategories() {
		return allInterventionCategories;
	}

	public void setAllInterventionCategories(List<InterventionCategoryDTO> allInterventionCategories) {
		this.allInterventionCategories = allInterventionCategories;
	}

	public Set<String> getSelectedInterventionCategories() {
		return selectedInterventionCategories;
	}

	public void setSelectedInterventionCategories(Set<String> selectedInterventionCategories) {
		this.selectedInterventionCategories = selectedInterventionCategories;
	}

	public Map<Integer, List<StateaidDTO>> getStateaidDTOs() {
		return stateaidDTOs;
	}

	public void setStateaidDTOs(Map<Integer, List<StateaidDTO>> stateaidDTOs) {
		this.stateaidDTOs = stateaidDTOs;
	}

	public List<ProjectcontactDTO> getProjectcontactDTOdocuments() {
		return projectcontactDTOdocuments;
	}

	public void setProjectcontactDTOdocuments(List<ProjectcontactDTO> projectcontactDTOdocuments) {
		this.projectcontactDTOdocuments = projectcontactDTOdocuments;
	}

	public Map<Integer, List<UserDTO>> getAssignedUsers() {
		return assignedUsers;
	}

	public void setAssignedUsers(Map<Integer, List<UserDTO>> assignedUsers) {
		this.assignedUsers = assignedUsers;
	}

	public List<ProcurementDTO> getProcurementList() {
		return procurementList;
	}

	public void setProcurementList(List<ProcurementDTO> procurementList) {
		this.procurementList = procurementList;
	}

	public Map<Integer, PartnerDTO> getProcurementPartnerMap() {
		return procurementPartnerMap;
	}

	public void setProcurementPartnerMap(Map<Integer, PartnerDTO> procurementPartnerMap) {
		this.procurementPartnerMap = procurementPartnerMap;
	}
}
