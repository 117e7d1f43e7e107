/*
 * Compares a project's title before and after a change request and reports when it stayed the
 * same. When both projects and the earlier title are present and the titles are equal, check adds
 * an informational message with the same localized text as title and text, and sets the state to
 * WARNING. Otherwise the result is returned as given.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IMRCheck;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

/**
 * implements the IMRCheck-Interface
 *
 */
public class MR_CheckClass implements IMRCheck {

	@Override
	public CheckResultDTO check(ProjectDTO preProject, ProjectDTO actProject, ProjectDTO acceptedProject,
			ChangerequestDTO mr, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programmeDTO) {
		
		if(preProject != null && actProject != null && preProject.getTitle() != null )
		{
		
			// A null current title never equals the non-null earlier title, so it produces no
			// message.
			if(preProject.getTitle().equals(actProject.getTitle()))
			{
				ResultMessageDTO message = new ResultMessageDTO();

				message.setTitle(i18n.getValue("mrcheck.theTitleIsTheSame.label", language, 0));
				message.setText(i18n.getValue("mrcheck.theTitleIsTheSame.label", language, 0));
				message.setSeverity(MessageSeverity.SEVERITY_INFO);
				result.addMessage(message);
				result.setStateCheck(ResultState.WARNING);
			}
		}
		
		return result;
	}
}
