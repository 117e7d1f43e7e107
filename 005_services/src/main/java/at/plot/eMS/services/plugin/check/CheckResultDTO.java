/*
 * Collects the messages of one check run together with an overall state that starts as OK.
 */
package at.plot.eMS.services.plugin.check;

import java.util.LinkedList;
import java.util.List;

public class CheckResultDTO {

	List<ResultMessageDTO> messages = new LinkedList<>();
	
	ResultState state = ResultState.OK;

	public void addMessage (ResultMessageDTO message) {
		messages.add(message);
	}

	public List<ResultMessageDTO> getMessages() {
		return messages;
	}

	public void setMessages(List<ResultMessageDTO> messages) {
		this.messages = messages;
	}

	public ResultState getState() {
		return state;
	}

	public void setState(ResultState state) {
		this.state = state;
	}
	
	/**
	 * Merges by severity: ERROR is final, OK accepts any new state, and WARNING yields only to
	 * ERROR or WARNING. So OK, then WARNING, then OK ends as WARNING.
	 */
	public void setStateCheck(ResultState state) {
		if (	!		this.state	.	equals(	ResultState.ERROR		)) {
			if (	this.state	.	equals(	ResultState.OK			)		||
					!	state	.	equals(	ResultState.OK			)) {
				this.state = state;
			}
		}
	}
}
