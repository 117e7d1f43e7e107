package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesMlcDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;

import java.util.HashMap;
import java.util.List;

/**
 * This is the base for ICallService and IDiffService, so anything added here must be implemented
 * by every service that extends it. Several loaders in it skip relationships on purpose; the
 * WithoutRelationship and WithoutSpecification variants return the entities without their linked
 * calls, axes or specifications.
 */
public interface IEMSGlobalService {

    /**
     * This method will return all Horizontalprinciples. The relation with a Call and Specification are not included.
     *
     * @return all Horizontalprinciples
     */
    List<HorizontalprinciplesDTO> loadAllHorizontalprinciplesWithoutSpecification();

    /**
     * This method will return all Macroregionalstrategy. The relation with a ApplicationCall will not included!
     *
     * @return List<Macroregionalstrategy>
     */
    List<MacroregionalstrategyDTO> loadAllMacroregionalstrategysWithoutRelationship();

    /**
     * Request wrapper to get all priorityAxis with the related programme.
     *
     * @return a list of priorityAxis
     */
    List<PriorityAxisDTO> loadAllPriorityAxis();

    /**
     * This method will return all PriorityAxis without their relationships.
     *
     * @return All PriorityAxis
     */
    List<PriorityAxisDTO> loadAllPriorityAxisWithoutRelationship();

    /**
     * This method will return all SpecificObjectives without their relationships.
     *
     * @return All SpecificObjectives
     */
    List<SpecificObjectiveDTO> loadAllSpecificObjectiveWithoutRelationship();

    /**
     * This method will return all SubProgram. The relation with a ApplicationCall and PriorityAxis are not included.
     *
     * @return All SubProgram
     */
    List<SubprogrammDTO> loadAllSubprogrammsWithoutRelationship();

    /**
     * This method will save a new version of the horizontalPrinciple.
     *
     * @param horizontalPrinciplesMlc the horizontal principle mlc of the selected language, which will be saved in the
     *                                database as a new version version.
     * @param horizontalprinciplesId  the id of the horizontal principle.
     */
    void saveHorizontalprinciplesMlc(HorizontalprinciplesMlcDTO horizontalPrinciplesMlc, Integer horizontalprinciplesId);


    /**
     * This method will save a new horizontalPrinciple.
     *
     * @param horizontalPrinciples the horizontalPrinciples, which will be saved in the database as a new
     *                             version.
     */
    void saveHorizontalprinciples(HorizontalprinciplesDTO horizontalPrinciples);

    /**
     * This method loads all budgetlines.
     *
     * @return List of BudgetLineDTO
     */
    List<BudgetLineDTO> loadBudgetLineList();

    /**
     * This method loads all unitTypes.
     *
     * @return List of UnitTypeDTO
     */
    List<UnitTypeDTO> loadUnitTypeList();

    /**
     * This method loads all staffTypes.
     *
     * @return List of StaffTypeDTO
     */
    List<StaffTypeDTO> loadStaffTypeList();

    /**
     * Gets a Workpackage List for the project.
     * @return a Workpackage List for the project.
     */
    List<WorkpackageDTO> getAllProjectWorkpackages(Integer projectId);

    /**
     * This method will delete a horizontalPrinciples, which is not needed anymore.
     *
     * @param horizontalPrinciples the horizontal prinziples, which should be deleted from the database.
     */
    void deleteHorizontalprinciples(HorizontalprinciplesDTO horizontalPrinciples);


    /**
     * This method will delete the horizontalPrinciplesMlc in the database.
     *
     * @param horizontalPrinciplesMlc the horizontal principles mlc, which should be deleted in the database.
     * @param horizontalprinciplesId  the id of the horizontal principle.
     */
    void deleteHorizontalprinciplesMlc(HorizontalprinciplesMlcDTO horizontalPrinciplesMlc, Integer horizontalprinciplesId);

    /**
     * Returns a list of all Language
     * @return a list of all Language
     */
    List<LanguageDTO> getLanguageList();

    /**
     * This method will save all horizontalprincplespecialtranslation of the selected chosenHorizontalPrinciples in
     * the database.
     *
     * @param dtoList all horizontal principle mlc of the selected language, which will be saved in
     *                                 the database.
     * @param horizontalprinciplesId   the id of the horizontal principle.
     */
    void saveHorizontalprinciplesMlc(List<HorizontalprinciplesMlcDTO> dtoList, Integer horizontalprinciplesId);

    /**
     * Gives back all languages in an ordered HashMap where the language codes are the keys.
     *
     * @return HashMap of ordered languages
     */
    HashMap<String, LanguageDTO> getLanguagesOrdered(boolean isGui, boolean isContent);

    /**
     * Unlike loadAllHorizontalprinciplesWithoutSpecification, this returns only the principles
     * linked to one call.
     */
    List<HorizontalprinciplesDTO> loadAllHorizontalprinciplesForCall(Integer callId);

    /**
     * This method will load all periods for a project as DTO <br>
     * <b>Case 1:</b> the periods of the project will be loaded  <br>
     * <b>Case 2:</b> the periods of the years where a project is running will be loaded  <br>
     * <b>Case 3:</b> for every year of a project the standard periods will be loaded  <br>
     * <i>Case 2 and 3, the DTOs for the period don't have a number</i>
     *
     * @param projectId the selected project
     * @return the DTOs of the periods
     */
    List<PeriodDTO> loadPeriodDTOList(Integer projectId);

    /**
     * get all details of a list of workpackages
     *
     * @param workpackageIdList the workpackage ID list
     * @return the list of workpackages with details to the budget
     */
    List<WorkpackageDTO> loadWorkpackagesForPartner(List<Integer> workpackageIdList);

    /**
     * This method is meant to log different actions for audit trail (journal)
     *
     * @param userName   the name of the user who is doing it
     * @param userId     who is doing? who is responsible?
     * @param project    the project, as text
     */

    void logAudit(String userName, Integer userId, String project, Integer projectId, Integer wpId, Integer partnerId, String action, String info);

    /**
     * This takes exactly the same parameters as logAudit, so switching between the two does not
     * change the call site, only which of the two methods handles the transaction.
     */
    void logAuditWithTransaction(String userName, Integer userId, String project, Integer projectId, Integer wpId, Integer partnerId, String action, String info);

    /**
     * This method will load all all checklist without any realtionship
     *
     *
     * @return the List of all Checklists
     */
    List<ChecklistDTO> loadAllChecklistWithoutRelationship();



    /**
     * Queries all partners of a given project from the database.
     *
     * @param projectId The id of the project for which the partnerlist should be loaded.
     * @return A list of all partners of the given project.
     */
    List<PartnerDTO> getAllProjectPartner(Integer projectId);

    /**
     * Loads the partners of a project including address and signature. LP is filled.
     * @param projectId The id of the project whose partners should be loaded
     * @return A list of partners with loaded fields
     */
    List<PartnerDTO> getAllProjectPartnerNoAp(Integer projectId);

    /**
     * Loads the partners of a project including address and signature. LP is filled.
     * @param projectId The id of the project whose partners should be loaded
     * @return A list of partners with loaded fields
     */
    List<PartnerDTO> getAllMinimalProjectPartnerNoAp(Integer projectId);

    /**
     * Gets all legal statuses.
     *
     * @param allowautomaticpublic Whether to include the legal statuses that are automatically public
     * @return All legal statuses of the application
     */
    List<LegalstatusDTO> getLegalStatusList(boolean allowautomaticpublic);

    /**
     * This takes the whole ProjectDTO rather than a project id.
     */
    void saveRecalculateForProject(ProjectDTO project);

    /**
     * This returns an Integer, whereas most other saves in this interface return nothing.
     */
    Integer savePartnerHasUser(PartnerHasUserDTO partnerHasUserDTO);
    /**
     * Delete also returns an Integer, which mirrors savePartnerHasUser.
     */
    Integer deletePartnerHasUser(PartnerHasUserDTO partnerHasUserDTO);

    /**
     * This is named for the case where the directory may already exist, so calling it for an
     * existing path is expected.
     */
    void createDirectoryIfNeeded(String dir);

    /**
     * Turns the euro and percent text cells of the given xls workbook back into numbers
     * @param document
     */
    void postProcessExportNumber(Object document);

    /**
     * Turns the euro and percent text cells of the given xlsx workbook back into numbers
     * @param document
     */
    void postProcessExportNumberXLSX(Object document);

    /**
     * This method will load all Reportperiods for a project as DTO
     *
     * @param projectId the selected project
     * @return the DTOs of the periods
     */
    List<PeriodDTO> loadPeriodDTOReportList(Integer projectId, boolean forCopy);
}
