/*
 * One creation step. It receives the project and the running result, changes the project in place
 * or replaces it, and returns the result that the next step gets.
 */
package at.plot.eMS.services.plugin.applicationCreation;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;

public interface IAppCreation {
	
	public CreationElementDTO createThings(ProjectDTO project, CreationElementDTO result, II18n i18n, String language,
			ProgrammeDTO programme, IDataCache dataCache);
	
}
