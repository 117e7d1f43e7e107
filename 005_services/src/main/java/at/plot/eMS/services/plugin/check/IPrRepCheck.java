/*
 * Contract for a progress report check that returns the result it was passed.
 */
package at.plot.eMS.services.plugin.check;

import at.plot.eMS.commons.dto.basic.ProgressreportDTO;

public interface IPrRepCheck {

	CheckResultDTO check(ProgressreportDTO progressReport,CheckResultDTO result);

}
