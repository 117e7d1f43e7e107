/*
 * Check with three project versions and a change request that returns the supplied result
 * unchanged. It adds no message and does not modify the state, whatever inputs are given.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IMRCheck;

public class EmptyMR_CheckClass implements IMRCheck {

    @Override
    public CheckResultDTO check(ProjectDTO preProject, ProjectDTO actProject, ProjectDTO acceptedProject, ChangerequestDTO mr, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programmeDTO) {
        return result;
    }

}
