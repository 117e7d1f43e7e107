/*
 * Backs the page on which a project's change requests are listed, inspected and decided. The bean
 * reads the shared flow-scoped "appDTO" before almost every action, so the project status it
 * branches on always reflects the current flow. Deciding a request goes through
 * updateChangeRequest: it stamps and saves the selected request, then uses
 * projectService.setChecked to move the old and new project versions to their next states, sends a
 * message to the lead partner or lead applicant, and reloads the list. compareHTML renders both
 * project versions through ApplicationFlow and keeps an HTML diff of them for the page.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.MessageDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.helper.DiffTreeEntry;
import at.plot.eMS.commons.enums.ChangeRequestState;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICopyService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IMailService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IWorkpackageService;

import com.mysql.jdbc.StringUtils;
import com.sksamuel.diffpatch.DiffMatchPatch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.context.RequestContext;
import org.primefaces.event.NodeSelectEvent;
import org.primefaces.event.SelectEvent;
import org.primefaces.model.TreeNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * One instance exists per JSF view, so the fields below live as long as the user stays on the page
 * and are reset when a new view is built.
 */
@Scope(value = "view")
@Component(value = "changeRequestView")
public class ChangeRequestView implements Serializable {

	private static final long serialVersionUID = 6338360440363088742L;
	
	@Autowired private IApplicationSettings applicationSettings;
	@Autowired private IDataCache dataCache;
	@Autowired private IProjectService projectService;
	@Autowired private IPartnerService partnerService;
	@Autowired private IWorkpackageService workpackageService;
	@Autowired private ICopyService copyService;
	@Autowired private IUserSession userSession;
	@Autowired private IMailService mailService;
	@Autowired private IUiConfig uiConfig;
	@Autowired private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
	@Autowired private ApplicationFlow applicationFlow;
	@Autowired private IAutoMessageHelper autoMessageHelper;
	@Autowired private II18n i18n;

	/**
	 * HTML with the inserted and deleted text marked up, produced by compareHTML and null until it
	 * has run.
	 */
	private String projectDiff;
	/**
	 * Text of the approval note. It is bound to the page and copied onto the selected request on
	 * every save.
	 */
	private String approvalmessage;
	
	/**
	 * Every change request of the current project, refilled by loadChangeRequestDetail after each
	 * save.
	 */
	private List<ChangerequestDTO> changerequestDTOs;
	/**
	 * The request being shown or decided. It is preset to the newest request, and onRowSelect
	 * replaces it with the clicked row.
	 */
	private ChangerequestDTO selectedChangerequestDTO;
	/**
	 * Controls whether the detail panel is shown. A row click turns it on; saving, reset or a
	 * failed decision turns it off.
	 */
	private Boolean showDetail;
	/**
	 * Copy of the flow-scoped "appDTO" that getAppDTO refreshes. Methods call getAppDTO before
	 * reading it so they never act on a stale object.
	 */
	private ApplicationDTO appDTO;
	/**
	 * Data of the tree node last clicked, stored by onNodeSelect.
	 */
	public DiffTreeEntry selectedNode;
	
	/**
	 * Server path that downloadFile streams to the response. It is set from the page before the
	 * download runs.
	 */
	private String downloadPath;
	/**
	 * Layout flag for the tree: true gives "horizontal" and false gives "vertical" in
	 * getSelectedTreeType.
	 */
	boolean treeType;
	
	public String getApprovalmessage() {
		return approvalmessage;
	}

	public void setApprovalmessage(String approvalmessage) {
		this.approvalmessage = approvalmessage;
	}

	/**
	 * Keeps init from loading twice, since the page may call init again during the same view.
	 */
	private boolean initialized = false;
	
	/**
	 * Starts with an empty list and a blank request, so the getters return non-null values before
	 * init has run.
	 */
	private ChangeRequestView() {
		changerequestDTOs = new ArrayList<>();
		selectedChangerequestDTO = new ChangerequestDTO();
		setShowDetail(false);
		selectedNode=null;;
	}
	/**
	 * Loads data only on the first call per view and returns "success" on every call. Later calls
	 * keep the user's selection and typed message.
	 */
	public String init(){
		String result="failure";
		if(!initialized){
			getAppDTO();
			approvalmessage="";
			treeType=false;
			loadChangeRequestDetail();
			initialized=true;
		}
		result="success";
		return result;
	}
	/**
	 * Refetches the project's requests and selects the one with the highest id. For ids 3, 7 and 5
	 * the loop ends on 7. If the list is empty the earlier selection stays.
	 */
	private void loadChangeRequestDetail(){
		getAppDTO();
		changerequestDTOs = projectService.loadAllChangeRequestsByProjectId(appDTO.getProject().getId());
		Integer maxId = -1;
		for (ChangerequestDTO dto : changerequestDTOs) {
			// Because of ">=", an equal id later in the list replaces an earlier one. Starting
			// from -1 lets the first request always qualify.
			if(dto.getId() >= maxId){
				selectedChangerequestDTO = dto;
				maxId = dto.getId();
			}
		}
	}
	/**
	 * Saves the decision on the selected request. When submit is true it also applies the decision
	 * to the projects. The save button calls it with false and only persists the request; the
	 * submit button calls it with true.
	 */
	public void updateChangeRequest(boolean submit) {
		getAppDTO();
		// The call stops here when nothing is selected, before any service call.
		if(selectedChangerequestDTO == null){
			EMSUtil.showWarnMessage(uiConfig.getValue("application.form.changerequest.selectARow.label"));
			return;
		}
		// When the project is in CHANGE_REQUEST_DONE, clearing the id sends the submit down the
		// reload branch below. There the id and data are taken from the stored request whose new
		// project is the current project.
		if(submit && appDTO.getProject().getProjectstatus().equals(ProjectState.CHANGE_REQUEST_DONE.getKey())){
			selectedChangerequestDTO.setId(null);
		}
		// An approval note already stored on the request replaces whatever the page field holds.
		// It is then written back at the next step.
		if(selectedChangerequestDTO.getApprovalMessage() != null){
			approvalmessage=selectedChangerequestDTO.getApprovalMessage();
		}
		try {
			// The selected request is rebuilt from storage when it has no id or the project is not
			// waiting for a decision. Only in CHANGE_REQUEST is the edited selection kept as it
			// is.
			if (selectedChangerequestDTO.getId()==null ||!(appDTO.getProject().getProjectstatus().equals(ProjectState.CHANGE_REQUEST.getKey())) ) {
				getAppDTO();
				changerequestDTOs = projectService
						.loadAllChangeRequestsByProjectId(appDTO.getProject().getId());
				for (ChangerequestDTO dto : changerequestDTOs) {
					// The request that belongs to the current project is the one whose new project
					// id equals the project's id. Requests without a new project are skipped.
					if (dto.getProjectByProjectNew() != null && dto.getProjectByProjectNew().getId().equals(appDTO.getProject().getId())) {
							selectedChangerequestDTO.setId(dto.getId());
							selectedChangerequestDTO.setProjectByProjectOld(dto.getProjectByProjectOld());
							selectedChangerequestDTO.setProjectByProjectNew(dto.getProjectByProjectNew());
							selectedChangerequestDTO.setUserByRequestedByUserId(dto.getUserByRequestedByUserId());
							selectedChangerequestDTO.setDecisionMessage(dto.getDecisionMessage());
							selectedChangerequestDTO.setMessage(dto.getMessage());
							selectedChangerequestDTO.setTimestampRequest(dto.getTimestampRequest());
							selectedChangerequestDTO.setStatusCrAccepted(dto.getStatusCrAccepted());
							selectedChangerequestDTO.setStatusCrDeclined(dto.getStatusCrDeclined());
					}
							

				}
			} else {
				// The request keeps its own id, decision and status values, so it is saved as the
				// user edited it.
				selectedChangerequestDTO.setId(selectedChangerequestDTO.getId());
				selectedChangerequestDTO.setDecisionMessage(selectedChangerequestDTO.getDecisionMessage());
				selectedChangerequestDTO.setDecisionState(selectedChangerequestDTO.getDecisionState());
				selectedChangerequestDTO.setStatusCrAccepted(selectedChangerequestDTO.getStatusCrAccepted());
				selectedChangerequestDTO.setStatusCrDeclined(selectedChangerequestDTO.getStatusCrDeclined());
			}
			// Every save, with or without submit, records the deciding user, the time and the
			// approval note.
			selectedChangerequestDTO.setTimestampDecision(new Date());
			selectedChangerequestDTO.setUserByDecidedByUserId(currentUser());
			selectedChangerequestDTO.setApprovalMessage(approvalmessage);


			// The request is persisted before any project state change. A later failure therefore
			// still leaves the decision stored.
			projectService.saveChangeRequest(selectedChangerequestDTO);

			setShowDetail(false);
			if (submit) {
				
				String craccepted = selectedChangerequestDTO.getStatusCrAccepted();
				String crrejected  = selectedChangerequestDTO.getStatusCrDeclined();
				
				// An empty target state on the request falls back to SUBM for both outcomes. A
				// request with no states set thus returns the project to SUBM on acceptance or
				// refusal.
				if (StringUtils.isNullOrEmpty(craccepted)){
					craccepted = ProjectState.SUBM.getKey();
				}
				if (StringUtils.isNullOrEmpty(crrejected)){
					crrejected = ProjectState.SUBM.getKey();
				}
				// The decision state picks the branch. HAND_BACK moves the new project version to
				// CHANGE_REQUEST_IN_PROCESS, and the lead partner gets the reset message; when
				// there is none, the lead applicant gets it.
				if (selectedChangerequestDTO.getDecisionState().equals(ChangeRequestState.HAND_BACK.getKey())) {
					projectService
							.setChecked(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey(),
									selectedChangerequestDTO
											.getProjectByProjectNew().getId(),
									appDTO.getProject().getTitle(),
									userSession.getName(), currentUser());
					EMSUtil.showInfoMessage(uiConfig.getValue("application.form.changerequest.changeRequestHandedBack.label"));
					if (appDTO.getProject().getLeadPartnerId() != null) {
						autoMessageHelper.sendMrReset(userSession.getUserId(),
								appDTO.getProject().getLeadPartnerId(), appDTO
										.getProject().getId(), null, null);
					} else if (appDTO.getProject().getLeadApplicantId() != null) {
						autoMessageHelper.sendMrReset(userSession.getUserId(),
								appDTO.getProject().getLeadApplicantId(),
								appDTO.getProject().getId(), null, null);
					}
				}

				// REFUSE only moves the old project to the refusal state. The new version is left
				// as it is.
				if (selectedChangerequestDTO.getDecisionState().equals(ChangeRequestState.REFUSE.getKey())) {
					projectService.setChecked(crrejected,
							selectedChangerequestDTO.getProjectByProjectOld()
									.getId(), appDTO.getProject().getTitle(),
							userSession.getName(), currentUser());
					EMSUtil.showInfoMessage(uiConfig.getValue("application.form.changerequest.changeRequestRefused.label"));
					if (appDTO.getProject().getLeadPartnerId() != null) {
						autoMessageHelper.sendmrRejected(userSession
								.getUserId(), appDTO.getProject()
								.getLeadPartnerId(), appDTO.getProject()
								.getId(), null, null);
					} else if (appDTO.getProject().getLeadApplicantId() != null) {
						autoMessageHelper.sendmrRejected(userSession
								.getUserId(), appDTO.getProject()
								.getLeadApplicantId(), appDTO.getProject()
								.getId(), null, null);
					}
				}
				// REFUSE2 moves the old project to the refusal state and the new one to the
				// archived-copy state. updateUserHasProject then receives both ids, old first.
				if (selectedChangerequestDTO.getDecisionState().equals(ChangeRequestState.REFUSE2.getKey())) {
					projectService.setChecked(crrejected,
							selectedChangerequestDTO.getProjectByProjectOld()
									.getId(), appDTO.getProject().getTitle(),
							userSession.getName(), currentUser());
					projectService
							.setChecked(ProjectState.ARCHIVED_COPY_FOR_CHANGE_REQUEST_PROJECT.getKey(),
									selectedChangerequestDTO
									.getProjectByProjectNew().getId(),
									appDTO.getProject().getTitle(),
									userSession.getName(), currentUser());

					projectService.updateUserHasProject(selectedChangerequestDTO.getProjectByProjectOld().getId(), selectedChangerequestDTO.getProjectByProjectNew()
							.getId());
					
					EMSUtil.showInfoMessage(uiConfig.getValue("application.form.changerequest.changeRefused.label"));
					if (appDTO.getProject().getLeadPartnerId() != null) {
						autoMessageHelper.sendmrRejected(userSession
								.getUserId(), appDTO.getProject()
								.getLeadPartnerId(), appDTO.getProject()
								.getId(), null, null);
					} else if (appDTO.getProject().getLeadApplicantId() != null) {
						autoMessageHelper.sendmrRejected(userSession
								.getUserId(), appDTO.getProject()
								.getLeadApplicantId(), appDTO.getProject()
								.getId(), null, null);
					}
				}
				// An acceptance is applied in two stages that depend on the project status. In
				// CHANGE_REQUEST a working copy is made; in CHANGE_REQUEST_DONE the finished copy
				// replaces the old project.
				if (selectedChangerequestDTO.getDecisionState().equals(ChangeRequestState.ACCEPTED.getKey())) {
					if (appDTO.getProject().getProjectstatus().equals(ProjectState.CHANGE_REQUEST.getKey())) {
						projectService
								.setChecked(ProjectState.CHANGE_REQUEST_ACCEPTED.getKey(),
										selectedChangerequestDTO
												.getProjectByProjectOld()
												.getId(),
										appDTO.getProject().getTitle(),
										userSession.getUser(), currentUser());

						// The old project is copied, and the copy becomes the request's new
						// project that the applicant will edit.
						selectedChangerequestDTO.setProjectByProjectNew(copyService.copyProject(selectedChangerequestDTO
										.getProjectByProjectOld()
										.getId(),
										userSession.getUser(),
										userSession.getUserId(), userSession
										.getLanguage(), null));


						// If no copy came back, the old project is put back to CHANGE_REQUEST and
						// the method returns early. The audit log and list reload are skipped.
						if (selectedChangerequestDTO
								.getProjectByProjectNew() == null) {
							projectService.setChecked(ProjectState.CHANGE_REQUEST.getKey(),
									selectedChangerequestDTO
											.getProjectByProjectOld().getId(),
									appDTO.getProject().getTitle(),
									userSession.getUser(), currentUser());
							EMSUtil.showInfoMessage(uiConfig.getValue("application.form.changerequest.changeRequestError.label"));
							return;
						}
						// A second save stores the link to the newly created project version on
						// the request.
						projectService.saveChangeRequest(selectedChangerequestDTO);
						projectService
								.setChecked(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey(),
										selectedChangerequestDTO.getProjectByProjectNew().getId(),
										appDTO.getProject().getTitle(),userSession.getUser(),
										currentUser());
						EMSUtil.showInfoMessage(uiConfig.getValue("application.form.changerequest.changeRequestAccepted.label"));
						if (appDTO.getProject().getLeadPartnerId() != null) {
							autoMessageHelper.sendMrApproved(userSession
									.getUserId(), appDTO.getProject()
									.getLeadPartnerId(), appDTO.getProject()
									.getId(), null, null);
						} else if (appDTO.getProject()
								.getLeadApplicantId() != null) {
							autoMessageHelper.sendMrApproved(userSession
									.getUserId(), appDTO.getProject()
									.getLeadApplicantId(), appDTO.getProject()
									.getId(), null, null);
						}
					}
					// Finishing a change unlocks the new version in the accepted state, archives
					// the old one and records who approved it and when.
					if (appDTO.getProject().getProjectstatus()
							.equals(ProjectState.CHANGE_REQUEST_DONE.getKey())) {
						//Unlock and accept the changed project
						projectService
								.setChecked(craccepted, 
										selectedChangerequestDTO
												.getProjectByProjectNew()
												.getId(),
												appDTO.getProject().getTitle(),
												userSession.getUser(),
												userSession.getUserId());
						//Old Project is now archived
						projectService
						.setChecked(ProjectState.ARCHIVED.getKey(),
								selectedChangerequestDTO
										.getProjectByProjectOld()
										.getId(),
								appDTO.getProject().getTitle(),
								userSession.getUser(),
								userSession.getUserId());
						
						// A set approval timestamp is what isDisabled and showState later treat as
						// a closed request.
						selectedChangerequestDTO
								.setUserByApprovalUserId(currentUser());
						selectedChangerequestDTO
								.setApprovalTimestamp(new Date());
						projectService.saveChangeRequest(selectedChangerequestDTO);
						EMSUtil.showInfoMessage(uiConfig.getValue("application.form.changerequest.changeAccepted.label"));
						
						if (appDTO.getProject().getLeadPartnerId() != null) {
							autoMessageHelper.sendApprovedApplication(
									userSession.getUserId(),
									appDTO.getProject()
											.getLeadPartnerId(), appDTO
											.getProject().getId(), null,
									null);
						} else if (appDTO.getProject()
								.getLeadApplicantId() != null) {
							autoMessageHelper.sendApprovedApplication(
									userSession.getUserId(),
									appDTO.getProject()
											.getLeadApplicantId(), appDTO
											.getProject().getId(), null,
									null);
						}
					}
				}else{
					// Only the ACCEPTED branch has this else, so hand-back and refusal decisions
					// also show the "saved" message after their own message.
					EMSUtil.showInfoMessage(uiConfig.getValue("application.form.changerequest.saved.label"));
				}
				// The audit entry is written for every submit that reaches this point, and it
				// carries the request id.
				projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), appDTO.getProject().getTitle(), 
						appDTO.getProject().getId(), null, null, "SAVE","MODIFICATION REQUEST "+selectedChangerequestDTO.getId());
			}
			// Reloading selects the newest request again, which can differ from the one just
			// decided.
			loadChangeRequestDetail();
		} catch (Exception e) {
			// Any failure in saving, state changes or messaging ends here. The panel is closed and
			// the error is logged with the project id when one is known, and then shown. Steps
			// that already ran are not undone by this method.
			setShowDetail(false);
			e.printStackTrace();
			Integer projId = null;
			if(appDTO != null){
				if(appDTO.getProject()!=null){
					projId = appDTO.getProject().getId();
				}
			}
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, projId);
			EMSUtil.showErrorMessage(uiConfig.getValue("application.form.changerequest.changeRequestDecisionFailed.label"));
		}
	}
	
	

	/**
	 * The clicked row becomes the selection and the detail panel opens.
	 */
	public void onRowSelect(SelectEvent event) {
		setSelectedChangerequestDTO((ChangerequestDTO) event.getObject());
		setShowDetail(true);
	}
/**
 * Sends the decision of the selected change request to the requesting user.
 */
	private void sendMailToApplicant(){
		
		//FROM = the deciding user
		UserDTO userDTOwriter = mailService.getUserById(selectedChangerequestDTO.getUserByDecidedByUserId());
		//TO the ApplicationUser
		UserDTO userToAddForReceiver = mailService.getUserById(selectedChangerequestDTO.getUserByRequestedByUserId());
		
		Set<UserDTO> userDTOreceiver = new HashSet<UserDTO>();
		userDTOreceiver.add(userToAddForReceiver);
		//LEAVE THESE EMPTY!
		Set<UserDTO> userDTOcopy = new HashSet<UserDTO>(0);
		Set<UserDTO> userDTOblindcopy = new HashSet<UserDTO>(0);
		
		
		
		
		MessageDTO messageDTO = new MessageDTO();
		messageDTO.setDeletedFromSent(null);
		messageDTO.setDraft(false);
		messageDTO.setFrom(userDTOwriter.getEmail());
		messageDTO.setMessage(i18n.getValue("info.mail.changeRequest.message.label",userSession.getLanguage(), 0) + " " + selectedChangerequestDTO.getDecisionState());
		
		messageDTO.setProject(selectedChangerequestDTO.getProjectByProjectNew());
		
		messageDTO.setReceiverLabel(userToAddForReceiver.getUsername());
		messageDTO.setSent(new Date());
		
		messageDTO.setTitle(i18n.getValue("info.mail.changeRequest.title.label", userSession.getLanguage(), 0));
		messageDTO.setUserId(userDTOwriter.getId());
		
		
				
		mailService.saveMessage( messageDTO,  userDTOwriter,userDTOreceiver, userDTOcopy, userDTOblindcopy);
	}
	
	//-----------------------------------------------------------------------------------------------------------
	
	private String diff_prettyHtml(LinkedList<DiffMatchPatch.Diff> diffs) {
	    // Builds HTML from the diff list. Unchanged text is appended as it is; inserted and
	    // deleted text is wrapped in green "ins" and red "del" tags.
	    StringBuilder html = new StringBuilder();
	    for (DiffMatchPatch.Diff aDiff : diffs) {
	      // Only "&" is escaped, so markup in the compared HTML stays markup in the output.
	      String text = aDiff.text.replace("&", "&amp;");
	      switch (aDiff.operation) {
	      case INSERT:
	    	// Inserts or deletes made only of whitespace are dropped. A diff of ["a", INSERT " ",
	    	// "b"] gives "ab".
	    	if(text.trim().length() > 0)
	    	html.append("<ins style=\"background:#e6ffe6;\">").append(text)
	          .append("</ins>");
	        break;
	      case DELETE:
	    	  if(text.trim().length() > 0)
	        html.append("<del style=\"background:#ffe6e6;\">").append(text)
	          .append("</del>");
	        break;
	      case EQUAL:
	        html.append(text);
	        break;
	      }
	    }
	    return html.toString();
	  }
	
	/**
	 * Returns the difference in two given string (html documents)
	 * 
	 * @param a 
	 * @param b 
	 * 
	 */
	private String getDiff(String a, String b){
		// A new DiffMatchPatch is built per call, so settings never carry over between
		// comparisons.
		DiffMatchPatch dmp = new DiffMatchPatch();
		// A timeout of 0 removes the time limit in diff-match-patch, so the diff is always
		// complete, even for large documents.
		dmp.Diff_Timeout = 0;
		dmp.Diff_EditCost = 4;
		LinkedList<DiffMatchPatch.Diff> d=dmp.diff_main(a,b);
		// Semantic cleanup merges small scattered edits into larger, readable blocks before
		// rendering.
		dmp.diff_cleanupSemantic(d);
		return diff_prettyHtml(d);
	}
	
	/**
	 * Renders the old and the new project with the same template and stores their diff in
	 * projectDiff. The flow-scoped appDTO's project is swapped for each rendering.
	 */
	public void compareHTML(){
		// get the ApplicationDTO
		ChangerequestDTO changeRequest = selectedChangerequestDTO;
		// This local variable shadows the field and reads the flow-scoped object directly, whose
		// project getProjectAsHTML renders.
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		ProjectDTO temp = appDTO.getProject();
		
		// OLD-----
		if(changeRequest.getProjectByProjectOld() != null){
			// The request's project versions are preferred. The appDTO's own old and new projects
			// are used only when the request has none.
			appDTO.setProject(changeRequest.getProjectByProjectOld());
		}else{
			appDTO.setProject(appDTO.getOldProject());
		}
		
		// Both versions are flagged and saved for recalculation before rendering, so derived
		// values in the HTML are recomputed.
		appDTO.getProject().setRecalculate(true);
		projectService.saveRecalculateForProject(appDTO.getProject());

		String projectOldHTML = applicationFlow.getProjectAsHTML("template.file");

		// NEW-----
		if(changeRequest.getProjectByProjectNew() != null){
			appDTO.setProject(changeRequest.getProjectByProjectNew());
		}else{
			appDTO.setProject(appDTO.getNewProject());
		}
		
		appDTO.getProject().setRecalculate(true);
		projectService.saveRecalculateForProject(appDTO.getProject());
		// Once both renderings exist, the original project is put back, so other views using the
		// shared appDTO see it again.
		String projectNewHTML = applicationFlow.getProjectAsHTML("template.file");
		
		// RESET
		appDTO.setProject(temp);
		
		// Save the diff, such that it can be retrieved by getProjectDiff
		projectDiff = getDiff(projectOldHTML, projectNewHTML);
	}

	
	/**
	 * These three getters expose the decision keys to the page. The refuse option maps to REFUSE2,
	 * the variant that also archives the new version.
	 */
	public String getCRRefuseKey(){
		return ChangeRequestState.REFUSE2.getKey();
	}
	public String getCRAcceptKey(){
			return ChangeRequestState.ACCEPTED.getKey();
		}
	public String getCRHandbackKey(){
		return ChangeRequestState.HAND_BACK.getKey();
	}
	/**
	 * The clicked node's data must be a DiffTreeEntry, or the cast fails.
	 */
	public void onNodeSelect(NodeSelectEvent event) {
		TreeNode sNode=event.getTreeNode();
		this.selectedNode=(DiffTreeEntry)sNode.getData();

	}
	public void reset(){
		setShowDetail(false);
	}
	/**
	 * Rereads the flow-scoped "appDTO" into the field. Methods call it first so they work on the
	 * current flow's object.
	 */
	private void getAppDTO() {
		appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
	}
	/**
	 * Opens the client-side PrimeFaces dialog registered as "nPropDialog".
	 */
	public void showDialog() {
		RequestContext.getCurrentInstance().execute("PF('nPropDialog').show()");
	}
	/**
	 * The deciding user is always the one logged in to the session.
	 */
	private int currentUser(){
		return userSession.getUserId();
	}
	public List<ChangerequestDTO> getChangerequestDTOs() {
		return changerequestDTOs;
	}
	public void setChangerequestDTOs(List<ChangerequestDTO> changerequestDTOs) {
		this.changerequestDTOs = changerequestDTOs;
	}
	public Boolean getShowDetail() {
		return showDetail;
	}
	public void setShowDetail(Boolean showDetail) {
		this.showDetail = showDetail;
	}
	
	public ChangerequestDTO getSelectedChangerequestDTO() {
		return selectedChangerequestDTO;
	}
	public void setSelectedChangerequestDTO(
			ChangerequestDTO selectedChangerequestDTO) {
		this.selectedChangerequestDTO = selectedChangerequestDTO;
	}
	public DiffTreeEntry getSelectedNode() {
		return selectedNode;
	}
	public void setSelectedNode(DiffTreeEntry selectedNode) {
		this.selectedNode = selectedNode;
	}
	/**
	 * True only while the project is waiting for a decision. The status match ignores case.
	 */
	public boolean isCrDecision() {
		getAppDTO();
		if(appDTO.getProject().getProjectstatus().equalsIgnoreCase(ProjectState.CHANGE_REQUEST.getKey())){
			return true;
		}
		return false;
		
	}
	/**
	 * The decision state is shown once a request is approved, and always to users in the
	 * MG_CHANGEREQUESTS or ADMIN role.
	 */
	public boolean showState(){
		getAppDTO();
		if(selectedChangerequestDTO!=null && selectedChangerequestDTO.getApprovalTimestamp()!= null){
			return true;}
				if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("MG_CHANGEREQUESTS") || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")){
				return  true; }
		return false;
	}
	/**
	 * Locks the decision inputs. This happens once the request is approved, when the project is in
	 * neither CHANGE_REQUEST nor CHANGE_REQUEST_DONE, or when the user lacks both roles.
	 */
	public boolean isDisabled(){
		getAppDTO();
		if(selectedChangerequestDTO!=null && selectedChangerequestDTO.getApprovalTimestamp()!= null){
			return true;}
		if(!(appDTO.getProject().getProjectstatus().equalsIgnoreCase(ProjectState.CHANGE_REQUEST.getKey()) || appDTO.getProject().getProjectstatus().equalsIgnoreCase(ProjectState.CHANGE_REQUEST_DONE.getKey()) )
				|| !(FacesContext.getCurrentInstance().getExternalContext().isUserInRole("MG_CHANGEREQUESTS")|| FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) ){
			return true;
		}
		// a newer change request exists than the selected one
		for(ChangerequestDTO item : changerequestDTOs){
			// Only the newest request can be edited. With ids 4 and 9, selecting 4 returns true
			// here.
			if(item.getId() > selectedChangerequestDTO.getId()){
				return true;
			}
		}
		return false;
	}
	/**
	 * Save and submit buttons share one rule, so they always appear together.
	 */
	public boolean showSaveCRDecisionButton(){
		return showSubmitCRDecisionButton();
	}
	
	/**
	 * Visible only when the project awaits a decision and the user holds MG_CHANGEREQUESTS or
	 * ADMIN.
	 */
	public boolean showSubmitCRDecisionButton(){
		getAppDTO();
		
		if(appDTO.getProject().getProjectstatus().equalsIgnoreCase(ProjectState.CHANGE_REQUEST.getKey())){
			if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("MG_CHANGEREQUESTS") || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")){
				return  true; }
		}
		return false;
	}
	/**
	 * This button is used when the older Project is archived and a new project is unlocked and has the state CHANGE_REQUEST_DONE
	 * @return true if the project is in state CHANGE_REQUEST_DONE and the user may decide on change requests
	 */
	public boolean showFinishedChange(){
		// Same role rule as the submit button, but for the CHANGE_REQUEST_DONE status.
		getAppDTO();
		if(appDTO.getProject().getProjectstatus().equalsIgnoreCase(ProjectState.CHANGE_REQUEST_DONE.getKey())){
			if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("MG_CHANGEREQUESTS") || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")){
				return  true; }
		}
		return false;
	}
	/**
	 * Streams the file at downloadPath into the current HTTP response. The empty outcome string
	 * keeps JSF on the same view.
	 */
	public String downloadFile(){
		HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
		FacesUtils.download(downloadPath, response);
		return "";

	}
	/**
	 * True while the applicant is still editing the accepted copy, that is, while the project is
	 * in CHANGE_REQUEST_IN_PROCESS.
	 */
	public boolean isInProgress(){
		getAppDTO();
		if(appDTO.getProject().getProjectstatus().equalsIgnoreCase(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey())){
			return true;
		}
		return false;
	}
	public String getDownloadPath() {
		return downloadPath;
	}


	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}


	public boolean isTreeType() {
	

		
        return treeType;
    }

    public void setTreeType(boolean treeType) {
    	
       
           this.treeType = treeType;
     
    }
    /**
     * Turns the boolean layout flag into the orientation name the page uses for the tree.
     */
    public String getSelectedTreeType(){
    	if(treeType){
    		return "horizontal";
    	}else{
    		return "vertical";
    	}
    }
    
    public String getProjectDiff() {
		return projectDiff;
	}

	public void setProjectDiff(String projectDiff) {
		this.projectDiff = projectDiff;
	}

}
