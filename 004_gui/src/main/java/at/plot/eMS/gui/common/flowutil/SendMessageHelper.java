/*
 * Drives a compose-message dialog for one session. It caches all users by username, plus the
 * user's relevant projects and phases. It turns the recipient names chosen in autocomplete fields
 * into user objects and saves the message through the mail service. init must run first, because
 * the name lookups, the autocomplete list and the project matching all read the caches it fills.
 * Attachments uploaded before the message has an id are queued and written to disk only after
 * saveMessage obtains that id. exitDialog clears the per-message state but keeps the caches.
 */
package at.plot.eMS.gui.common.flowutil;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.MailattachmentDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PhasesDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.MailConstants;
import at.plot.eMS.commons.enums.MessageReportType;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IMailService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.ISendMailService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.event.AjaxBehaviorEvent;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.event.CloseEvent;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Session scope gives each HTTP session one instance, so the recipient lists, the message and the
 * queued uploads persist across the dialog's requests until exitDialog or a new message replaces
 * them.
 */
@Scope("session")
@Component("sendMessageHelper")
public class SendMessageHelper implements ISendMessageHelper, Serializable {

	private static final long serialVersionUID = -4551699857409959884L;

	@Autowired
	private IMailService mailService;

	@Autowired
	private IProjectService projectService;
	
	@Autowired
	private IUserSession userSession;

	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
	
	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private ISendMailService sendMailService;

	@Autowired
	private IDataCache dataCache;

	private String from;
	private List<String> to;
	private List<String> cc;
	private List<String> bcc;
	private String subject;

	private List<ProjectDTO> projectDTOs;
	private ProjectDTO projectDTO;

	private List<PhasesDTO> phasesDTOs;
	private PhasesDTO phasesDTO;

	/**
	 * Usernames still offered by complete. Selecting a recipient removes its name and unselecting
	 * appends it back; buildAvailableUserNameList restores the full set from userDTOMap.
	 */
	private List<String> availableUserNames;
	private List<MailattachmentDTO> mailAttachments;
	/**
	 * All users keyed by username, filled once by getAllUsers. Every name-to-user resolution in
	 * getReceivers, getCopy, getBlindcopy and sendTo goes through it, so names missing from it are
	 * silently dropped.
	 */
	private Map<String, UserDTO> userDTOMap;
	/**
	 * Uploads made while the message has no id yet. Their order must match the placeholder entries
	 * appended to the message's attachment list, because deleteAttachmentFromDialogTable removes
	 * both by the same row index.
	 */
	private List<FileUploadEvent> fileUploadEvents;
	private MessageDTO messageDTO;
	/**
	 * Guards init so the user, project and phase lookups run only once per session instance.
	 */
	private Boolean initialized;
	private String systemsendermail;
	/**
	 * Tells the view whether the dialog should stay open. It is set true when opening, or when
	 * saving fails or finds no receiver, and false after a reset.
	 */
	private Boolean popUpOpenMarker;
	private ChangerequestDTO changerequestDTO;
	/**
	 * Maps a group name entered as a receiver to its members. Only getReceivers expands it, so
	 * group names in cc or bcc resolve to nobody.
	 */
	private Map<String, Set<UserDTO>> usergroupMap; 

	// Aus der Contact-List ausgewählte Empfänger
	private List<PartnerHasUserDTO> selectedContacts = new ArrayList<PartnerHasUserDTO>();

	public SendMessageHelper() {
		popUpOpenMarker = false;
		messageDTO = new MessageDTO();
		projectDTO = new ProjectDTO();
		projectDTOs = new ArrayList<ProjectDTO>();
		userDTOMap = new HashMap<String, UserDTO>();
		availableUserNames = new ArrayList<String>();
		changerequestDTO = new ChangerequestDTO();
		mailAttachments = new ArrayList<MailattachmentDTO>();
		fileUploadEvents = new ArrayList<FileUploadEvent>();
		to = new ArrayList<String>();
		cc = new ArrayList<String>();
		bcc = new ArrayList<String>();
		phasesDTO = new PhasesDTO();
		phasesDTOs = new ArrayList<PhasesDTO>();
		initialized = false;
		usergroupMap = new HashMap<String, Set<UserDTO>>();
	}

	/**
	 * The order matters: buildAvailableUserNameList reads userDTOMap, so getAllUsers must fill it
	 * first. A missing mail.senderadress setting falls back to a fixed sender name, which the
	 * notification in saveMessage uses.
	 */
	public void init() {
		if (!initialized) {
			getAllUsers();
			getUserRelevantProjects();
			loadPhases();
			buildAvailableUserNameList();
			popUpOpenMarker = false;
			initialized = true;
			systemsendermail = commonsConfigurationFactoryBean.getConfiguration().getString("mail.senderadress");
			if (systemsendermail == null) {
				systemsendermail = "eMS";
			}
		}
	}

	/**
	 * Queries the service only while the map is empty, so later calls reuse the cache. Users
	 * sharing a username keep the last one returned.
	 */
	private List<UserDTO> getAllUsers() {
		if (Utils.isEmpty(userDTOMap.values())) {
			for (UserDTO dto : mailService.getAllUser()) {
				userDTOMap.put(dto.getUsername(), dto);
			}
		}

		return new ArrayList<UserDTO>(userDTOMap.values());
	}

	/**
	 * Case-insensitive prefix match over the still-available names, in list order. For query "Ab",
	 * the names "abc" and "ABx" match but "xab" does not. The query must not be null, since
	 * toLowerCase is called on it.
	 */
	@Override
	public List<String> complete(String query) {
		List<String> userNameList = new ArrayList<String>();
		for (String string : availableUserNames) {
			if (string.toLowerCase().startsWith(query.toLowerCase())) {
				userNameList.add(string);
			}
		}
		return userNameList;
	}

	private void getUserRelevantProjects() {
		projectDTOs = projectService.getUserRelevantProjectsForMail(userSession.getUserId());
	}

	private void loadPhases() {
		phasesDTOs = mailService.loadPhases();
	}

	private void buildAvailableUserNameList() {
		availableUserNames = new ArrayList<String>();
		for (UserDTO userDTO : userDTOMap.values()) {
			availableUserNames.add(userDTO.getUsername());
		}
	}

	/**
	 * The event value only decides whether anything happens. The message receives the current
	 * projectDTO field, not the event value itself.
	 */
	@Override
	public void onProjectChange(AjaxBehaviorEvent event) {
		if (((ProjectDTO) ((UIOutput) event.getSource()).getValue()) != null) {
			messageDTO.setProject(projectDTO);
		}
	}

	/**
	 * As with projects, the event value only gates the update. The message gets both the phasesDTO
	 * field and its description text.
	 */
	@Override
	public void onPhaseChange(AjaxBehaviorEvent event) {
		if (((PhasesDTO) ((UIOutput) event.getSource()).getValue()) != null) {
			messageDTO.setPhasesDTO(phasesDTO);
			messageDTO.setPhase(phasesDTO.getDescription());
		}
	}

	/**
	 * The default is kept only if reading the configuration throws. Otherwise the value read for
	 * upload.sizelimit is returned as it is.
	 */
	@Override
	public String getSizelimit() {
		String sizelimit = "1000000"; // 1MB default
		try {
			sizelimit = commonsConfigurationFactoryBean.getConfiguration().getString("upload.sizelimit");
		} catch (Exception exc) {
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), exc, null);
		}
		return sizelimit;
	}

	/**
	 * Same pattern as getSizelimit: the built-in pattern, a regular expression over the file
	 * extension, survives only when the configuration lookup throws.
	 */
	@Override
	public String getFiletypes() {
		String filetype = "/(\\.|\\/)(gif|jpe?g|png|doc|docx|pdf|xls|xlsx|ppt|pptx)$/"; // default
		try {
			filetype = commonsConfigurationFactoryBean.getConfiguration().getString("upload.filetypes");
		} catch (Exception exc) {
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), exc, null);
		}

		return filetype;
	}

	/**
	 * Streams the file at downloadPath into the current JSF response through FacesUtils, then
	 * returns an empty outcome string to the action.
	 */
	@Override
	public String downloadFile(String downloadPath) {
		HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext()
				.getResponse();
		FacesUtils.download(downloadPath, response);
		return "";
	}

	/**
	 * Replaces the message's attachment list with what the service has stored for the message id,
	 * which also discards any unsaved placeholders.
	 */
	private void loadAllAttachments() {
		messageDTO.setMailattachmentDTOs(mailService.loadAllAttachments(messageDTO.getId()));
	}

	/**
	 * Records an attachment already written to disk. The full path is stored in description, and
	 * deleteAttachmentFromDialogTable later uses it to delete the file.
	 */
	private void saveAttachment(String filetype, String pathAndFilename, String fileName, Integer messageId) {
		MailattachmentDTO mailattachmentDTO = new MailattachmentDTO();
		mailattachmentDTO.setDescription(pathAndFilename);
		mailattachmentDTO.setFilename(fileName);
		mailattachmentDTO.setFiletype(filetype);
		mailattachmentDTO.setMessageId(messageId);

		mailattachmentDTO.setUploaded(Utils.getNow());
		mailattachmentDTO.setUserId(userSession.getUserId());
		mailService.saveMailAttachments(mailattachmentDTO);
	}

	/**
	 * Works in two modes. Without a message id, the event is queued and a placeholder holding only
	 * name, time and user is listed; saveMessage replays the queue once the id exists. With an id,
	 * the file is type-checked, copied under the upload path and recorded.
	 */
	@Override
	public void handleFileUpload(FileUploadEvent event) {
		// The sanitized name is used both for the listed placeholder and for the file written to
		// disk.
		String fileName = Utils.createSaveText(event.getFile().getFileName());

		if (messageDTO == null) {
			return;
		}
		if (messageDTO.getMailattachmentDTOs() == null) {
			messageDTO.setMailattachmentDTOs(new LinkedList<MailattachmentDTO>());
		}

		if (messageDTO.getId() == null) {
			// Daten werden separat gespeichert
			fileUploadEvents.add(event);
			MailattachmentDTO dto = new MailattachmentDTO();

			dto.setFilename(fileName);

			dto.setUploaded(Utils.getNow());
			dto.setUserId(userSession.getUserId());
			messageDTO.getMailattachmentDTOs().add(dto);

			return;
		}
		// The type is the text after the last dot: "report.v2.pdf" gives "pdf". A name with no dot
		// gives the whole name, since lastIndexOf returns -1 and the substring starts at 0.
		String filetype = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());

		if (!Utils.checkFileType(filetype, dataCache.getUploadAllowedTypes())) {
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.attachment.wrong Filetype.label"));
			return;
		}

		try {
			// All files of one message share a folder under mail.uploadPath, named by the MESSAGE
			// key followed by the message id. createDirectoryIfNeeded makes it before the output
			// stream is opened.
			String path = commonsConfigurationFactoryBean.getConfiguration().getString("mail.uploadPath")
					+ File.separator + (MailConstants.MESSAGE.getKey()) + messageDTO.getId().toString();

			EMSUtil.createDirectoryIfNeeded(path);

			String pathAndFilename = path + File.separator + fileName;

			File targetFolder = new File(path);

			InputStream inputStream = event.getFile().getInputstream();
			OutputStream out = new FileOutputStream(new File(targetFolder, fileName));

			int read = 0;
			byte[] bytes = new byte[1024];

			// Copies in 1024-byte chunks until read returns -1 at end of stream. Only the bytes
			// actually read are written each time, so a short last chunk adds no stale bytes.
			while ((read = inputStream.read(bytes)) != -1) {
				out.write(bytes, 0, read);
			}

			// The record is saved before reloading, so loadAllAttachments sees the new row and the
			// dialog shows current data.
			saveAttachment(filetype, pathAndFilename, fileName, messageDTO.getId());

			// Laden, damit die aktuellen Daten im Dialog verfuegbar sind
			loadAllAttachments();

			inputStream.close();
			out.flush();
			out.close();

		} catch (Exception e) {
			// Any failure here is logged and swallowed; the dialog gets no error message.
			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
		}
	}

	/**
	 * Setting the draft flag first switches saveMessage's success text and suppresses the
	 * notification mail.
	 */
	@Override
	public void saveAsDraft() {
		messageDTO.setDraft(true);
		saveMessage(projectDTO, false);
	}

	/**
	 * Removes the queued event by equality; the placeholder in the message's attachment list is
	 * left in place.
	 */
	@Override
	public void deleteAttachmentFromDialog(FileUploadEvent event) {
		fileUploadEvents.remove(event);
	}

	/**
	 * Saved attachments (with an id) lose their disk file, their list entry and their stored
	 * record. Unsaved ones are removed from the queue and from the list at the same rowIndex,
	 * which assumes the table row matches both positions.
	 */
	@Override
	public void deleteAttachmentFromDialogTable(MailattachmentDTO mailattachmentDTO, int rowIndex) {
		try {

			if (mailattachmentDTO.getId() != null) {
				File file = new File(mailattachmentDTO.getDescription());
				if (file.exists()) {
					file.delete();
				}
				messageDTO.getMailattachmentDTOs().remove(mailattachmentDTO);
				mailService.deleteAttachment(mailattachmentDTO);
			} else {
				fileUploadEvents.remove(rowIndex);
				messageDTO.getMailattachmentDTOs().remove(rowIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
		}
	}

	/**
	 * Removing an existing match first keeps the name only once in the to list, even if it is
	 * selected twice. Dropping it from availableUserNames stops complete from offering it again.
	 */
	@Override
	public void selectReceiver(SelectEvent event) {
		removeUserNameFromList(event.getObject().toString(), to);
		to.add(event.getObject().toString());

		removeUserNameFromList(event.getObject().toString(), availableUserNames);
	}

	@Override
	public void selectCopy(SelectEvent event) {
		// Same handling as selectReceiver, applied to the cc list.
		removeUserNameFromList(event.getObject().toString(), cc);
		cc.add(event.getObject().toString());

		removeUserNameFromList(event.getObject().toString(), availableUserNames);
	}

	@Override
	public void selectBlindCopy(SelectEvent event) {
		// Same handling as selectReceiver, applied to the bcc list.
		removeUserNameFromList(event.getObject().toString(), bcc);
		bcc.add(event.getObject().toString());

		removeUserNameFromList(event.getObject().toString(), availableUserNames);
	}

	@Override
	public void unSelectReceiver(UnselectEvent event) {
		// Only returns the name to the autocomplete pool; the to list itself is not changed here.
		addUsernameToList(event.getObject().toString());
	}

	@Override
	public void unSelectCopy(UnselectEvent event) {
		addUsernameToList(event.getObject().toString());
	}

	@Override
	public void unSelectBlindCopy(UnselectEvent event) {
		addUsernameToList(event.getObject().toString());
	}

	private void addUsernameToList(String userName) {
		availableUserNames.add(userName);
	}

	/**
	 * Removes only the first case-insensitive match and then stops. For example, removing "Ab"
	 * from ["ab","AB"] leaves ["AB"].
	 */
	private void removeUserNameFromList(String userName, List<String> list) {
		Iterator<String> it = list.iterator();
		while (it.hasNext()) {
			String nextUserName = it.next();
			if (nextUserName.equalsIgnoreCase(userName)) {
				it.remove();
				return;
			}
		}
	}

	/**
	 * With isAppChangeRequest false, the message is saved, queued uploads are written, a
	 * notification may be mailed and the dialog state is reset. If no to or cc name resolves to a
	 * user, a warning is shown and the dialog stays open. With it true, only a change request is
	 * stored and the dialog state is kept.
	 */
	@Override
	public void saveMessage(ProjectDTO projectDTO, boolean isAppChangeRequest) {
		String successmessage = uiConfig.getValue("mailbox.messageSent.label");
		if (messageDTO.getDraft()) {
			successmessage = uiConfig.getValue("mailbox.messageSavedInDraft.label");
		}

		// A project already set on the message wins over the argument.
		if (messageDTO.getProject() == null && projectDTO != null) {
			messageDTO.setProject(projectDTO);
		}
		if (!isAppChangeRequest) {
			// The label doubles as the receiver check. It is built from to and cc only, so a
			// message with only blind copies counts as having no receiver.
			createReceiverLabel();
			if (messageDTO.getReceiverLabel() != null && !messageDTO.getReceiverLabel().isEmpty()) {

				try {
					Integer messageId = mailService.saveMessage(messageDTO, getEmailWriter(), getReceivers(), getCopy(),
							getBlindcopy());
					// The id must be set before replaying the queue. handleFileUpload queues again
					// instead of writing when the id is null, and appending to fileUploadEvents
					// during this loop would throw ConcurrentModificationException.
					messageDTO.setId(messageId);

					for (FileUploadEvent fileUploadEvent : fileUploadEvents) {
						handleFileUpload(fileUploadEvent);
					}

					// Notifies only the to receivers, with groups expanded. This happens only when
					// mail.sendMailAfterMessage is exactly "true" and the message is not a draft.
					if ("true".equals(
							commonsConfigurationFactoryBean.getConfiguration().getString("mail.sendMailAfterMessage"))
							&& !Boolean.TRUE.equals(messageDTO.getDraft())) {
						sendMailService.sendMail(systemsendermail, new ArrayList<UserDTO>(getReceivers()),
								uiConfig.getValue("mailbox.msgReceived.subject.label"),
								uiConfig.getValue("mailbox.msgReceived.text.label"));
					}

					// Resetting also replaces fileUploadEvents, so the replayed uploads are not
					// written again for the next message.
					exitDialog(null);
					EMSUtil.showInfoMessage(successmessage);
				} catch (Exception e) {
					// On failure, the dialog stays open with its current entries so the user can
					// retry; nothing is reset.
					EMSUtil.showErrorMessage(uiConfig.getValue("mailbox.sendingError.label"),
							uiConfig.getValue("mailbox.sendingError.label"));
					e.printStackTrace();
					popUpOpenMarker = true;
				}
			} else {
				EMSUtil.showWarnMessage(uiConfig.getValue("mailbox.youHaveToEnterAReciever.label"));
				popUpOpenMarker = true;
			}
		} else {
			// The change request takes the message text and its project as the old project. The
			// new project and the deciding user stay null.
			changerequestDTO.setMessage(messageDTO.getMessage());
			changerequestDTO.setProjectByProjectOld(messageDTO.getProject());
			changerequestDTO.setProjectByProjectNew(null);
			changerequestDTO.setTimestampRequest(new Date());
			changerequestDTO.setUserByRequestedByUserId(currentUser());
			changerequestDTO.setUserByDecidedByUserId(null);

			projectService.saveChangeRequest(changerequestDTO);
		}
	}

	/**
	 * Joins the usernames of receivers and copies, each followed by a space: to ["u1"] and cc
	 * ["u2"] give "u1 u2 ". When nothing resolves, the label is empty.
	 */
	private void createReceiverLabel() {
		List<UserDTO> mergedList = new ArrayList<UserDTO>();
		mergedList.addAll(getReceivers());
		mergedList.addAll(getCopy());

		String s = "";
		for (UserDTO userDTO : mergedList) {
			s += userDTO.getUsername() + " ";
		}
		messageDTO.setReceiverLabel(s);
	}

	/**
	 * Keeps the order of the to list and removes duplicates by username. A direct user name always
	 * maps to that user; a group name adds only members not yet present. For to ["g1","u1"] with
	 * g1 = {u1,u2}, the result is u1, u2.
	 */
	@Override 
	public Set<UserDTO> getReceivers() {
		LinkedHashMap<String, UserDTO>userDTOs = new LinkedHashMap<String, UserDTO>();
		if (to != null) {
			for (String userName : to) {
				if (userDTOMap.containsKey(userName)) {
					userDTOs.put(userName, userDTOMap.get(userName));
				} else { // check for usergroups
					Set<UserDTO> group = usergroupMap.get(userName);
					if (group != null) {
						for (UserDTO item:group) {
							if (!userDTOs.containsKey(item.getUsername())) {
								userDTOs.put(item.getUsername(), item);
							}
						}
					}
				}
			}
		}
		return new LinkedHashSet<UserDTO>(userDTOs.values());
	}

	/**
	 * Resolves only individual usernames; group names and unknown names are skipped, and the
	 * HashSet keeps no order.
	 */
	@Override
	public Set<UserDTO> getCopy() {
		Set<UserDTO> userDTOs = new HashSet<UserDTO>();
		if (cc != null) {
			for (String userName : cc) {
				if (userDTOMap.containsKey(userName)) {
					userDTOs.add(userDTOMap.get(userName));
				}
			}
		} else {
			return userDTOs;
		}
		return userDTOs;

	}

	@Override
	public Set<UserDTO> getBlindcopy() {
		Set<UserDTO> userDTOs = new HashSet<UserDTO>();
		if (bcc != null) {
			for (String userName : bcc) {
				if (userDTOMap.containsKey(userName)) {
					userDTOs.add(userDTOMap.get(userName));
				}
			}
		} else {
			return userDTOs;
		}
		return userDTOs;
	}

	/**
	 * Looks for the session user's id among the cached users first, and falls back to a service
	 * lookup when the cache has no match.
	 */
	@Override
	public UserDTO getEmailWriter() {
		for (UserDTO userDTO : userDTOMap.values()) {
			if (currentUser() == userDTO.getId()) {
				return userDTO;
			}
		}
		return mailService.getUserById(currentUser());
	}

	private int currentUser() {
		return userSession.getUserId();
	}

	/**
	 * Clears only per-message state; the user, project and phase caches and the initialized flag
	 * stay. Rebuilding the name list brings back every name removed by a selection.
	 */
	@Override
	public void exitDialog(CloseEvent event) {
		to = new ArrayList<String>();
		cc = new ArrayList<String>();
		bcc = new ArrayList<String>();
		messageDTO = new MessageDTO();
		popUpOpenMarker = false;
		projectDTO = new ProjectDTO();
		phasesDTO = new PhasesDTO();
		fileUploadEvents = new ArrayList<FileUploadEvent>();

		buildAvailableUserNameList();
	}

	/**
	 * Starts a blank message whose body is two CARRIGE_RETURN keys followed by the signature, or
	 * nothing when the session has no signature, then opens the dialog. The recipient lists are
	 * not cleared here.
	 */
	@Override
	public void newMessage() {
		String signature = userSession.getSignature() != null ? userSession.getSignature() : "";
		messageDTO = new MessageDTO();
		messageDTO.setMessage((MailConstants.CARRIGE_RETURN.getKey()) + (MailConstants.CARRIGE_RETURN.getKey())
				+ signature);
		openDialog();
	}

	@Override
	public void openDialog() {
		popUpOpenMarker = true;
	}

	/**
	 * Appends the name to the to list only if it is a known user, without checking for duplicates;
	 * existing receivers stay.
	 */
	@Override
	public void sendTo(String username) {
		popUpOpenMarker = true;
		if (to == null) {
			to = new ArrayList<String>();
		}
		if (userDTOMap.containsKey(username)) {
			to.add(username);
		}
	}

	/**
	 * Each distinct username is forwarded once to sendFromProject(String). That method replaces
	 * the message on every call, so the body and project come from the last call while to collects
	 * all names.
	 */
	public void sendFromProject(List<PartnerHasUserDTO> partners) {
		Set<String> sent = new HashSet<String>();
		for (PartnerHasUserDTO partner : partners) {
			if (!sent.contains(partner.getUser().getUsername())) {
				sent.add(partner.getUser().getUsername());
				sendFromProject(partner.getUser().getUsername());
			}
		}
	}

	/**
	 * Same as the List overload. Java picks this one when the argument's static type is ArrayList.
	 */
	public void sendFromProject(ArrayList<PartnerHasUserDTO> partners) {
		Set<String> sent = new HashSet<String>();
		for (PartnerHasUserDTO partner : partners) {
			if (!sent.contains(partner.getUser().getUsername())) {
				sent.add(partner.getUser().getUsername());
				sendFromProject(partner.getUser().getUsername());
			}
		}
	}
	
	/**
	 * Adds the receiver, then rebuilds the message. The project comes from the flow-scoped
	 * application if it has a project id, otherwise from the flow-scoped report flow, which can
	 * also tag the message with a report type, id and label.
	 */
	@Override
	public void sendFromProject(String username) {


		popUpOpenMarker = true;
		if (to == null) {
			to = new ArrayList<String>();
		}
		if (userDTOMap.containsKey(username)) {
			to.add(username);
		}

		// clear everything except Receivers and Project
		messageDTO = new MessageDTO();
		messageDTO.setMessage((MailConstants.CARRIGE_RETURN.getKey()) + (MailConstants.CARRIGE_RETURN.getKey())
				+ userSession.getSignature());

		ProjectDTO pDTO = null;

		// project from the application, otherwise from the report flow
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getId() != null) {
			pDTO = new ProjectDTO();
			pDTO.setId(appDTO.getProject().getId());
		} else {
			ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
			if (repflowDTO != null && repflowDTO.getProject() != null && repflowDTO.getProject().getId() != null) {
				pDTO = new ProjectDTO();
				pDTO.setId(repflowDTO.getProject().getId());
				if (repflowDTO.getMessageReportType() != null) {
					// For a partner report, the text parts are joined with " - ". For example,
					// period 2 and report number 3 give the period label plus " 2 - ", then the
					// partner report label plus " 3".
					if (repflowDTO.getMessageReportType().equals(MessageReportType.PARTNERREPORT.getKey())) {
						if (repflowDTO.getPpreport() != null && repflowDTO.getPpreport().getId() != null) {
							messageDTO.setReportType(MessageReportType.PARTNERREPORT.getKey());
							messageDTO.setReportId(repflowDTO.getPpreport().getId());
							String txt = "";
							if (repflowDTO.getPpreport().getPartner() != null) {
								if (repflowDTO.getPpreport().getPartner().getPartnerNumber() != null) {
									txt += repflowDTO.getPartner().getPartnerNumber();
								}
								txt += " - ";

								if (repflowDTO.getPpreport().getPartner().getAbbreviation() != null) {
									txt += repflowDTO.getPartner().getAbbreviation();
								}
								txt += " - ";
							}
							if (repflowDTO.getPpreport().getPeriod() != null
									&& repflowDTO.getPpreport().getPeriod().getPeriodNumber() != null) {
								txt += uiConfig.getValue("mailbox.period.label") + " "
										+ repflowDTO.getPpreport().getPeriod().getPeriodNumber();
								txt += " - ";
							}
							if (repflowDTO.getPpreport().getReportnumber() != null) {
								txt += uiConfig.getValue("mailbox.partnerreport.label") + " "
										+ repflowDTO.getPpreport().getReportnumber();
							}
							messageDTO.setReportText(txt);
						}
					} else if (repflowDTO.getMessageReportType() //
							.equals(MessageReportType.PROJECTREPORT.getKey()) //
							&& repflowDTO.getProgressreportDTO() != null //
							&& repflowDTO.getProgressreportDTO().getId() != null) {
						// Reached only when the report type is the project report key and the
						// progress report has an id. The text is the optional period part followed
						// by the project report label and number.
						messageDTO.setReportType(MessageReportType.PROJECTREPORT.getKey());
						messageDTO.setReportId(repflowDTO.getProgressreportDTO().getId());
						String txt = "";

						if (repflowDTO.getProgressreportDTO().getPeriodDTO() != null
								&& repflowDTO.getProgressreportDTO().getPeriodDTO().getPeriodNumber() != null) {
							txt += uiConfig.getValue("mailbox.period.label") + " "
									+ repflowDTO.getProgressreportDTO().getPeriodDTO().getPeriodNumber();
							txt += " - ";
						}
						if (repflowDTO.getProgressreportDTO().getReportnumber() != null) {
							txt += uiConfig.getValue("mailbox.projectreport.label") + " "
									+ repflowDTO.getProgressreportDTO().getReportnumber();
						}
						messageDTO.setReportText(txt);
					}

				}
			}

		}

		// The project is matched by id against projectDTOs, so the message and the selection use
		// the list instance. A project missing from the list leaves both unset.
		if (pDTO != null) {
			for (ProjectDTO item : projectDTOs) {
				if (item.getId().equals(pDTO.getId())) {
					messageDTO.setProject(item);
					projectDTO = item;
					break;
				}
			}
		}
	}

	/**
	 * Unknown names are filtered here, and sendTo(String) checks again. Each known name is
	 * appended and marks the dialog open.
	 */
	@Override
	public void sendTo(List<String> usernames) {
		for (String username : usernames) {
			if (userDTOMap.containsKey(username)) {
				sendTo(username);
			}
		}

	}

	/**
	 * Linear search by id; returns -1 when no entry matches.
	 */
	private int indexOfProject(ProjectDTO project) {
		int index = 0;
		for (ProjectDTO current : projectDTOs) {
			if (current.getId().equals(project.getId())) {
				return index;
			}
			index++;
		}
		return -1;
	}

	/**
	 * Makes the flow's application project selectable: an entry with the same id is replaced by
	 * it, otherwise it is appended.
	 */
	public void addProjectIfNew() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		ProjectDTO project = appDTO != null ? appDTO.getProject() : null;
		if (project != null && project.getId() != null) {
			// In der projectDTOS suchen
			int index = indexOfProject(project);
			if (index != -1) {
				projectDTOs.set(index, project);
			} else {
				projectDTOs.add(project);
			}
		}
	}

	@Override
	public String getFrom() {
		return from;
	}

	@Override
	public void setFrom(String from) {
		this.from = from;
	}

	@Override
	public List<String> getTo() {
		return to;
	}

	@Override
	public void setTo(List<String> to) {
		this.to = to;
	}

	@Override
	public List<String> getCc() {
		return cc;
	}

	@Override
	public void setCc(List<String> cc) {
		this.cc = cc;
	}

	@Override
	public List<String> getBcc() {
		return bcc;
	}

	@Override
	public void setBcc(List<String> bcc) {
		this.bcc = bcc;
	}

	@Override
	public String getSubject() {
		return subject;
	}

	@Override
	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public List<ProjectDTO> getProjectDTOs() {
		return projectDTOs;
	}

	@Override
	public void setProjectDTOs(List<ProjectDTO> projectDTOs) {
		this.projectDTOs = projectDTOs;
	}

	@Override
	public ProjectDTO getProjectDTO() {
		return projectDTO;
	}

	/**
	 * Accepts only a project whose id matches an entry of projectDTOs, and stores that entry
	 * rather than the argument. A null, id-less or unknown project leaves the selection unchanged.
	 */
	@Override
	public void setProjectDTO(ProjectDTO project) {
		for (ProjectDTO item : projectDTOs) {
			if (item != null && item.getId() != null && project != null
					&& project.getId() != null
					&& item.getId().equals(project.getId())) {
				projectDTO = item;
				break;
			}
		}
	}

	@Override
	public List<PhasesDTO> getPhasesDTOs() {
		return phasesDTOs;
	}

	@Override
	public void setPhasesDTOs(List<PhasesDTO> phasesDTOs) {
		this.phasesDTOs = phasesDTOs;
	}

	@Override
	public PhasesDTO getPhasesDTO() {
		return phasesDTO;
	}

	@Override
	public void setPhasesDTO(PhasesDTO phase) {
		phasesDTO = phase;
	}

	@Override
	public List<String> getAvailableUserNames() {
		return availableUserNames;
	}

	@Override
	public void setAvailableUserNames(List<String> availableUserNames) {
		this.availableUserNames = availableUserNames;
	}

	@Override
	public List<MailattachmentDTO> getMailAttachments() {
		return mailAttachments;
	}

	@Override
	public void setMailAttachments(List<MailattachmentDTO> mailAttachments) {
		this.mailAttachments = mailAttachments;
	}

	@Override
	public MessageDTO getMessageDTO() {
		return messageDTO;
	}

	@Override
	public void setMessageDTO(MessageDTO messageDTO) {
		this.messageDTO = messageDTO;
	}

	@Override
	public Boolean getPopUpOpenMarker() {
		return popUpOpenMarker;
	}

	@Override
	public void setPopUpOpenMarker(Boolean popUpOpenMarker) {
		this.popUpOpenMarker = popUpOpenMarker;
	}

	@Override
	public ChangerequestDTO getChangerequestDTO() {
		return changerequestDTO;
	}

	@Override
	public void setChangerequestDTO(ChangerequestDTO changerequestDTO) {
		this.changerequestDTO = changerequestDTO;
	}

	@Override
	public Map<String, Set<UserDTO>> getUsergroupMap() {
		return usergroupMap;
	}

	@Override
	public void setUsergroupMap(Map<String, Set<UserDTO>> usergroupMap) {
		this.usergroupMap = usergroupMap;
	}

	public List<PartnerHasUserDTO> getSelectedContacts() {
		return selectedContacts;
	}

	public void setSelectedContacts(List<PartnerHasUserDTO> selectedContacts) {
		this.selectedContacts = selectedContacts;
	}

}
