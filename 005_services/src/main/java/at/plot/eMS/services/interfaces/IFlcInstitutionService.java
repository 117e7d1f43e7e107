package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;

import java.util.List;

/**
 * The getters take a user's username or user id, which fits assigning users to an
 * institution and removing them. getUserToAssign looks the user up by the exact username and
 * returns null when there is none.
 */
public interface IFlcInstitutionService {

    /**
     * This method is returning all FLCInstitutionsDTOs.
     *
     * @return all FLCInstitutionsDTOs.
     */
    List<FlcinstitutionDTO> getAllFlcinstitutionDTOs();

    /**
     * This method is returning the institution with @flcInstituionId.
     *
     * @param flcInstituionId the id of the institution.
     * @return the institution with @flcInstituionId.
     */
    FlcinstitutionDTO getFlcInstituionById(Integer flcInstituionId);

    /**
     * This method will save the institution in the database.
     *
     * @param institution the institution to save.
     */
    Integer saveFlcInstitution(FlcinstitutionDTO institution);

    /**
     * This method will return the user, whose username matches with the string @username.
     *
     * @param username the username to look for.
     * @return the user, whose username matches with the string @username.
     */
    UserDTO getUserToAssign(String username);

    /**
     * This method will return the first user, whose id matches with @userId.
     *
     * @param userId the id of the user.
     * @return the first user, whose id matches with @userId.
     */
    UserDTO getUserToRemove(Integer userId);

    /**
     * This is the only delete here that reports its outcome. The boolean is the caller's only sign
     * of whether the institution was removed.
     */
    boolean deleteFlcInstitution(FlcinstitutionDTO flcinstitution);
}
