/*
 * Loads, saves and deletes first-level-control institutions, and looks up the users to assign to
 * them or remove from them. Reads map entities to DTOs through the DTO mapper, and writes build
 * entities from DTOs through the entity mapper before saving. Deletes are guarded by the DAO's
 * deletable check.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.Flcinstitution;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.services.interfaces.IFlcInstitutionService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("flcInstitutionService")
public class FlcInstitutionService extends EMSGlobalService implements IFlcInstitutionService,
        Serializable {

    private static final long serialVersionUID = -738411098077300592L;

    @Override
    @Transactional(readOnly = true)
    public List<FlcinstitutionDTO> getAllFlcinstitutionDTOs() {
        List<FlcinstitutionDTO> result = new ArrayList<>();
        List<Flcinstitution> flcinstitutions = flcinstitutionDAO.findAll(Flcinstitution.class);

        for (Flcinstitution flcinstitution : flcinstitutions) {
            result.add(dTOMapperService.createFlcinstitutionDTO(flcinstitution));
        }

        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public FlcinstitutionDTO getFlcInstituionById(Integer flcInstituionId) {
        // The entity is passed to the mapper as found, so an unknown id hands it null.
        return dTOMapperService.createFlcinstitutionDTO(flcinstitutionDAO.findByID(
                Flcinstitution.class, flcInstituionId));
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public Integer saveFlcInstitution(FlcinstitutionDTO flcinstitutionDTO) {
        Flcinstitution flcinstitution = entityMapperService.createFlcinstitutionEntity(flcinstitutionDTO);
        flcinstitutionDAO.save(flcinstitution);
        // The id is read back from the entity after the save, so a new institution returns its
        // generated id.
        return flcinstitution.getId();
    }

    @Override
    @Transactional(readOnly = true)
    public UserDTO getUserToAssign(String username) {
        User user = userDAO.getUserByUsername(username);

        // An unknown username shows an error message to the user and returns null rather than
        // throwing.
        if (user == null) {
            Utils.showErrorMessage("Unable to find user with username " + username);
            return null;
        }

        return dTOMapperService.createUserDTO(user);
    }

    @Override
    @Transactional(readOnly = true)
    public UserDTO getUserToRemove(Integer userId) {
        User user = userDAO.findByID(User.class, userId);
        return dTOMapperService.createUserDTO(user);
    }

    @Override
    @Transactional
    public boolean deleteFlcInstitution(FlcinstitutionDTO flcInstitutionDTO) {
        boolean deleted = false;
        Flcinstitution flcInstitution = entityMapperService.createFlcinstitutionEntity(flcInstitutionDTO);

        // Deletes only what the DAO reports as deletable and returns false otherwise. The mapped
        // entity is merged first, so the delete works on the managed instance.
        if (flcinstitutionDAO.isDeletable(flcInstitutionDTO.getId())) {
            flcInstitution = flcinstitutionDAO.merge(flcInstitution);
            flcinstitutionDAO.delete(flcInstitution);
            deleted = true;
        }
        return deleted;
    }
}
