/*
 * Drives the step chain: a caller first sets the ordered list of IAppCreation steps, then calls
 * createThings to run them on a project and get the combined result.
 */
package at.plot.eMS.services.plugin.applicationCreation;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;

import java.util.List;

public interface IApplicationCreationHandler {
	
	public void setAppCreationList(List<IAppCreation> appCreationList);
	
	public CreationElementDTO createThings(ProjectDTO project, II18n i18n, String language, ProgrammeDTO programme,
			IDataCache dataCache);
	
}
