/*
 * Creation step that appends three work packages to the result's project: a long-term
 * implementation package, then management, then communication. createWorkpackages gives them
 * numbers 1 to 3 and flags the implementation package as long-term. newWorkpackage builds each
 * package with a localized title for each content language and one activity over the project
 * dates, and gives that activity a deliverable. The work package list must already exist on the
 * project.
 */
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

public class WP_CreationClass implements IAppCreation {
	
	@Override
	public CreationElementDTO createThings(ProjectDTO project, CreationElementDTO result, II18n i18n, String language,
			ProgrammeDTO programme, IDataCache dataCache) {
		result.setProjectDTO(createWorkpackages(result.getProjectDTO(), i18n, language, programme, dataCache));
		
		return result;
	}
	
	private ProjectDTO createWorkpackages(ProjectDTO projectDTO, II18n i18n, String language, ProgrammeDTO programme,
			IDataCache dataCache) {
		int number_index = 1;
		
		// The label "LongTerm" differs from the type, so the title key becomes
		// "application.form.workpackage.type.LongTerm.label" while the package type stays
		// implementation.
		WorkpackageDTO wpImpl = newWorkpackage(number_index, WorkpackageType.IMPLEMENTATION.getType(), "LongTerm", projectDTO, i18n, language,
				programme, dataCache);
		// The long-term flag and the LT label are set only when the implementation part exists;
		// otherwise the package is not added.
		if (wpImpl != null && wpImpl.getWpImplementation() != null) {
			wpImpl.getWpImplementation().setLongterm(true);
			projectDTO.getWorkpackages().add(wpImpl);
			wpImpl.setWpNumberLabel("LT");
		} // if (wpImpl != null && wpImpl.getWpImplementation() != null)
		
		// Management and communication keep numbers 2 and 3 even if package 1 was skipped, and
		// both are appended without checks.
		number_index++;
		projectDTO.getWorkpackages().add(
				newWorkpackage(number_index, WorkpackageType.MANAGEMENT.getType(), WorkpackageType.MANAGEMENT.getType(), projectDTO, i18n,
						language, programme, dataCache));
		
		number_index++;
		projectDTO.getWorkpackages().add(
				newWorkpackage(number_index, WorkpackageType.COMMUNICATION.getType(), WorkpackageType.COMMUNICATION.getType(), projectDTO, i18n,
						language, programme, dataCache));
		
		return projectDTO;
	}
	
	private WorkpackageDTO newWorkpackage(Integer number, String type, String typeLabel, ProjectDTO projectDTO, II18n i18n, String language,
			ProgrammeDTO programme, IDataCache dataCache) {
		List<LanguageDTO> languageList = new LinkedList<>(dataCache.getContentLanguageDTOs().values());
		
		WorkpackageDTO wp = new WorkpackageDTO(type, languageList);
		if (type.equals(WorkpackageType.PREPARATION.getType())) {
			wp.setStart(projectDTO.getStart());
			wp.setEnd(projectDTO.getEnd());
		} // if
		String title = "";
		
		wp.setNumber(number);
		wp.setSeqNr(number);
		
		String titleLabel = new StringBuilder("application.form.workpackage.type.").append(typeLabel).append(".label").toString();
		
		// One title entry per content language, keyed by language id.
		for (LanguageDTO lan : dataCache.getContentLanguageDTOs().values()) {
			title = i18n.getValue(titleLabel, lan.getLanguageId(), 0);
			
			WorkpackageMlcDTO mlc = new WorkpackageMlcDTO();
			mlc.setLanguage(lan.getLanguageId());
			mlc.setTitle(title);
			wp.getWorkpackageMlcsMap().put(lan.getLanguageId(), mlc);
			
		}
		
		ActivityDTO newact = new ActivityDTO(dataCache.getTreemapcomparator(), languageList);
		newact.setWorkpackageID(wp.getId());
		// Cloned project dates keep the activity's Date objects separate from the project's; a
		// null project date leaves the activity date unset.
		if (projectDTO.getStart() != null)
			newact.setStart((Date) projectDTO.getStart().clone());
		if (projectDTO.getEnd() != null)
			newact.setEnd((Date) projectDTO.getEnd().clone());
		newact.setNumber(1);
		
		wp.getActivities().add(newact);
		// The work package period is copied from the activity for whichever project dates are
		// set.
		if (newact.getStart() != null)
			wp.setStart((Date) newact.getStart().clone());
		if (newact.getEnd() != null)
			wp.setEnd((Date) newact.getEnd().clone());
		
		// The activity added above is the first one, so it receives the single deliverable, built
		// with the same comparator and language list as the activity.
		if (wp.getActivities().size() > 0)
			wp.getActivities().get(0).addDeliverable(dataCache.getTreemapcomparator(), languageList);
		
		return wp;
	}
	
}
