/*
 * Backs the change-request dialog of an application. saveChangeRequest reads the flow-scoped
 * appDTO, builds a ChangerequestDTO from the selected change categories and saves it. For users in
 * role MG_CHANGEREQUESTS or ADMIN it then accepts the request at once: it marks the project
 * accepted, copies it and marks the copy in process. For other users it sets the project to
 * CHANGE_REQUEST. In both cases the assigned officers, or otherwise the JS message receivers, are
 * then notified. The dialog is opened and closed through the PrimeFaces widget 'mrDialog'.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.enums.ChangeRequestState;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICopyService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.Set;

import javax.faces.context.FacesContext;

import org.primefaces.context.RequestContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("applicationChangeView")
@Scope("view")
public class ApplicationChangeView implements Serializable {

	private static final long serialVersionUID = 2280658194726152188L;
	/**
	 * Refreshed from the flow scope by getAppDTO before each use.
	 */
	private ApplicationDTO appDTO;
	private boolean openDialog;
	/**
	 * Created in the constructor and replaced by the saved result inside saveChangeRequest.
	 */
	private ChangerequestDTO changerequestDTO;
	private boolean initialized;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private ApplicationFlow applicationFlow;
	
	@Autowired
	private ICopyService copyService;
	
	@Autowired
	private IUserSession userSession;
	
	@Autowired
	private IDataCache dataCache;
	
	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private IAutoMessageHelper autoMessageHelper;

	public ApplicationChangeView() {
		setOpenDialog(false);
		changerequestDTO = new ChangerequestDTO();
	}

	/**
	 * Runs once per view; later calls leave openDialog and appDTO as they are.
	 */
	public void init() {
		if (!initialized) {
			openDialog = false;
			getAppDTO();
			initialized = true;
		}
	}

	/**
	 * Sets the server-side flag and also shows the dialog on the client via JavaScript.
	 */
	public void showDialog() {
		getAppDTO();
		setOpenDialog(true);
		RequestContext context = RequestContext.getCurrentInstance();
		context.execute("PF('mrDialog').show();");
	}

	public void exitDialog() {
		setOpenDialog(false);
		RequestContext context = RequestContext.getCurrentInstance();
		context.execute("PF('mrDialog').hide();");
	}

	/**
	 * Does nothing when applicationFlow.isCRAllowed() is false; with no selected category it only
	 * shows a hint.
	 */
	public void saveChangeRequest() {
		getAppDTO();
		if (applicationFlow.isCRAllowed()) {
			try {
				if (appDTO.getSelectedChangeCategoryIds().size() > 0) {
					changerequestDTO.setProjectByProjectOld(appDTO.getProject());
					changerequestDTO.setUserByRequestedByUserId(currentUser());
					changerequestDTO.setDecisionState(ChangeRequestState.NEW.getKey());
					changerequestDTO.setTimestampRequest(new Date());
					changerequestDTO.setChangecategories(new LinkedList<ChangecategoryDTO>());
					// Both the accepted and the declined status start as the project's current
					// status.
					changerequestDTO.setStatusCrAccepted(appDTO.getProject().getProjectstatus());
					changerequestDTO.setStatusCrDeclined(appDTO.getProject().getProjectstatus());

					// add the first category matching each selected id
					for (String ccId : appDTO.getSelectedChangeCategoryIds()) {
						for (ChangecategoryDTO cc : appDTO.getChangeCategories()) {
							if (cc.getId().toString().equals(ccId)) {
								changerequestDTO.getChangecategories().add(cc);
								break;
							}
						}
					}
					// Later changes apply to the object returned by the service.
					changerequestDTO = projectService.saveChangeRequest(changerequestDTO);

					if (FacesContext.getCurrentInstance().getExternalContext()
							.isUserInRole("MG_CHANGEREQUESTS") 
							|| FacesContext.getCurrentInstance().getExternalContext()
											.isUserInRole("ADMIN")) {
						// The old project is marked CHANGE_REQUEST_ACCEPTED before copying. If
						// copyProject returns null, the status goes back to CHANGE_REQUEST and the
						// method returns after an info message, without notifying anyone.
						try{
							// accept the change request directly and copy the project for processing
							changerequestDTO.setUserByRequestedByUserId(userSession.getUserId());
							changerequestDTO.setUserByDecidedByUserId(userSession.getUserId());
							changerequestDTO.setDecisionState(ChangeRequestState.ACCEPTED.getKey());
							changerequestDTO.setTimestampRequest(new Date());
							changerequestDTO.setTimestampDecision(new Date());
							
							projectService.setChecked(ProjectState.CHANGE_REQUEST_ACCEPTED.getKey(), changerequestDTO.getProjectByProjectOld().getId(),
									appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
							appDTO.getProject().setProjectstatus(ProjectState.CHANGE_REQUEST_ACCEPTED.getKey());
			
							changerequestDTO.setProjectByProjectNew(copyService.copyProject(changerequestDTO.getProjectByProjectOld().getId(), userSession.getUser(), userSession.getUserId(), userSession.getLanguage(), null));
							if (changerequestDTO.getProjectByProjectNew() == null){
								projectService.setChecked(ProjectState.CHANGE_REQUEST.getKey(), changerequestDTO.getProjectByProjectOld().getId(),
										changerequestDTO.getProjectByProjectOld().getTitle(), userSession.getUser(), userSession.getUserId());
								appDTO.getProject().setProjectstatus(ProjectState.CHANGE_REQUEST.getKey());
								EMSUtil.showInfoMessage(uiConfig.getValue("application.form.changerequest.changeRequestSuccessfulButCouldNotSetInProgress.label"));
								return;
							}
							// A second save stores the acceptance fields and the link to the new
							// project.
							projectService.saveChangeRequest(changerequestDTO);
							
							// Only the copy is set to CHANGE_REQUEST_IN_PROCESS; the old project
							// keeps the accepted state.
							projectService.setChecked(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey(), changerequestDTO.getProjectByProjectNew().getId(),
									changerequestDTO.getProjectByProjectNew().getTitle(), userSession.getUser(), userSession.getUserId());
						}catch (Exception e){
							// Caught here; officer notification and the success message are
							// skipped.
							EMSUtil.showErrorMessage("change request failed.label");
							LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
							// The status is rolled back only when no copy was made; once a copy
							// exists, the statuses set so far stay unchanged.
							if (changerequestDTO.getProjectByProjectNew() == null){
								projectService.setChecked(ProjectState.CHANGE_REQUEST.getKey(), appDTO.getProject().getId(),
										appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
								appDTO.getProject().setProjectstatus(ProjectState.CHANGE_REQUEST.getKey());
							}
							return;
						}
					} else {
						// set the project to the change request state
						projectService.setChecked(
								ProjectState.CHANGE_REQUEST.getKey(), appDTO.getProject().getId(),
								appDTO.getProject().getTitle(), userSession.getName(), currentUser());
						// Updates the local DTO to match the stored status so the page shows it
						// without reloading.
						appDTO.getProject().setProjectstatus(ProjectState.CHANGE_REQUEST.getKey());
					}

					// notify application officer(s)
					Set<Integer> officerIds = appDTO.getProject().getOfficerIds();
					// if assigned officer exists, send him the mr-message
					if (officerIds.size()> 0) {
						// send mr message to assigned officer
						this.autoMessageHelper.sendMrRequested(userSession.getUserId(),
								officerIds, appDTO.getProject().getId(), null,
								null);
					} else {
						// else send mr message to the JS message receivers
						officerIds = projectService.getJSMessageReceivers();
						// If there are no receivers either, no message is sent but the success
						// message still shows.
						if (officerIds.size()> 0) {
							this.autoMessageHelper.sendMrSubmitted(userSession.getUserId(),
									officerIds, appDTO.getProject().getId(), null,
									null);
						}
					}

					// Reached by both role paths unless the accept block returned early.
					EMSUtil.showInfoMessage(uiConfig.getValue("application.form.changerequest.changeRequestSuccessful.label"));
				} else {
					// at least one category has to be selected
					EMSUtil.showInfoMessage(uiConfig.getValue("application.form.changerequest.pleaseSelectAtLeastOneCategory.label"));
				}
			} catch (Exception e) {
				// Any exception outside the accept block ends here, including from the first save
				// or from notifications.
				EMSUtil.showErrorMessage(uiConfig.getValue("application.form.changerequest.changeRequestFailed.label"));
			}
		}
	}

	/**
	 * A non-numeric key or an unknown id gives ""; e.g. "7" gives the label of category 7. It
	 * reads appDTO from the flow scope itself rather than the field.
	 */
	public String findCC(String key) {
		Integer id;
		try {
			id = Integer.parseInt(key);
		} catch (Exception e) {
			return "";
		}
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		for (ChangecategoryDTO item : appDTO.getChangeCategories()) {
			if (item.getId().equals(id))
				return item.getLabel();
		}
		return "";
	}

	private int currentUser() {
		return userSession.getUserId();
	}

	private void getAppDTO() {
		appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
	}

	/*
	 * getter and setter
	 */

	public boolean isOpenDialog() {
		return openDialog;
	}

	public void setOpenDialog(boolean openDialog) {
		this.openDialog = openDialog;
	}

	public ChangerequestDTO getChangerequestDTO() {
		return changerequestDTO;
	}

	public void setChangerequestDTO(ChangerequestDTO changerequestDTO) {
		this.changerequestDTO = changerequestDTO;
	}
}
