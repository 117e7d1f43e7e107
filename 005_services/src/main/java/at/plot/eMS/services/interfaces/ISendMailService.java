package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.UserDTO;

import java.util.List;

public interface ISendMailService {
	void sendMail(String recipient, String pwd, String statusAfterPage, String languageCode);

	/**
	 * The sender comes first here but fourth in the five-string overload below, so argument order
	 * decides which text lands where.
	 */
	void sendMail(String sender, List<UserDTO> recipientList, String subject, String body);

	void sendMail(String recipient, String subject, String body, String sender, String senderName);
}
