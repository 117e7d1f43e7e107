package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.TaOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.TaSpecificObjectiveDTO;

/**
 * The save methods return a DTO while the delete methods return nothing. Callers that keep working
 * with a saved object should use the returned DTO.
 */
public interface IInstitutionService {

    /**
     * This method will save the institution in the database.
     *
     * @param institution the institution to save.
     */
    InstitutionDTO saveInstitution(InstitutionDTO institution);

    /**
     * This method will save the TaSpecificObjective in the database.
     *
     * @param taSpecificObjective the TaSpecificObjective to save.
     */
    TaSpecificObjectiveDTO saveTaSpecificObjective(TaSpecificObjectiveDTO taSpecificObjective);

    /**
     * This method will delete the TaSpecificObjective in the database
     *
     * @param taSpecificObjective the TaSpecificObjective to delete
     */
    void deleteTaSpecificObjective(TaSpecificObjectiveDTO taSpecificObjective);

    /**
     * This method will save the TaResultIndicator in the database.
     *
     * @param taResultIndicator the TaResultIndicator to save.
     */
    TaResultIndicatorDTO saveTaResultIndicator(TaResultIndicatorDTO taResultIndicator);

    /**
     * This method will delete the given TaResultIndicator in the database.
     *
     * @param taResultIndicator the TaResultIndicator to delete.
     */
    void deleteTaResultIndicator(TaResultIndicatorDTO taResultIndicator);

    /**
     * This method will save the TaOutputIndicator in the database.
     *
     * @param taOutputIndicator the TaOutputIndicator to save.
     */
    TaOutputIndicatorDTO saveTaOutputIndicator(TaOutputIndicatorDTO taOutputIndicator);

    /**
     * This method will delete the given TaOutputIndicator in the database.
     *
     * @param taOutputIndicator the TaOutputIndicator to delete.
     */
    void deleteTaOutputIndicator(TaOutputIndicatorDTO taOutputIndicator);
}
