/*
 * Creation step that changes nothing and hands back the incoming result, so the chain continues
 * exactly as before. It can stand in the step list where no initial content is wanted.
 */
package at.plot.eMS.services.plugin.applicationCreationImpl;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.applicationCreation.CreationElementDTO;
import at.plot.eMS.services.plugin.applicationCreation.IAppCreation;

public class Empty_CreationClass implements IAppCreation {
	
	@Override
	public CreationElementDTO createThings(ProjectDTO project, CreationElementDTO result, II18n i18n, String language,
			ProgrammeDTO programme, IDataCache dataCache) {
		return result; // returned the same object
	}
	
}
