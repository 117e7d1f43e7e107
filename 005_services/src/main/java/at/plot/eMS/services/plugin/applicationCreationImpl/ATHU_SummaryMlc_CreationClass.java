/*
 * Creation step that replaces the project's summary map with a new TreeMap. It then fills the map
 * with one empty ProjectsummaryMlcDTO for each of the three codes in languages, each entry keyed
 * by its own code, and stores the project back into the result.
 */
package at.plot.eMS.services.plugin.applicationCreationImpl;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.applicationCreation.CreationElementDTO;
import at.plot.eMS.services.plugin.applicationCreation.IAppCreation;

import java.util.TreeMap;

public class ATHU_SummaryMlc_CreationClass implements IAppCreation {
	
	// languages to be created
	private final String[]	languages	= { "AT", "HU", "EN" };
	
	@Override
	public CreationElementDTO createThings(ProjectDTO project, CreationElementDTO result, II18n i18n, String language,
			ProgrammeDTO programme, IDataCache dataCache) {
		// Any summaries that already exist are discarded, not merged.
		project.setProjectsummaryMlcs(new TreeMap<String, ProjectsummaryMlcDTO>());
		// The TreeMap sorts keys, so the map iterates AT, EN, HU rather than in array order.
		for (String lan : languages) {
			ProjectsummaryMlcDTO ps = new ProjectsummaryMlcDTO();
			ps.setLanguage(lan);
			project.getProjectsummaryMlcMap().put(lan, ps);
		}
		
		result.setProjectDTO(project);
		
		return result;
	}
	
}
