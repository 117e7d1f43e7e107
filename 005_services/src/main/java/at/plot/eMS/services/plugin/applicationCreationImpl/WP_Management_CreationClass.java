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
 * This class creates the management workpackage with one activity.
 * The WP gets the start and end date from the project.
 *
 */

public class WP_Management_CreationClass implements IAppCreation {

	/**
	 * Adds the management workpackage to the project of the given result.
	 */

	@Override
	public CreationElementDTO createThings(

			final ProjectDTO project, final CreationElementDTO result, final II18n i18n, final String language,

			final ProgrammeDTO programme, final IDataCache dataCache) {
		// Works on the project held by result, not on the project argument; that project's
		// workpackage list is changed in place and result is returned.
		result.setProjectDTO(this.createWorkpackages(result.getProjectDTO(), i18n, language, programme, dataCache));

		return result;
	}

	/**
	 * creates the management workpackage
	 *
	 * @param projectDTO The ProjectDTO we have to update
	 * @return The updated ProjectDTO which includes the generated workpackage
	 */
	private ProjectDTO createWorkpackages(final ProjectDTO projectDTO, final II18n i18n, final String language,
			final ProgrammeDTO programme, final IDataCache dataCache) {

		// workpackage numbering
		int numberIndex = 1;

		// The management type serves as both the workpackage type and its title label. Number 1 is
		// fixed, so workpackages already in the list are neither checked nor renumbered.
		projectDTO.getWorkpackages().add(this.newWorkpackage(numberIndex, //
				WorkpackageType.MANAGEMENT.getType(), WorkpackageType.MANAGEMENT.getType(),//
				projectDTO, i18n, language, programme, dataCache));

		return projectDTO;
	}

	/**
	 * creates a workpackage
	 *
	 * @param number    The number of the workpackage
	 * @param type      The type of the workpackage
	 * @param typeLabel The type used in the i18n key of the title
	 * @param projectDTO The project the workpackage belongs to
	 * @return The generated WorkpackageDTO
	 */
    private WorkpackageDTO newWorkpackage(final Integer number, final String type, final String typeLabel,

                                          final ProjectDTO projectDTO,

                                          final II18n i18n, final String language, final ProgrammeDTO programme,

                                          final IDataCache dataCache) {

        // get LanguageDTOs for used languages
        List<LanguageDTO> languageList = new LinkedList<LanguageDTO>(dataCache.getContentLanguageDTOs().values());

        // create new workpackage with defined languages
        WorkpackageDTO wp = new WorkpackageDTO(type, languageList);

        // preparation workpackages take the project start and end date
        if (type.equals(WorkpackageType.PREPARATION.getType())) {
            wp.setStart(projectDTO.getStart());
            wp.setEnd(projectDTO.getEnd());
        }

        String title = "";

        // The same value is used for the display number and the sequence number.
        wp.setNumber(number);
        wp.setSeqNr(number);

        // key for i18n title
        String titleLabel = "application.form.workpackage.type." + typeLabel + ".label";

        // set up the title for every language
        for (LanguageDTO lan : dataCache.getContentLanguageDTOs().values()) {
            // The title key is built from typeLabel: "management" would give
            // application.form.workpackage.type.management.label. Entries are keyed by language
            // id, so a repeated id replaces the earlier one.
            title = i18n.getValue(titleLabel, lan.getLanguageId(), 0);

            WorkpackageMlcDTO mlc = new WorkpackageMlcDTO();
            mlc.setLanguage(lan.getLanguageId());
            mlc.setTitle(title);
            wp.getWorkpackageMlcsMap().put(lan.getLanguageId(), mlc);


            }

        // create a new activity with defined languages

        ActivityDTO newact = new ActivityDTO(dataCache.getTreemapcomparator(), languageList);

        // link activity to the workpackage
        newact.setWorkpackageID(wp.getId());

        // set start and end to the project start and end if available
        // create new copies for start and end date
        if (projectDTO.getStart() != null) {
            // These are clones, so changing the activity's dates never moves the project's dates,
            // or the reverse.
            newact.setStart((Date) projectDTO.getStart().clone());
        }

        if (projectDTO.getEnd() != null) {
            newact.setEnd((Date) projectDTO.getEnd().clone());
        }

        // Number 1 because this is the only activity the new workpackage gets.
        newact.setNumber(1);

        wp.getActivities().add(newact);

        // also set wp start and end to copies of the activity's dates
        wp.setStart(newact.getStart() != null ? (Date) newact.getStart().clone() : null);

        // The workpackage gets its own copies too, so project, activity and workpackage share no
        // Date object.
        wp.setEnd(newact.getEnd() != null ? (Date) newact.getEnd().clone() : null);

        return wp;
	}
}
