package at.plot.eMS.gui.flows.mail;

import java.io.Serializable;

import org.springframework.stereotype.Component;

/**
 * Main controller for the mail box flow.
 */
@Component("mailBoxFlow")
public class MailBoxFlow implements Serializable {

	private static final long serialVersionUID = -5989498647190889841L;

	public MailBoxFlow() {

	}

	/**
	 * Inits the mailbox flow.
	 * 
	 * @return the navigation outcome
	 */
	public String init() {
		// Always returns "success", so entering the mailbox flow never takes another outcome.
		String result = "";
		result = "success";

		return result;
	}

}
