/*
 * Carries a project through the creation steps together with the messages and the overall
 * ResultState they produce. The state starts as OK and the message list starts empty. Steps either
 * overwrite the state directly with setState or merge it with setStateCheck.
 */
package at.plot.eMS.services.plugin.applicationCreation;

import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.util.LinkedList;
import java.util.List;

public class CreationElementDTO {
	
	List<ResultMessageDTO>	messages	= new LinkedList<>();
	
	ResultState				state		= ResultState.OK;
	
	ProjectDTO				projectDTO;
	
	/**
	 * Gives steps a fresh empty project when none is supplied.
	 */
	public CreationElementDTO() {
		projectDTO = new ProjectDTO();
	}
	
	public CreationElementDTO(ProjectDTO projectDTO) { this.projectDTO = projectDTO; }
	
	public void addMessage(ResultMessageDTO message) {
		messages.add(message);
	}
	
	public List<ResultMessageDTO> getMessages() { return messages; }
	
	public void setMessages(List<ResultMessageDTO> messages) { this.messages = messages; }
	
	public ResultState getState() { return state; }
	
	public void setState(ResultState state) { this.state = state; }
	
	public ProjectDTO getProjectDTO() { return projectDTO; }
	
	public void setProjectDTO(ProjectDTO projectDTO) { this.projectDTO = projectDTO; }
	
	/**
	 * ERROR always stays. From OK any state is taken. From another non-OK state, a new OK is
	 * ignored and a non-OK value replaces it, so a warning followed by OK stays a warning.
	 */
	public void setStateCheck(ResultState state) {
		if (this.state.equals(ResultState.ERROR))
			return;
		
		if (this.state.equals(ResultState.OK) || !state.equals(ResultState.OK))
			this.state = state;
	}
	
}
