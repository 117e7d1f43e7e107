/*
 * Project check with a plain and a localized form; the handler calls the localized one only from
 * its i18n variants.
 */
package at.plot.eMS.services.plugin.check;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.interfaces.II18n;

public interface IAppCheck2 {

	CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language, ProgrammeDTO programme);
	CheckResultDTO check(ProjectDTO project, CheckResultDTO result);
}
