package at.plot.eMS.services.activemq;

import at.plot.eMS.commons.dto.composite.PrintPdfDTO;

/**
 * Interface Consumer Service.
 */
public interface IConsumerService {

    /**
     * Receive Messages.
     */
    void run();

    /**
     * Send Notification Mail.
     * 
     * @param printDTO
     * @param attachmentPath
     * @param newState
     */
    void sendNotificationMail(PrintPdfDTO printDTO, String attachmentPath, String newState);

}
