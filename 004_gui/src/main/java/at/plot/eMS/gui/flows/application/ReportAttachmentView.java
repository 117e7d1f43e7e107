/*
 * Manages the attachments of one reference, given by an upload type and a reference id, inside a
 * report flow. init captures the flow-scoped report DTO and loads the existing attachments once
 * per view. handleFileUpload checks the extension against the allowed types, writes the file under
 * the upload path in a folder per user, records it through the project service and appends it to
 * the shown list; deleteAttachment removes the record, the file and the list entry in that order.
 * Each outcome is reported as a message.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.event.FileUploadEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("reportAttachmentView")
public class ReportAttachmentView implements Serializable {

    private static final long serialVersionUID = -2821403713998573699L;

    @Autowired
    private IUiConfig uiConfig;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private IReportService reportService;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IApplicationSettings applicationSettings;

    /**
     * Together with uploadtype this identifies what the attachments belong to; both stay null
     * until init receives them.
     */
    protected Integer refId;
    protected String uploadtype;

    protected List<AttachmentDTO> attachments;
    protected ReportFlowDTO repflowDTO;

    protected boolean initialized = false;

    /**
     * Later calls are ignored, even with different arguments, so the first reference wins for the
     * life of the view.
     */
    public void init(Integer refId, String uploadtype) {
	if (initialized) {
	    return;
	}
	initialized = true;
	initRepflowDTO();
	this.refId = refId;
	this.uploadtype = uploadtype;
	initAttachments();
    }

    private void initRepflowDTO() {
	repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
    }

    private void initAttachments() {
	attachments = new ArrayList<AttachmentDTO>();
	// Without both keys the list stays empty instead of querying the service.
	if (refId == null || uploadtype == null) {
	    return;
	}
	attachments = reportService.getAttachments(uploadtype, refId);
    }

    public void handleFileUpload(FileUploadEvent event) {
	// Catches uploads arriving before init, or after init with null keys.
	if (uploadtype == null || refId == null) {
	    // not initialized: upload cannot be assigned
	    EMSUtil.showErrorMessage(uiConfig.getValue("reporting.attachments.uploadFailure.label"));
	    return;
	}

	byte[] data = event.getFile().getContents();

	// get file name
	String filename = Utils.createSaveText(event.getFile().getFileName());
	String[] parts = filename.split("\\.");
	// The extension is the text after the last dot: "report.final.pdf" gives "pdf"; "README" and
	// "name." both give "" because split drops trailing empty parts.
	String extension = parts.length == 1 ? "" : parts[parts.length - 1];

	// check if valid file type
	if (!Utils.checkFileType(extension, applicationSettings.getUploadAllowedTypes())) {
	    EMSUtil.showErrorMessage(uiConfig.getValue("reporting.attachments.message.wrong Filetype.label"));
	    return;
	}

	// define path
	String directory = new StringBuilder(String.valueOf(applicationSettings.getUploadPath())).append(File.separator).append("attachments").append(File.separator)
		.append(userSession.getUserId()).toString();

	try {
	    // save file to disk and get path
	    String path = EMSUtil.saveFileToDisk(directory, filename, data);

	    // save data to DB
	    AttachmentDTO attachment = new AttachmentDTO();
	    attachment.setFiletype(extension);
	    attachment.setPath(path);
	    attachment.setProject(repflowDTO.getProject());
	    attachment.setUploaded(Utils.getNow());
	    attachment.setUserId(userSession.getUserId());
	    attachment.setFilename(event.getFile().getFileName());
	    attachment.setUploadtype(uploadtype);
	    attachment.setRefId(refId);
	    attachment.setUserName(userSession.getUser());
	    attachment.setNumber(reportService.getNextAttachmentNumber(uploadtype, refId));
	    // Rereads the flow variable so the save uses the current project.
	    repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
	    projectService.saveAttachments(attachment, repflowDTO.getProject().getId(), repflowDTO.getProject().getTitle(), userSession.getUser(),
										userSession.getUserId());

	    // put attachment to list
	    attachments.add(attachment);

	    // everything okay, so show success message
	    EMSUtil.showInfoMessage(uiConfig.getValue("reporting.attachments.uploadSuccess.label"));
	} catch (Exception e) {
	    e.printStackTrace();
	    EMSUtil.showErrorMessage(uiConfig.getValue("reporting.attachments.uploadFailure.label"));
	    // This local variable shadows the field; the project id is logged only when the flow DTO
	    // and its project are both present.
	    Integer pId = null;
	    ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
	    if (repflowDTO != null && repflowDTO.getProject() != null) {
		pId = repflowDTO.getProject().getId();
	    }
	    LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, pId);
	}
    }

    /**
     * Streams the stored file path into the current HTTP response.
     */
    public void downloadAttachment(AttachmentDTO attachment) {
	HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();

	FacesUtils.download(attachment.getPath(), response);
    }

    /**
     * The database record goes first; if that throws, the file and the list are left as they were.
     */
    public void deleteAttachment(AttachmentDTO attachment) {
	try {
	    repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
	    projectService.deleteAttachment(attachment, repflowDTO.getProject().getId(), repflowDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
	    EMSUtil.deleteFileFromDisk(attachment.getPath());
	    attachments.remove(attachment);
	    EMSUtil.showInfoMessage(uiConfig.getValue("reporting.attachments.deletionSuccess.label"));
        } catch (Exception e) {
	    e.printStackTrace();
	    EMSUtil.showErrorMessage(uiConfig.getValue("reporting.attachments.deletionFailure.label"));
        }
    }

    public List<AttachmentDTO> getAttachments() {
	return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
	this.attachments = attachments;
    }

}
