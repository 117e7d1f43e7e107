/*
 * First-level-control check that returns the given result unchanged, adding no message and leaving
 * the state as it was.
 */
package at.plot.eMS.services.plugin.checkimpl;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IFLCCheck;

import java.util.List;

public class EmptyFLC_CheckClass implements IFLCCheck {

    /**
     * Certificate, checklists, i18n and language are not read; the result passes straight through.
     */
    @Override
    public CheckResultDTO check(CertificateDTO certificateDTO, List<ChecklistDTO> checklistList, CheckResultDTO result, II18n i18n, String language) {
        return result;
    }
}
