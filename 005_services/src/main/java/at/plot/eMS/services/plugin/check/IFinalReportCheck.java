/*
 * Contract for a final report check; it gets the translator and language and returns the result.
 */
package at.plot.eMS.services.plugin.check;

import at.plot.eMS.commons.dto.basic.FinalreportDTO;
import at.plot.eMS.services.interfaces.II18n;

public interface IFinalReportCheck {

	public CheckResultDTO check(FinalreportDTO fReport, CheckResultDTO result, II18n i18n, String language);

}
