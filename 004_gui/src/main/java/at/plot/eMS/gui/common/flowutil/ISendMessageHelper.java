/*
 * Declares the operations behind a message-compose dialog in a JSF and PrimeFaces UI. It covers
 * user-name autocomplete, project and phase change listeners, attachment upload, download and
 * deletion, and select or unselect handlers for the to, cc and bcc fields. It also covers opening,
 * closing and saving the dialog, plus bean-style getters and setters for every field the page
 * binds.
 */
package at.plot.eMS.gui.common.flowutil;

import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.MailattachmentDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.PhasesDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.event.AjaxBehaviorEvent;

import org.primefaces.event.CloseEvent;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;

public interface ISendMessageHelper {

	/**
	 * The signature, a query string in and a list of strings out, is the shape PrimeFaces expects
	 * for an autoComplete completion method.
	 */
	public List<String> complete(String query);

	public void onProjectChange(AjaxBehaviorEvent event);

	public void onPhaseChange(AjaxBehaviorEvent event);

	public String getSizelimit();

	public String getFiletypes();

	public String downloadFile(String name);

	public void handleFileUpload(FileUploadEvent event);

	public void saveAsDraft();

	public void deleteAttachmentFromDialog(FileUploadEvent event);

	/**
	 * This takes both the attachment and its position, so a caller must pass an index that matches
	 * the given attachment in the table.
	 */
	public void deleteAttachmentFromDialogTable(MailattachmentDTO attachment, int index);

	/**
	 * Each recipient field (receiver, copy, blind copy) gets a select and an unselect handler, fed
	 * by PrimeFaces SelectEvent and UnselectEvent.
	 */
	public void selectReceiver(SelectEvent event);

	public void selectCopy(SelectEvent event);

	public void selectBlindCopy(SelectEvent event);

	public void unSelectReceiver(UnselectEvent event);

	public void unSelectCopy(UnselectEvent event);

	public void unSelectBlindCopy(UnselectEvent event);

	public void saveMessage(ProjectDTO projectDTO, boolean isAppChangeRequest);

	/**
	 * Recipients appear twice: as UserDTO sets here and as plain string lists through getTo, getCc
	 * and getBcc.
	 */
	public Set<UserDTO> getReceivers();

	public Set<UserDTO> getCopy();

	public Set<UserDTO> getBlindcopy();

	public UserDTO getEmailWriter();

	public void exitDialog(CloseEvent event);

	public void newMessage();

	public void openDialog();

	/**
	 * Overloaded for one user name or a list. Choosing between them depends on the argument's static
	 * type.
	 */
	public void sendTo(String username);

	public void sendFromProject(String username);

	/**
	 * A literal null argument to sendTo matches both String and List<String>, so it does not
	 * compile without a cast.
	 */
	public void sendTo(List<String> usernames);

	public String getFrom();

	public void setFrom(String from);

	public List<String> getTo();

	public void setTo(List<String> to);

	public List<String> getCc();

	public void setCc(List<String> cc);

	public List<String> getBcc();

	public void setBcc(List<String> bcc);

	public String getSubject();

	public void setSubject(String subject);

	public List<ProjectDTO> getProjectDTOs();

	public void setProjectDTOs(List<ProjectDTO> projectDTOs);

	public ProjectDTO getProjectDTO();

	public void setProjectDTO(ProjectDTO projectDTO);

	public List<PhasesDTO> getPhasesDTOs();

	public void setPhasesDTOs(List<PhasesDTO> phasesDTOs);

	public PhasesDTO getPhasesDTO();

	public void setPhasesDTO(PhasesDTO phasesDTO);

	public List<String> getAvailableUserNames();

	public void setAvailableUserNames(List<String> availableUserNames);

	public List<MailattachmentDTO> getMailAttachments();

	public void setMailAttachments(List<MailattachmentDTO> mailAttachments);

	public MessageDTO getMessageDTO();

	public void setMessageDTO(MessageDTO messageDTO);

	public Boolean getPopUpOpenMarker();

	public void setPopUpOpenMarker(Boolean popUpOpenMarker);

	public ChangerequestDTO getChangerequestDTO();

	public void setChangerequestDTO(ChangerequestDTO changerequestDTO);

	/**
	 * Maps a String key to a set of users, so a group can be handled through a single entry.
	 */
	public Map<String, Set<UserDTO>> getUsergroupMap();

	public void setUsergroupMap(Map<String, Set<UserDTO>> usergroupMap) ;
	
}
