/*
 * Application check that validates nothing, with both check signatures. Each overload returns the
 * result object it received without adding messages or changing its state, so the i18n, language
 * and programme arguments of the longer form have no effect.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IAppCheck2;

/**
 * implements the IAppCheck2-Interface
 *
 */
public class Empty_CheckClass2 implements IAppCheck2 {
    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
        return result;
    }

    @Override
    public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language,
            ProgrammeDTO programme) {
        return result;
    }
}
