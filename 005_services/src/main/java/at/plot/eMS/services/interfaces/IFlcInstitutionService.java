package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.FlcinstitutionDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;

import java.util.List;

/**
 * The getters take a user's email fragment or user id, which fits assigning users to an
 * institution and removing them. getUserToAssign matches on part of the email and returns only the
 * first hit, so an ambiguous fragment still yields a single user.
 */
public interface IFlcInstitutionService {

    /**
     * This method is returning all FLCInstitutionsDTOs.
     *
     * @return all FLCInstitutionsDTOs.
     */
    List<FlcinstitutionDTO> getAllFlcinstitutionDTOs();

    /**
     * This method is returning the institution with @institutionId.
     *
     * @param institutionId the id of the institution.
     * @return the institution with @institutionId.
     */
    FlcinstitutionDTO getFlcInstituionById(Integer institutionId);

    /**
     * This method will save the institution in the database.
     *
     * @param institution the institution to save.
     */
    Integer saveFlcInstitution(FlcinstitutionDTO institution);

    /**
     * This method will return the first user, whose email matches with the string @email.
     *
     * @param email the (parts of the) email to compare.
     * @return the first user, whose email matches with the string @email.
     */
    UserDTO getUserToAssign(String email);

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
