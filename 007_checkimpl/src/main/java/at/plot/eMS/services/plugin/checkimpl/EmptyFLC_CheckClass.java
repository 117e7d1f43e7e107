/*
 * Implements IFLCCheck as a check that does nothing, adding no findings and handing back the
 * result it receives.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IFLCCheck;

import java.util.List;

public class EmptyFLC_CheckClass implements IFLCCheck {

	@Override
	public CheckResultDTO check(final CertificateDTO certificateDTO, final List<ChecklistDTO> checklistList,
			final CheckResultDTO result, final II18n i18n, final String language) {
		// Certificate, checklists, i18n and language are ignored, and the same result object is
		// returned, so a null result comes back as null.
		return result;
	}
}
