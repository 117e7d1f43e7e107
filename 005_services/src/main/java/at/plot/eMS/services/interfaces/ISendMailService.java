package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.UserDTO;

import java.util.List;

public interface ISendMailService {
	void sendMail(String from, String to, String subject, String text);

	/**
	 * The sender comes first here, as in the other two overloads, and the receivers come as a list
	 * of users.
	 */
	void sendMail(String from, List<UserDTO> receiverList, String subject, String text);

	void sendMail(String from, String to, String subject, String text, String attachmentFilePath);
}
