package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.PinkingDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;

public interface IPinkingService {

	/**
	 * The project id is passed as a String here, unlike the Integer ids used by the other
	 * services.
	 */
	PinkingDTO loadOrCreatePinking(String projectId, String mode, Integer version, String fundLetters, PrintPdfDTO modifiedContent);

	String createHTML(String forPreviewXHTML, String addSources, PrintPdfDTO modifiedContent);

	PinkingDTO savePinking(PinkingDTO pinking);

}
