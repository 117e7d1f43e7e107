/*
 * Creation step that gives the project exactly one specific objective. It replaces the objective
 * list with a new list holding a single ProjectspecificObjectiveDTO with number 1 and stores the
 * project in the result.
 */
package at.plot.eMS.services.plugin.applicationCreationImpl;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.applicationCreation.CreationElementDTO;
import at.plot.eMS.services.plugin.applicationCreation.IAppCreation;

import java.util.LinkedList;

public class PSO_CreationClass implements IAppCreation {
	
	@Override
	public CreationElementDTO createThings(ProjectDTO project, CreationElementDTO result, II18n i18n, String language,
			ProgrammeDTO programme, IDataCache dataCache) {
		// Any earlier objectives are dropped.
		project.setProjectspecificObjectives(new LinkedList<>());
		ProjectspecificObjectiveDTO pso = new ProjectspecificObjectiveDTO();
		// The objective points back at its owning project, so project and objective reference each
		// other.
		pso.setProject(project);
		pso.setNumber(1);
		project.getProjectspecificObjectives().add(pso);
		
		result.setProjectDTO(project);
		
		return result;
	}
	
}
