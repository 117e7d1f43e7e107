/*
 * Shows a project's history as one list mixing every stored version of the project with the change
 * requests between them. Users can edit decision data, attach or remove one file per entry, and
 * pick two versions to compare. init runs once per view: it takes the application from flow scope,
 * loads all project versions sharing its projectid, then the change requests for those versions.
 * Both kinds become ProjectHistoryDTO rows told apart by their type. Uploads use activeIndex to
 * choose the row, and save writes each row back through the project service according to its type.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.ProjectHistoryDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IUserService;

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

/**
 * The Class ProjectHistoryView.
 */
@SuppressWarnings("unchecked")
@Scope(value = "view")
@Component(value = "projectHistoryView")
public class ProjectHistoryView implements Serializable {

	/**
	 * Type values that save uses to decide which update a row needs; rows of any other type are
	 * skipped.
	 */
	private static final String PROJECT = "project";
	private static final String CHANGEREQUEST = "changerequest";

	/**  serialVersionUID. */
	private static final long serialVersionUID = -4855662891342571340L;

	/** The ui config. */
	@Autowired
	private IUiConfig uiConfig;

	/** The user service. */
	@Autowired
	private IUserService userService;

	@Autowired
	private IUserSession userSession;
	
	@Autowired
	private IProjectService projectService;
	
	@Autowired
	private IApplicationSettings applicationSettings;

	
	@Autowired
	private ApplicationFlow applicationFlow;
	/** The active index. */
	private Integer activeIndex; 
	
	/** The project id. */
	private Integer projectId; 
	
	/** The call id. */
	private Integer callId;
	
	/**
	 * Application taken from flow scope in init; handleFileUpload reloads it into this field when
	 * logging a failure.
	 */
	private ApplicationDTO appDTO;
	
	/**
	 * True after the first init call, even if loading then failed.
	 */
	private boolean initialized = false;
	
	/**
	 * Ids of the two versions picked for comparison; compareProjects does nothing unless both are
	 * set.
	 */
	private Integer compareId1;
	private Integer compareId2;
	
	/**
	 * Only the project-version rows, the same objects as in projectHistories, so changes made
	 * through one list show in the other.
	 */
	private List<ProjectHistoryDTO> projectHistoryProjects;
	
	/**
	 * All rows, project versions first and then change requests, each group in the order the
	 * service returns it.
	 */
	private List<ProjectHistoryDTO> projectHistories;

	/**
	 * Drives the compare dialog's visibility; the first init sets it to false.
	 */
	private boolean showCompareDialog;

	
	/**
	 * Initializes the view once.
	 */
	public void init(){
		if (initialized)
			return;
		showCompareDialog=false;
		initialized = true;
		// appDTO must be in flow scope here, since callId is read from it straight after.
		initAppDTO();
		callId = appDTO.getCallId();
		initProjectHistories();
		
	}
	
	private void initProjectHistories() {
		// A failure is only printed; the lists keep whatever rows were added before it, and init
		// does not retry because the flag is already set.
		try{
			projectHistories = new ArrayList<ProjectHistoryDTO>();
			projectHistoryProjects = new ArrayList<ProjectHistoryDTO>();
			List<ProjectDTO> projects = loadProjects();
			loadChangeRequests(projects);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Inits the app dto.
	 */
	private void initAppDTO() {
		appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
	}
	
	/**
	 * Collects the ids in list order so the change requests of all loaded versions can be fetched
	 * in one call.
	 */
	private List<Integer> getProjectIds(List<ProjectDTO> loadList) {
		List<Integer> retVal = new ArrayList<Integer>();
		for(ProjectDTO pDTO :loadList){
			retVal.add(pDTO.getId());
		}
		return retVal;
	}
	
	private String formatSortKey(Integer key){
		// Zero-pads to nine digits so that string order matches number order for non-negative ids
		// up to nine digits, e.g. 42 becomes 000000042.
		return String.format("%09d",key );
		
	}
	
	private List<ProjectDTO> loadProjects(){
		// Each version sharing the current project's projectid becomes a PROJECT row added to both
		// lists; its sort key is its own padded id.
		List<ProjectDTO> loadList = projectService.getProjectsWithProjectId(appDTO.getProject().getProjectid());
		for(ProjectDTO pDTO : loadList){
			ProjectHistoryDTO dto = new ProjectHistoryDTO();
			dto.setId(pDTO.getId());
			dto.setType(PROJECT);
			dto.setDateOfDecision(pDTO.getHistApprovaldate());
			dto.setDecider(pDTO.getHistWhodecided());
			dto.setComment(pDTO.getHistoryComment());
			dto.setAmendmentNumber(pDTO.getAmendmendnumber()); // maybe null (for projects created within ems)
			dto.setDateOfSignature(pDTO.getSignatureDate()); // maybe null (for projects created within ems)
			dto.setProjectId(pDTO.getId());
			dto.setStatus(pDTO.getProjectstatus());
			dto.setSortKey(formatSortKey(pDTO.getId()));
			dto.setHistAttachmentpath(pDTO.getHistAttachmentpath());
			dto.setHistAttachmentdescription(pDTO.getHistAttachmentdescription());
			dto.setHistAttachmentuserId(pDTO.getHistAttachmentuserId());
			dto.setHistAttachmentdate(pDTO.getHistAttachmentdate());
			projectHistories.add(dto);	
			projectHistoryProjects.add(dto);
		}
		return loadList;
	}
	
	private void loadChangeRequests(List<ProjectDTO> projects){
		// Each change request of the loaded versions becomes a CHANGEREQUEST row, added to
		// projectHistories only.
		List<ChangerequestDTO> loadList = projectService.getChangeRequestsForIds(getProjectIds(projects));
		for(ChangerequestDTO cDTO : loadList){
			ProjectHistoryDTO dto = new ProjectHistoryDTO();
			dto.setId(cDTO.getId());
			dto.setType(CHANGEREQUEST);
			Integer oldId = cDTO.getProjectByProjectOld().getId();
			// With no new project the second key part uses 0, so old id 42 with new id 43 gives
			// 000000042-000000043, and without a new project 000000042-000000000. As strings, both
			// sort after the old version's own key 000000042.
			Integer newId = cDTO.getProjectByProjectNew() != null ? cDTO.getProjectByProjectNew().getId() : 0;
			dto.setSortKey(formatSortKey(oldId)+"-"+formatSortKey(newId));
			dto.setStatus(cDTO.getDecisionState());
			// The decider stays unset when no user id is stored or the user is not found.
			if(cDTO.getUserByDecidedByUserId() != null){
				User user = userService.getUserById(cDTO.getUserByDecidedByUserId());
				if(user != null){
					dto.setDecider(user.getUsername());
				}
			}
			String types = "";
			// Joins the category labels with ", " between them, e.g. "A, B"; an empty category
			// list leaves an empty string.
			for(int i=0; i < cDTO.getChangecategories().size(); i++){
				ChangecategoryDTO category = cDTO.getChangecategories().get(i);
				types += category.getLabel();
				if(i+1 < cDTO.getChangecategories().size()){
					types += ", ";
				}
			}
			dto.setTypeOfModification(types);
			dto.setComment(cDTO.getMessage());
			dto.setDateOfDecision(cDTO.getHistApprovaldate());
			projectHistories.add(dto);
		}
	}
	
	public void deleteAttachment(ProjectHistoryDTO projectHistory){
		try{
			// Writes the entry back with path, description, user and date set to null while
			// keeping its other fields. The file is deleted and the row cleared only after this
			// call succeeds, so a failed update leaves both untouched.
			projectService.projectHistoryUpdateProject(projectHistory.getId(),null, null, 
					projectHistory.getDecider(), projectHistory.getDateOfDecision(), projectHistory.getComment(), 
					projectHistory.getAmendmentNumber(), projectHistory.getDateOfSignature(),null,null);
			EMSUtil.deleteFileFromDisk(projectHistory.getHistAttachmentpath());
			projectHistory.setHistAttachmentpath(null);
			projectHistory.setHistAttachmentdescription(null);
			projectHistory.setHistAttachmentdate(null);
			projectHistory.setHistAttachmentuserId(null);
			EMSUtil.showInfoMessage(uiConfig.getValue("application.form.projectHistory.attachmentDeleted.label"));
			
		}catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.projectHistory.attachmentDeletionError.label"));
		}
		
	}
	
	/**
	 * Download attachment.
	 *
	 * @param projectHistory the project history entry holding the attachment path
	 */
	public void downloadAttachment(ProjectHistoryDTO projectHistory) {
		String path = projectHistory.getHistAttachmentpath();
		HttpServletResponse response = (HttpServletResponse) FacesContext
				.getCurrentInstance().getExternalContext().getResponse();
		FacesUtils.download(path, response);
	}

	/**
	 * Handle file upload.
	 *
	 * @param event the event
	 */
	public void handleFileUpload(FileUploadEvent event) {
		byte[] data = event.getFile().getContents();
		String filename = Utils.createSaveText(event.getFile().getFileName());

		// Takes the text after the last dot as the file type, e.g. report.pdf gives pdf; a name
		// without a dot is checked whole, since lastIndexOf returns -1.
		String filetype = filename.substring(filename.lastIndexOf(".")+1, filename.length());
		if (!Utils.checkFileType(filetype, applicationSettings.getUploadAllowedTypes())){
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.projectHistory.message.wrong Filetype.label"));
			return;
		}
		
		// activeIndex must point at a row of projectHistories before an upload, because it decides
		// which entry gets the file.
		ProjectHistoryDTO projectHistory = projectHistories.get(activeIndex);
		
		// Files go under the upload path in projectHistoryAttachments, in a folder named after the
		// entry id.
		String directory = applicationSettings.getUploadPath()
				+ File.separator + "projectHistoryAttachments"
				+ File.separator + projectHistory.getId();

		try {
			String path = EMSUtil.saveFileToDisk(directory, filename, data);
			projectHistory.setHistAttachmentpath(path);
			projectHistory.setHistAttachmentdate(Utils.getNow());
			projectHistory.setHistAttachmentuserId(userSession.getUserId());
			
			// The row's current decision data is written together with the new attachment fields.
			projectService.projectHistoryUpdateProject(projectHistory.getId(), projectHistory.getHistAttachmentpath(), projectHistory.getHistAttachmentdescription(), 
					projectHistory.getDecider(), projectHistory.getDateOfDecision(), projectHistory.getComment(), 
					projectHistory.getAmendmentNumber(), projectHistory.getDateOfSignature(),projectHistory.getHistAttachmentuserId(),projectHistory.getHistAttachmentdate());
			EMSUtil.showInfoMessage(uiConfig.getValue("application.form.projectHistory.attachmentUploaded.label"));
		} catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.projectHistory.attachmentUploadFailed.label"));
			Integer pId = null;
			// Reloads the application from flow scope only to get a project id for the error log;
			// the id stays null if no project is there.
			appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			if (appDTO != null && appDTO.getProject() != null){
				pId = appDTO.getProject().getId();
			}
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, pId);
		}
	}
	
	/**
	 * Save.
	 */
	public void save() {
		try{
			// Project rows send all their fields, while change-request rows send only the decision
			// date. An exception stops the loop, so rows before it have already been passed to the
			// service.
			for(ProjectHistoryDTO projectHistory : projectHistories){
				
				if(PROJECT.equals(projectHistory.getType())){
					projectService.projectHistoryUpdateProject(projectHistory.getId(), projectHistory.getHistAttachmentpath(), projectHistory.getHistAttachmentdescription(), 
							projectHistory.getDecider(), projectHistory.getDateOfDecision(), projectHistory.getComment(), 
							projectHistory.getAmendmentNumber(), projectHistory.getDateOfSignature(),
							projectHistory.getHistAttachmentuserId(),
							projectHistory.getHistAttachmentdate());
				}
				else if(CHANGEREQUEST.equals(projectHistory.getType())){
					projectService.projectHistoryUpdateChangerequest(projectHistory.getId(), projectHistory.getDateOfDecision());
				}
			}
			EMSUtil.showInfoMessage(uiConfig.getValue("application.form.projectHistory.saveSuccess.label"));
		}catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.projectHistory.saveFailure.label"));
		}
	}

	/**
	 * Format filename.
	 *
	 * @param path the path
	 * @return the string
	 */
	public String formatFilename(String path) {
		StringBuilder filename = new StringBuilder();
		// Walks back from the end until the platform separator, e.g. giving file.pdf for a path
		// ending in /docs/file.pdf on a system using /; a path without a separator comes back
		// whole.
		int i = path.length()-1;
		while( i >= 0 && path.charAt(i) != File.separatorChar ) {
			filename.insert(0, path.charAt(i--));
		}
		return filename.toString();
	}
	
	
	public void compareProjects(){
		
		if(compareId1 == null || compareId2 == null){
			return;
		}
		
		// Passes the second selected id first.
		applicationFlow.compareProject(compareId2, compareId1);
	
	}

	
	public void openCompareDialog(){
		showCompareDialog = true;
	}
	
	public void closeCompareDialog(){
	
		// Clears the application's compare flag and stores the application back in flow scope
		// before hiding the dialog; with no application in scope only the dialog flag changes.
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		if(appDTO != null){
			appDTO.setShowCompareChanges(false);
			EMSUtil.setFlowScopeVar("appDTO", appDTO);
		}
		
		showCompareDialog = false;
	}
	
	
	/**
	 * @return the projectHistories
	 */
	public List<ProjectHistoryDTO> getProjectHistories() {
		return projectHistories;
	}

	/**
	 * @param projectHistories the projectHistories to set
	 */
	public void setProjectHistories(List<ProjectHistoryDTO> projectHistories) {
		this.projectHistories = projectHistories;
	}

	/**
	 * @return the activeIndex
	 */
	public Integer getActiveIndex() {
		return activeIndex;
	}

	/**
	 * @param activeIndex the activeIndex to set
	 */
	public void setActiveIndex(Integer activeIndex) {
		this.activeIndex = activeIndex;
	}

	/**
	 * @return the projectId
	 */
	public Integer getProjectId() {
		return projectId;
	}

	/**
	 * @param projectId the projectId to set
	 */
	public void setProjectId(Integer projectId) {
		this.projectId = projectId;
	}

	/**
	 * @return the callId
	 */
	public Integer getCallId() {
		return callId;
	}

	/**
	 * @param callId the callId to set
	 */
	public void setCallId(Integer callId) {
		this.callId = callId;
	}

	/**
	 * @return the showCompareDialog
	 */
	public boolean isShowCompareDialog() {
		return showCompareDialog;
	}

	/**
	 * @param showCompareDialog the showCompareDialog to set
	 */
	public void setShowCompareDialog(boolean showCompareDialog) {
		this.showCompareDialog = showCompareDialog;
	}

	/**
	 * @return the compareId1
	 */
	public Integer getCompareId1() {
		return compareId1;
	}

	/**
	 * @param compareId1 the compareId1 to set
	 */
	public void setCompareId1(Integer compareId1) {
		this.compareId1 = compareId1;
	}

	/**
	 * @return the compareId2
	 */
	public Integer getCompareId2() {
		return compareId2;
	}

	/**
	 * @param compareId2 the compareId2 to set
	 */
	public void setCompareId2(Integer compareId2) {
		this.compareId2 = compareId2;
	}

	/**
	 * @return the projectHistoryProjects
	 */
	public List<ProjectHistoryDTO> getProjectHistoryProjects() {
		return projectHistoryProjects;
	}

	/**
	 * @param projectHistoryProjects the projectHistoryProjects to set
	 */
	public void setProjectHistoryProjects(
			List<ProjectHistoryDTO> projectHistoryProjects) {
		this.projectHistoryProjects = projectHistoryProjects;
	}

}
