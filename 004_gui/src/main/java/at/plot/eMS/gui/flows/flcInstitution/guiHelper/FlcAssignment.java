package at.plot.eMS.gui.flows.flcInstitution.guiHelper;

import at.plot.eMS.commons.dto.basic.FlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class FlcAssignment.
 */
public class FlcAssignment implements Serializable {

	/**
	 * Changing this value stops previously serialized instances from being read back. Every field
	 * type must also be serializable, or writing an instance fails.
	 */
	private static final long serialVersionUID = 3367697171301650724L;

	private Integer id;

	private ProjectDTO projectDTO;

	private PartnerDTO partnerDTO;

	private Integer oldFLCInstitutionId;

	private FlcDTO flcDTO;

	private List<Integer> oldUserIds;

	private List<Integer> userIds;

	private List<PartnerHasUserDTO> partnerHasUserDTOs;

	private List<UserDTO> userDTOs;

	/**
	 * Nothing in this class sets this flag when another field changes. Callers must set it through
	 * the constructor or setModified.
	 */
	private boolean modified;

	/**
	 * Instantiates a new flc assignment.
	 */
	public FlcAssignment() {
		// A fresh instance has non-null DTOs and empty mutable lists, so callers can read and add
		// without null checks. Only id and oldFLCInstitutionId start as null.
		projectDTO = new ProjectDTO();
		partnerDTO = new PartnerDTO();
		flcDTO = new FlcDTO();
		userDTOs = new ArrayList<>();
		oldFLCInstitutionId = null;
		id = null;
		partnerHasUserDTOs = new ArrayList<>();
		userIds = new ArrayList<>();
		oldUserIds = new ArrayList<>();
		modified = false;
	}

	/**
	 * Instantiates a new flc assignment.
	 *
	 * @param id
	 *            the id
	 * @param projectDTO
	 *            the project dto
	 * @param partnerDTO
	 *            the partner dto
	 * @param oldFLCInstitutionId
	 *            the old flc institution id
	 * @param flcDTO
	 *            the flc dto
	 * @param oldUserIds
	 *            the old user ids
	 * @param userIds
	 *            the user ids
	 * @param partnerHasUserDTOs
	 *            the partner has user dtos
	 * @param userDTOs
	 *            the user dtos
	 * @param modified
	 *            the modified
	 */
	public FlcAssignment(final Integer id, final ProjectDTO projectDTO, final PartnerDTO partnerDTO,
			final Integer oldFLCInstitutionId, final FlcDTO flcDTO, final List<Integer> oldUserIds,
			final List<Integer> userIds, final List<PartnerHasUserDTO> partnerHasUserDTOs, final List<UserDTO> userDTOs,
			final boolean modified) {
		// Stores every argument as given, without copying or null checks. The lists stay shared
		// with the caller, so a change made on either side shows on both.
		this.id = id;
		this.projectDTO = projectDTO;
		this.partnerDTO = partnerDTO;
		this.oldFLCInstitutionId = oldFLCInstitutionId;
		this.flcDTO = flcDTO;
		this.oldUserIds = oldUserIds;
		this.userIds = userIds;
		this.partnerHasUserDTOs = partnerHasUserDTOs;
		this.userDTOs = userDTOs;
		this.modified = modified;
	}

	/**
	 * Gets the project dto.
	 *
	 * @return the project dto
	 */
	public ProjectDTO getProjectDTO() {
		return projectDTO;
	}

	/**
	 * Sets the project dto.
	 *
	 * @param projectDTO
	 *            the new project dto
	 */
	public void setProjectDTO(final ProjectDTO projectDTO) {
		this.projectDTO = projectDTO;
	}

	/**
	 * Gets the partner dto.
	 *
	 * @return the partner dto
	 */
	public PartnerDTO getPartnerDTO() {
		return partnerDTO;
	}

	/**
	 * Sets the partner dto.
	 *
	 * @param partnerDTO
	 *            the new partner dto
	 */
	public void setPartnerDTO(final PartnerDTO partnerDTO) {
		this.partnerDTO = partnerDTO;
	}

	/**
	 * Gets the flc dto.
	 *
	 * @return the flc dto
	 */
	public FlcDTO getFlcDTO() {
		return flcDTO;
	}

	/**
	 * Sets the flc dto.
	 *
	 * @param flcDTO
	 *            the new flc dto
	 */
	public void setFlcDTO(final FlcDTO flcDTO) {
		this.flcDTO = flcDTO;
	}

	/**
	 * Gets the old flc institution id.
	 *
	 * @return the old flc institution id
	 */
	public Integer getOldFLCInstitutionId() {
		return oldFLCInstitutionId;
	}

	/**
	 * Sets the old flc institution id.
	 *
	 * @param oldFLCInstitutionId
	 *            the new old flc institution id
	 */
	public void setOldFLCInstitutionId(final Integer oldFLCInstitutionId) {
		this.oldFLCInstitutionId = oldFLCInstitutionId;
	}

	/**
	 * Gets the user dt os.
	 *
	 * @return the user dt os
	 */
	public List<UserDTO> getUserDTOs() {
		// Returns the stored list itself, so adding to or removing from it changes this assignment
		// directly.
		return userDTOs;
	}

	/**
	 * Sets the user dt os.
	 *
	 * @param userDTOs
	 *            the new user dt os
	 */
	public void setUserDTOs(final List<UserDTO> userDTOs) {
		this.userDTOs = userDTOs;
	}

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * Sets the id.
	 *
	 * @param id
	 *            the new id
	 */
	public void setId(final Integer id) {
		this.id = id;
	}

	/**
	 * Gets the old user ids.
	 *
	 * @return the old user ids
	 */
	public List<Integer> getOldUserIds() {
		// oldUserIds and userIds are separate lists. Nothing here keeps them in step or compares
		// them.
		return oldUserIds;
	}

	/**
	 * Sets the old user ids.
	 *
	 * @param oldUserIds
	 *            the new old user ids
	 */
	public void setOldUserIds(final List<Integer> oldUserIds) {
		// Passing null replaces the empty list set by the default constructor, and later getters
		// then return null.
		this.oldUserIds = oldUserIds;
	}

	/**
	 * Gets the user ids.
	 *
	 * @return the user ids
	 */
	public List<Integer> getUserIds() {
		return userIds;
	}

	/**
	 * Sets the user ids.
	 *
	 * @param userIds
	 *            the new user ids
	 */
	public void setUserIds(final List<Integer> userIds) {
		this.userIds = userIds;
	}

	/**
	 * Checks if is modified.
	 *
	 * @return true, if is modified
	 */
	public boolean isModified() {
		return modified;
	}

	/**
	 * Sets the modified.
	 *
	 * @param modified
	 *            the new modified
	 */
	public void setModified(final boolean modified) {
		this.modified = modified;
	}

	/**
	 * Gets the partner has user dt os.
	 *
	 * @return the partner has user dt os
	 */
	public List<PartnerHasUserDTO> getPartnerHasUserDTOs() {
		return partnerHasUserDTOs;
	}

	/**
	 * Sets the partner has user dt os.
	 *
	 * @param partnerHasUserDTOs
	 *            the new partner has user dt os
	 */
	public void setPartnerHasUserDTOs(final List<PartnerHasUserDTO> partnerHasUserDTOs) {
		this.partnerHasUserDTOs = partnerHasUserDTOs;
	}

}
