package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.PinkingDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;

public interface IPinkingService {

	/**
	 * The information id is passed as a String here, unlike the Integer ids used by the other
	 * services.
	 */
	PinkingDTO loadOrCreatePinking(String informationId, String pinkingType, Integer refId, String description, PrintPdfDTO printPdfDTO);

	String createHTML(String informationId, String type, PrintPdfDTO printPdfDTO);

	PinkingDTO savePinking(PinkingDTO pinking);

}
