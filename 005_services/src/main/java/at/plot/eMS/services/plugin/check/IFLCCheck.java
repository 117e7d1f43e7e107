package at.plot.eMS.services.plugin.check;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.services.interfaces.II18n;

import java.util.List;

/**
 * This interface is used to check first level check (FLC)
 * 
 *
 */
public interface IFLCCheck {

	/**
	 * Do a check on the flc
	 * 
	 * @param certificate		The certificate being checked
	 * @param checklistList		The list of checklists
	 * @param result			Add the result to this CheckResultDTO
	 * 
	 * @return					The result
	 */
	public CheckResultDTO check(CertificateDTO certificate, List<ChecklistDTO> checklistList, CheckResultDTO result, II18n i18n, String language);

}
