/*
 * Runs a configurable chain of creation steps that fill in the initial content of a new project.
 * createThings wraps the project in a CreationElementDTO and passes it through each IAppCreation
 * in list order. Each step receives the project held by the previous step's result, together with
 * that result. A localized success message is added only if the final state is still OK. The step
 * list is shared state set through setAppCreationList before createThings is called.
 */
package at.plot.eMS.services.plugin.applicationCreation;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.util.LinkedList;
import java.util.List;

/**
 * Some initial things are automatically created. This class handles this.
 */
public class ApplicationCreationHandler implements IApplicationCreationHandler {
	
	/**
	 * Starts empty, so with no setter call no step runs and the untouched project comes back with
	 * only the success message, because the default state is OK.
	 */
	private List<IAppCreation>		appCreationList	= new LinkedList<>();
	
	@Override
	public CreationElementDTO createThings(ProjectDTO project, II18n i18n, String language, ProgrammeDTO programme, IDataCache dataCache) {
		CreationElementDTO result = new CreationElementDTO(project);
		
		// Each step may return the same or a new CreationElementDTO, and the next step works on
		// whatever was returned, so list order decides what later steps see.
		for (IAppCreation item : appCreationList)
			result = item.createThings(result.getProjectDTO(), result, i18n, language, programme, dataCache);
		
		// A step that leaves the state at anything other than OK suppresses the success message,
		// while messages that steps added remain.
		if (ResultState.OK.equals(result.getState())) {
			ResultMessageDTO message = new ResultMessageDTO();
			message.setSeverity(MessageSeverity.SEVERITY_INFO);
			message.setTitle(i18n.getValue("applicationcreation.success.label", language, 0));
			message.setText(i18n.getValue("applicationcreation.creationSuccessful.label", language, 0));
			result.getMessages().add(message);
		}
		return result;
	}
	
	public List<IAppCreation> getAppCreationList() { return appCreationList; }
	
	@Override
	public void setAppCreationList(List<IAppCreation> appCreationList) { this.appCreationList = appCreationList; }
	
}
