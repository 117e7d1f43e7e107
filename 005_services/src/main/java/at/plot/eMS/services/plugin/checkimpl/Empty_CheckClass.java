/*
 * Application check that validates nothing: check returns the given result unchanged and adds no
 * messages, whatever project is passed.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IAppCheck;

/**
 * implements the IAppCheck-Interface
 *
 */
public class Empty_CheckClass implements IAppCheck {
    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
        return result;
    }
}
