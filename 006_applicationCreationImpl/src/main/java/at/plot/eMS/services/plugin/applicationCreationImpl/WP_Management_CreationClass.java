package at.plot.eMS.services.plugin.applicationCreationImpl;

import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.applicationCreation.CreationElementDTO;
import at.plot.eMS.services.plugin.applicationCreation.IAppCreation;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * This class is the implementation of {@link IAppCreation} and creates the management package.
 */
public class WP_Management_CreationClass implements IAppCreation {

    /**
     * This method adds the management workpackage to the project of the CreationElementDTO.
     * @param projectDTO   not used; the project is taken from result.
     * @param result       CreationElementDTO to be filled with values.
     * @param i18n         required for i18n
     * @param locale       passed on to the workpackage creation.
     * @param programme    passed on to the workpackage creation.
     * @param dataCache    provides the content languages and the comparator.
     * @return Filled CreationElementDTO.
     */
    @Override
    public CreationElementDTO createThings(ProjectDTO projectDTO, CreationElementDTO result, II18n i18n, String locale, ProgrammeDTO programme, IDataCache dataCache) {
        // The workpackage is added to the project held by result, not to the projectDTO argument.
        result.setProjectDTO(createWorkpackages(result.getProjectDTO(), i18n, locale, programme, dataCache));
        return result;
    }

    /**
     * This method creates the dto-objects.
     * @param projectDTO       requires to get start / end dates.
     * @param i18n             required for i18n
     * @param locale           passed on to the workpackage creation.
     * @param programmeDTO     passed on to the workpackage creation.
     * @param dataCache        provides the content languages and the comparator.
     * @return Filled ProjectDTO
     */
    private ProjectDTO createWorkpackages(ProjectDTO projectDTO, II18n i18n, String locale, ProgrammeDTO programmeDTO, IDataCache dataCache) {

        int number_index = 1;
        // The management workpackage is always number 1, and its type string doubles as the i18n
        // label part.
        projectDTO.getWorkpackages().add(newWorkpackage(number_index, WorkpackageType.MANAGEMENT.getType(), WorkpackageType.MANAGEMENT.getType(), projectDTO, i18n, locale, programmeDTO, dataCache));
        return projectDTO;
    }

    /**
     * This method creates and fills the workpackage dto-objects.
     * @param i              Number of this WP.
     * @param type           Type of this WP.
     * @param typeLabel      required to get the right i18n-argument
     * @param projectDTO     Required to get the start / end dates.
     * @param i18n           required for i18n
     * @param locale         not used.
     * @param programmeDTO   not used.
     * @param dataCache      provides the content languages and the comparator.
     * @return The filled Workpackage DTO.
     */
    private WorkpackageDTO newWorkpackage(Integer i, String type, String typeLabel, ProjectDTO projectDTO, II18n i18n, String locale, ProgrammeDTO programmeDTO, IDataCache dataCache) {

        // One copy of the content languages is shared by the workpackage and its activity.
        List<LanguageDTO> list = new LinkedList<LanguageDTO>( dataCache.getContentLanguageDTOs().values());
        WorkpackageDTO wp = new WorkpackageDTO(type, list);

        if (type.equals(WorkpackageType.PREPARATION.getType())) {
            wp.setStart(projectDTO.getStart());
            wp.setEnd(projectDTO.getEnd());
        }
        String title = "";
        wp.setNumber(i);
        wp.setSeqNr(i);
        // The i18n key is built from the type label, giving "application.form.workpackage.type." +
        // typeLabel + ".label".
        String titleLabel = "application.form.workpackage.type." + typeLabel + ".label";
        // One title entry per content language, keyed by language id, so each language has exactly
        // one title in the map.
        for (LanguageDTO lan : dataCache.getContentLanguageDTOs().values()) {
            title = i18n.getValue(titleLabel, lan.getLanguageId(), 0);
            WorkpackageMlcDTO mlc = new WorkpackageMlcDTO();
            mlc.setLanguage(lan.getLanguageId());
            mlc.setTitle(title);
            wp.getWorkpackageMlcsMap().put(lan.getLanguageId(), mlc);
        }

        ActivityDTO newact = new ActivityDTO(dataCache.getTreemapcomparator(), list);
        newact.setWorkpackageID(wp.getId());
        if (projectDTO.getStart() != null) {
            // Clones keep the activity from sharing a mutable Date with the project, so later
            // edits to one do not change the other.
            newact.setStart((Date) projectDTO.getStart().clone());
        }
        if (projectDTO.getEnd() != null) {
            newact.setEnd((Date) projectDTO.getEnd().clone());
        }

        // Each created workpackage starts with exactly one activity, numbered 1.
        newact.setNumber(1);
        wp.getActivities().add(newact);
        // The workpackage takes its dates from its single activity, which in turn come from the
        // project; cloning again keeps workpackage and activity dates independent.
        wp.setStart(newact.getStart() != null ? (Date) newact.getStart().clone() : null);
        wp.setEnd(newact.getEnd() != null ? (Date) newact.getEnd().clone() : null);

        return wp;
    }

}
