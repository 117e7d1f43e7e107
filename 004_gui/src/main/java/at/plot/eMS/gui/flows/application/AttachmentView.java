/*
 * Manages a project's attachments for a view-scoped JSF page: it stores uploads in a per-project
 * folder, keeps their database entries and audit log in step, edits multilingual attachment
 * entries through a dialog, and sends single or all files back to the client. Most actions first
 * reload the ApplicationDTO from the flow scope into the appDTO field. The attachment being worked
 * on is handed between methods as appDTO's current attachment DTO rather than as a parameter. The
 * jtsAttachment flag picks the JTS or the normal upload folder, numbering and list. Successful
 * uploads, deletions and MLC saves move a checked project back to a saved state.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.flows.filebrowser.FileDisplayInformation;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.UploadedFile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Backing Bean for Project Attachments.
 * 
 */
@Component("attachmentView")
@Scope("view")
public class AttachmentView  implements Serializable{
	private static final long serialVersionUID = 700150179941910679L;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private IUserSession userSession;

	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private IDataCache dataCache;

	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
	
	@Autowired
	private IApplicationSettings applicationSettings;

	private UploadedFile uploadedFile;

	private List<AttachmentDTO> attachmentDTOs = new ArrayList<AttachmentDTO>();

	private AttachmentDTO selectedAttachmentDTO;

	/**
	 * Grows by one for every attachment each time the list is loaded; in this class it is only
	 * read through its getter.
	 */
	private int uploadListcounter = 0;

	/**
	 * True while the ML selection dialog is shown; openDialog sets it and exitDialog clears it.
	 */
	private boolean opendialog = false;

	/**
	 * Copy of the flow-scope "appDTO" variable, refreshed by getAppDTO; its current attachment DTO
	 * carries the entry being created or edited from one call to the next.
	 */
	private ApplicationDTO appDTO;

	/**
	 * Path of the single file to send, set from the view; the downloadFile methods send it only
	 * when it lies under one of the configured upload folders.
	 */
	private String downladPath;

	private File fileToDownload;

	private List<FileDisplayInformation> filesList;

	private String fileBrowserPath;

	private File folder;

	// are we in attachment JTS mode?
	private boolean jtsAttachment;

	/**
	 * Makes init run only once per bean instance, so later calls with a different flag value
	 * change nothing.
	 */
	private boolean initialized;

	/**
	 * Sets the mode before the first load, so the list is fetched for the right mode (JTS or
	 * normal).
	 */
	public void init(boolean jtsAttachment) {
		if(!initialized) {
			this.jtsAttachment = jtsAttachment;
			getAppDTO();
			loadAllAttachments();
			initialized = true;
		}
	}

	/**
	 * Checks the length of filename and path and whether the filetype is in the
	 * allowed upload types, then creates the attachment entry and copies the
	 * uploaded file to the project's upload folder as "id_filename".
	 * 
	 * @param event
	 * 
	 */
	public void handleFileUpload(FileUploadEvent event) {
		getAppDTO();
		String fileName = Utils.createSaveText(event.getFile().getFileName());
		String path;
		// The folder is the upload root plus the project prefix and project id joined without a
		// separator, e.g. prefix "AB" and project id "12" give "<uploadPathJTS>/AB12".
		if(jtsAttachment) {
			path = applicationSettings.getUploadPathJTS() + File.separator
					+ appDTO.getPrefix()
					+ appDTO.getProject().getProjectid();
		} else {
			path = applicationSettings.getUploadPath()
					+ File.separator + appDTO.getPrefix()
					+ appDTO.getProject().getProjectid();
		}

		EMSUtil.createDirectoryIfNeeded(path);

		// Rejects names over 200 characters and folder paths over 295 characters before anything
		// is written to the database.
		if(fileName.length() > 200) {
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.attachment.filenameToLong.label"));
			return;
		}
		if(path.length() > 295) {
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.attachment.pathToLong.label"));
			return;
		}
		// The type is the text after the last dot, e.g. "plan.v2.pdf" gives "pdf"; a name without
		// a dot yields the whole name, because lastIndexOf returns -1 and the substring then
		// starts at 0.
		String filetype = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
		if(!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())) {
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.attachment.wrong Filetype.label"));
			return;
		}

		AttachmentDTO newAttachment = null;
		try {
			// step 1: save without filename and path, to get id
			saveAttachment(null, null, null);
			// Reloading leaves the last listed attachment as appDTO's current one, and that entry
			// is taken as the placeholder just saved, so its id is used to name the stored file.
			loadAllAttachments();
			newAttachment = appDTO.getAttachmentDTO();
			// step 2: copy attachment to folder
			@SuppressWarnings("unused")
			Integer attId = appDTO.getAttachmentDTO().getId();
			// Stored name is "<id>_<name>", e.g. id 42 and "plan.pdf" give "<folder>/42_plan.pdf",
			// so files with equal names do not collide within a project.
			String pathAndFilename = path + File.separator + appDTO.getAttachmentDTO().getId()
					+ "_" + fileName;
			File targetFolder = new File(path);
			String modFileName = appDTO.getAttachmentDTO().getId() + "_" + fileName;
			InputStream inputStream = event.getFile().getInputstream();
			OutputStream out = new FileOutputStream(new File(targetFolder, modFileName));
			int read = 0;
			byte[] bytes = new byte[1024];

			// Copies in 1024-byte chunks; read returns the number of bytes filled, or -1 at end of
			// stream.
			while((read = inputStream.read(bytes)) != -1) {
				out.write(bytes, 0, read);
			}
			// step 3: finally add infos after copying the file: filename and path
			saveAttachment(filetype, pathAndFilename, fileName);
			// Cleared once the entry holds its file data, so a failure in the audit or reload
			// steps that follow does not delete the finished attachment.
			newAttachment = null;
			projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
					appDTO.getProject().getTitle(), appDTO.getProject().getId(), null, null,
					"ADD", "PROJECT ATTACHMENT " + Utils.createSaveText(fileName));
			loadAllAttachments();
			inputStream.close();
			out.flush();
			out.close();
			resetProjectState();

		} catch(Exception e) {
			e.printStackTrace();
			// Stays null when appDTO or its project is missing, and is then passed on to the log
			// and the delete as null.
			Integer pId = null;
			if(appDTO != null && appDTO.getProject() != null) {
				pId = appDTO.getProject().getId();
			}
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, pId);
			// Only the placeholder created in this call is removed, and only when the failure came
			// after it was loaded.
			if(newAttachment != null) {
				try {
					projectService.deleteAttachment(newAttachment, pId, appDTO.getProject().getTitle(),
							userSession.getUser(), userSession.getUserId());
					loadAllAttachments();
				} catch(Exception ex) {
					LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), ex, pId);
				}
			}
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.attachment.uploadFailed.label"));
		}
	}

	/**
	 * Save the Attachments with the given "filetype, filename, path" to the
	 * Database, if the Parameter filetype is not null.<br>
	 * if filetype is null, a plain entry for a future attachment will be created<br>
	 * if filetype is not null, the existing entry is updated with the given parameters
	 * @param filetype
	 * @param path
	 * @param filename
	 */

	public void saveAttachment(String filetype, String path, String filename) {
		getAppDTO();
		// Filled-in branch: completes the current attachment with file data, uploader, upload time
		// and mode; any multilingual entries are dropped.
		if(filetype != null) {
			appDTO.getAttachmentDTO().setFiletype(filetype);
			appDTO.getAttachmentDTO().setPath(path);
			appDTO.getAttachmentDTO().setUserId(currentUser());
			appDTO.getAttachmentDTO().setProject(appDTO.getProject());
			appDTO.getAttachmentDTO().setUploaded(new java.util.Date());
			appDTO.getAttachmentDTO().setFilename(filename);
			appDTO.getAttachmentDTO().setAttachmentMlcs(null);
			appDTO.getAttachmentDTO().setJtsinternal(jtsAttachment);
			projectService.saveAttachments(appDTO.getAttachmentDTO(), appDTO
					.getProject().getId(), appDTO.getProject().getTitle(),
					userSession.getUser(), userSession.getUserId());
		} else {
			// The id is cleared so the placeholder does not carry over the id of whichever
			// attachment appDTO held last; the number comes from the service, per project and
			// mode.
			appDTO.getAttachmentDTO().setId(null);
			appDTO.getAttachmentDTO().setProject(appDTO.getProject());
			appDTO.getAttachmentDTO().setUserId(currentUser());
			appDTO.getAttachmentDTO().setNumber(
					projectService.getNextAttachmentNr(appDTO.getProject().getId(), jtsAttachment));
			appDTO.getAttachmentDTO().setJtsinternal(jtsAttachment);
			projectService.saveAttachments(appDTO.getAttachmentDTO(), appDTO
					.getProject().getId(), appDTO.getProject().getTitle(),
					userSession.getUser(), userSession.getUserId());
			projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
					appDTO.getProject().getTitle(), appDTO.getProject().getId(), null, null,
					"SAVE", "PROJECT ATTACHMENTS " + Utils.createSaveText(filename));
		}
		// Both branches set mrChecked back to false.
		appDTO.getProject().setMrChecked(false);
	}

	// save attachment with ML and (jts?) Properties
	public void saveAttachment(AttachmentDTO attachmentDTO) {
		getAppDTO();
		// Unlike the other overload, this one leaves mrChecked and the project state untouched.
		projectService.saveAttachments(attachmentDTO, appDTO.getProject()
				.getId(), appDTO.getProject().getTitle(), userSession.getUser(),
				userSession.getUserId());
		projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
				appDTO.getProject().getTitle(), appDTO.getProject().getId(), null, null,
				"SAVE", "PROJECT ATTACHMENTS " + Utils.createSaveText(attachmentDTO.getFilename()));
	}

	/**
	 * Fetches the attachments for the current project and mode and replaces the list shown by the
	 * page.
	 */
	public void loadAllAttachments() {
		getAppDTO();
		attachmentDTOs = projectService.getAttachmentsByProjectId(appDTO
				.getProject().getId(), jtsAttachment);
		// After this loop appDTO's current attachment is the last list entry; with an empty list
		// it keeps its previous value.
		for(AttachmentDTO attachmentDTO : attachmentDTOs) {
			uploadListcounter++;
			appDTO.setAttachmentDTO(attachmentDTO);
		}
		// The "attachments loaded" notice is shown only on a development stage.
		if(Utils.isDevelopmentStage()) {
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig
							.getValue("application.form.message.attachmentsLoaded.label"),
							uiConfig
									.getValue("application.form.message.attachmentsLoaded.label")));
		}
	}

	/**
	 * Saves the Attachment and the selected ML Dialog entrys in the dialog attachment
	 * MLC DTO
	 */

	public void saveAttMlc() {
		// attachmentDTO already set
		getAppDTO();
		// Saves whatever openDialog put into appDTO's current attachment; calling this without
		// openDialog saves the entry left there by the last load.
		projectService.saveAttachmentMlc(appDTO.getAttachmentDTO());
		resetProjectState();
		EMSUtil.showInfoMessage(uiConfig.getValue("application.form.attachment.attachmentMLcSaved.label"));
		loadAllAttachments();
		// The list is reloaded before the dialog is closed, so the page shows the saved labels.
		exitDialog();
		appDTO.getProject().setMrChecked(false);
	}

	/**
	 * Opens the ML selection Dialog. populates dto with elements, needed for
	 * export Datas
	 * 
	 * @param dto
	 * 
	 */

	public void openDialog(AttachmentDTO dto) {
		// Reloads first so the loop compares against the current database entries.
		getAppDTO();
		loadAllAttachments();
		for(AttachmentDTO aDto : attachmentDTOs) {
			// Any entry with another id makes the current attachment a fresh multilingual DTO for
			// dto's id; the loop goes on, so a later match can still replace it.
			if(!aDto.getId().equals(dto.getId())) {
				appDTO.setAttachmentDTO(new AttachmentDTO(appDTO.getLanguageList(), dataCache
						.getTreemapcomparator()));
				appDTO.getAttachmentDTO().setId(dto.getId());
				appDTO.getAttachmentDTO().setProject(appDTO.getProject());
				appDTO.getAttachmentDTO().setUserId(currentUser());
				appDTO.getAttachmentDTO().setFilename(dto.getFilename());
			} else {
				// A matching entry that already has multilingual entries is used as it is and ends
				// the search; a match without them gets a fresh DTO like the other case.
				if(aDto.getAttachmentMlcs().size() > 0) {
					appDTO.setAttachmentDTO(aDto);
					break;
				}
				appDTO.setAttachmentDTO(new AttachmentDTO(appDTO.getLanguageList(), dataCache
						.getTreemapcomparator()));
				appDTO.getAttachmentDTO().setId(dto.getId());
				appDTO.getAttachmentDTO().setProject(appDTO.getProject());
				appDTO.getAttachmentDTO().setUserId(currentUser());
				appDTO.getAttachmentDTO().setFilename(dto.getFilename());
			}
		}
		// With an empty list the loop sets nothing, so the dialog opens with the attachment left
		// by the load.
		opendialog = true;
	}

	/**
	 * Exits the ML selection Dialog
	 */

	public void exitDialog() {
		opendialog = false;
		getAppDTO();
	}

	/**
	 * Sends all listed attachments to the client, named after the project
	 * prefix and id.
	 */
	public void downloadAllFiles() {
		// Collects the path and the display name of each listed attachment into two parallel
		// lists, so the same index refers to one file in both.
		HttpServletResponse response = (HttpServletResponse)FacesContext.getCurrentInstance().getExternalContext().getResponse();
		
		List<String> downloadPaths = new LinkedList<String>();
		List<String> fileNames = new LinkedList<String>();
		
		for (AttachmentDTO item : attachmentDTOs) {
			downloadPaths.add(item.getPath());
			fileNames.add(getFilename(item));
		}
		
		String projectName = getProjectPrefix();
		// Falls back to "attachments" when the project has neither prefix nor project id.
		if(projectName.isEmpty()) {
			projectName = "attachments";
		}
		projectName = Utils.createSaveText(projectName);
		
		FacesUtils.download(downloadPaths, response, fileNames, projectName);
		
	}
	
	/**
	 * Returns an empty string in every case, after sending the file or after refusing a path
	 * outside the upload folders.
	 */
	public String downloadFile() {
		if(!isInUploadFolder(downladPath)) {
			return "";
		}
		HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
		FacesUtils.download(downladPath, response);
		return "";
	}

	/**
	 * downloadFile with filename for webfile download
	 * 
	 * @param filename
	 */

	public String downloadFile(String filename) {
		if(!isInUploadFolder(downladPath)) {
			return "";
		}
		HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
		FacesUtils.download(downladPath, response, filename);
		return "";
	}

	/**
	 * A null path, or one that cannot be resolved to a canonical file, counts as outside.
	 */
	private boolean isInUploadFolder(String filePath) {
		if(filePath == null) {
			return false;
		}
		try {
			// Canonical form resolves "." and ".." segments and links, so
			// "<uploadPath>/AB12/../../x" is judged by the folder it really names.
			File file = new File(filePath).getCanonicalFile();
			return isInside(file, applicationSettings.getUploadPath())
					|| isInside(file, applicationSettings.getUploadPathJTS());
		} catch(IOException e) {
			return false;
		}
	}

	/**
	 * Walks up from the file's parent and compares each ancestor with the canonical base, e.g.
	 * base "/data/up" and file "/data/up/AB12/42_a.pdf" match at the second step; a file equal to
	 * the base itself is not inside.
	 */
	private boolean isInside(File file, String base) throws IOException {
		if(base == null) {
			return false;
		}
		File baseDir = new File(base).getCanonicalFile();
		for(File f = file.getParentFile(); f != null; f = f.getParentFile()) {
			if(f.equals(baseDir)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Return Filename from AttachmentDTO
	 * 
	 * @param dto
	 * @return the filename, prefixed with project and partner acronym if configured
	 */

	public String getFilename(AttachmentDTO dto) {
		// With concatAcronym on, project prefix "AB12", partner "UNI" and name "plan.pdf" give
		// "AB12_UNI_plan.pdf"; a refId of 0 gives "AB12_plan.pdf", and an unknown partner id gives
		// "AB12__plan.pdf".
		String filename = "";
		if(dto != null) {
			if(applicationSettings.isConcatAcronym() && dto.getRefId() != null) {
				filename = getProjectPrefix() + "_";
				if(dto.getRefId() > 0) {
					filename += getPartnerPrefix(dto.getRefId()) + "_";
				}
			}
			
			if(dto.getFilename() != null) {
				filename += dto.getFilename();
			}
		}
		return filename;
	}

	/**
	 * Reads the flow-scope ApplicationDTO directly rather than the appDTO field, and joins prefix
	 * and project id, skipping each part that is null.
	 */
	private String getProjectPrefix() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		String proj = "";
		if(appDTO.getPrefix() != null) {
			proj += appDTO.getPrefix();
		}
		if(appDTO.getProject().getProjectid() != null) {
			proj += appDTO.getProject().getProjectid();
		}
		return proj;
	}

	/**
	 * Linear search over the project's partners by id; returns "" when no partner matches or the
	 * match has no abbreviation.
	 */
	private String getPartnerPrefix(Integer partnerId) {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		String prefix = "";
		if(partnerId != null && appDTO != null && appDTO.getProject() != null && appDTO.getProject().getPartners() != null) {
			Iterator<?> iterator = appDTO.getProject().getPartners().iterator();
			while(iterator.hasNext()) {
				PartnerDTO partner = (PartnerDTO) iterator.next();
				if(partnerId.equals(partner.getId())) {
					if(partner.getAbbreviation() != null) {
						prefix = partner.getAbbreviation();
					}
					break;
				}
			}
		}
		return prefix;
	}

	/**
	 * Deletes the given Attachment, writes an audit entry and reloads the
	 * attachment list.
	 * 
	 * @param dto
	 */

	public void deleteAttachment(AttachmentDTO dto) {
		getAppDTO();
		try {
			// Removes the entry through the project service, then writes a DELETE audit entry
			// naming the id and file name.
			java.io.File file = new java.io.File(dto.getPath());
			if(file.exists()) {
				projectService.deleteAttachment(dto, appDTO.getProject().getId(), appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
			} else {
				projectService.deleteAttachment(dto, appDTO.getProject().getId(), appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
			}
			projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
					appDTO.getProject().getTitle(), appDTO.getProject().getId(), null, null,
					"DELETE", "PROJECT ATTACHMENT " + dto.getId() + " "	+ Utils.createSaveText(dto.getFilename()));
			resetProjectState();
		} catch(Exception e) {
			e.printStackTrace();
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, appDTO
					.getProject().getId());
		}
		// The list is reloaded even after a failure, so the page reflects what the database holds.
		loadAllAttachments();
	}

	/**
	 * A change to the attachments invalidates a check: CHECKED, PART_CHECKED and ALLOWEDCHECKED
	 * become SAVED, CHECKED2 and ALLOWEDCHECKED2 become SAVED2, both in appDTO and through the
	 * service.
	 */
	private void resetProjectState() {
		appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		if(appDTO.getProject().getProjectstatus().equals(ProjectState.CHECKED.getKey())
				|| appDTO.getProject().getProjectstatus().equals(ProjectState.PART_CHECKED.getKey())
				|| appDTO.getProject().getProjectstatus().equals(ProjectState.ALLOWEDCHECKED.getKey())) {
			appDTO.getProject().setProjectstatus(ProjectState.SAVED.getKey());
			projectService.setChecked(ProjectState.SAVED.getKey(), appDTO.getProject().getId(),
					appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
		}
		if(appDTO.getProject().getProjectstatus().equals(ProjectState.CHECKED2.getKey())
				|| appDTO.getProject().getProjectstatus().equals(ProjectState.ALLOWEDCHECKED2.getKey())) {
			appDTO.getProject().setProjectstatus(ProjectState.SAVED2.getKey());
			projectService.setChecked(ProjectState.SAVED2.getKey(), appDTO.getProject().getId(),
					appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
		}
	}
	
	/**
	 * Refreshes the field from the flow scope, so each action works on the ApplicationDTO that the
	 * flow currently holds.
	 */
	private void getAppDTO() {
		appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
	}
	
	private int currentUser() {
		return userSession.getUserId();
	}

	/**
	 * @return the attachmentDTOs
	 */
	public List<AttachmentDTO> getAttachmentDTOs() {
		return attachmentDTOs;
	}
	
	public void setAttachmentDTOs(List<AttachmentDTO> attachmentDTOs) {
		this.attachmentDTOs = attachmentDTOs;
	}

	/**
	 * @return the uploadedFile
	 */

	public UploadedFile getUploadedFile() {
		return uploadedFile;
	}

	/**
	 * @param uploadedFile
	 *            the uploadedFile to set
	 */

	public void setUploadedFile(UploadedFile uploadedFile) {
		this.uploadedFile = uploadedFile;
	}

	/**
	 * @return the selectedAttachmentDTO
	 */

	public AttachmentDTO getSelectedAttachmentDTO() {
		return selectedAttachmentDTO;
	}

	/**
	 * @param selectedAttachmentDTO
	 *            the selectedAttachmentDTO to set
	 */

	public void setSelectedAttachmentDTO(AttachmentDTO selectedAttachmentDTO) {
		this.selectedAttachmentDTO = selectedAttachmentDTO;
	}

	/**
	 * @return the uploadListcounter
	 */

	public int getUploadListcounter() {
		return uploadListcounter;
	}

	/**
	 * @param uploadListcounter
	 *            the uploadListcounter to set
	 */

	public void setUploadListcounter(int uploadListcounter) {
		this.uploadListcounter = uploadListcounter;
	}

	/**
	 * @return the opendialog
	 */

	public boolean getOpendialog() {
		return opendialog;
	}

	/**
	 * @param opendialog
	 *            the opendialog to set
	 */

	public void setOpendialog(boolean opendialog) {
		this.opendialog = opendialog;
	}

	/**
	 * @return the downladPath
	 */

	public String getDownladPath() {
		return downladPath;
	}

	/**
	 * @param downladPath
	 *            the downladPath to set
	 */

	public void setDownladPath(String downladPath) {
		this.downladPath = downladPath;
	}

	/**
	 * @return the fileToDownload
	 */

	public File getFileToDownload() {
		return fileToDownload;
	}

	/**
	 * @param fileToDownload
	 *            the fileToDownload to set
	 */

	public void setFileToDownload(File fileToDownload) {
		this.fileToDownload = fileToDownload;
	}

	/**
	 * @return the filesList
	 */

	public List<FileDisplayInformation> getFilesList() {
		return filesList;
	}

	/**
	 * @param filesList
	 *            the filesList to set
	 */

	public void setFilesList(List<FileDisplayInformation> filesList) {
		this.filesList = filesList;
	}

	/**
	 * @return the fileBrowserPath
	 */

	public String getFileBrowserPath() {
		return fileBrowserPath;
	}

	/**
	 * @param fileBrowserPath
	 *            the fileBrowserPath to set
	 */

	public void setFileBrowserPath(String fileBrowserPath) {
		this.fileBrowserPath = fileBrowserPath;
	}

	/**
	 * @return the folder
	 */

	public File getFolder() {
		return folder;
	}

	/**
	 * @param folder
	 *            the folder to set
	 */

	public void setFolder(File folder) {
		this.folder = folder;
	}

	public IApplicationSettings getApplicationSettings() {
		return applicationSettings;
	}

	/**
	 * A read-only application always disables attachments; otherwise the project's own setting
	 * decides.
	 */
	public boolean getAttachmentenabled() {
		getAppDTO();
		if(appDTO.isReadonly()) {
			return false;
		}
		return appDTO.getProject().getAttachmentsenabled();
	}

	public boolean isJtsAttachment() {
		return jtsAttachment;
	}

	public void setJtsAttachment(boolean jtsAttachment) {
		this.jtsAttachment = jtsAttachment;
	}
}
