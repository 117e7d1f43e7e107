package at.plot.eMS.services.activemq;

import at.plot.eMS.commons.dto.composite.PrintPdfDTO;

/**
 * Interface Producer Service.
 */
public interface IProducerService {

    /**
     * Sends the Print PDF DTO to the queue.
     * 
     * @param printPdfDTO Print PDF DTO
     */
    void run(final PrintPdfDTO printPdfDTO);

}
