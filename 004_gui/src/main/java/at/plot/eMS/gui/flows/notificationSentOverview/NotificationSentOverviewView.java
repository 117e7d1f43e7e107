/*
 * Backs a view-scoped page that lists sent decision letters for phase 1 and phase 2, fetched once
 * per view by init. Selecting a letter keeps its HTML, step flag, DTO and project id for a dialog,
 * and exitDialog clears only the HTML. createPdf renders a letter into the downloadable content
 * held in file. The two resend methods render the letter to a PDF attachment once, then send it to
 * the project's applicant and a copy to the session user. resendNotificationMessage sends through
 * the consumer service, while resendNotificationMail sends directly through sendMail.
 */
package at.plot.eMS.gui.flows.notificationSentOverview;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.enums.DecisionLetterTypes;
import at.plot.eMS.commons.enums.NotificationTypes;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.activemq.IConsumerService;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.ISendMailService;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.primefaces.event.CloseEvent;
import org.primefaces.model.StreamedContent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component("notificationSentOverviewView")
public class NotificationSentOverviewView {

   
    @Autowired
    private IProjectService projectService;
   
    @Autowired
    private IUiConfig uiConfig;

    @Autowired
    private IPrintPdfService     printPdfService;
    @Autowired
    private IDataCache           dataCache;
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
    @Autowired
	private IConsumerService consumerService;
    @Autowired
	private ISendMailService sendMailService;
    @Autowired
	private IUserSession userSession;
    
	 /**
	  * Keeps init idempotent, so repeated calls within one view never refetch the letter lists.
	  */
	 private Boolean initialized = false;
	 
	 private List<DecisionLetterDTO> decisionLettersPhase1;
	 private List<DecisionLetterDTO> decisionLettersPhase2;
	 
	 private String htmlInput;	 
	 private Boolean selectedStep1;
	 /**
	  * Holds the selected letter's project id, not an id of the letter itself.
	  */
	 private Integer selectedNotification;
	 private DecisionLetterDTO selectedNotificationDTO;
	 private StreamedContent file;
	 

  
	public void init() {
		if(this.initialized) return;
		
		loadDecisionLetters();	
		initialized = true;
	
	}
	
	/**
	 * Dereferences the notification and its project, so both must be non-null; the HTML is copied
	 * into htmlInput so the dialog can edit it apart from the DTO.
	 */
	public void selectNotification(DecisionLetterDTO notification, Boolean step1) {
		 	 htmlInput = notification.getHtmlcontent();
		 	 selectedStep1 = step1;
		 	 selectedNotificationDTO  = notification ;
		 	 selectedNotification = notification.getProject().getId();
		 	 
	}
	/**
	 * Returns a fresh DTO on each call, so callers may change it freely; the applicant must be
	 * non-null because its id and username are read.
	 */
	public PrintPdfDTO createPrintPdfDTO(ProjectDTO project, UserDTO applicant ) {
		
		PrintPdfDTO printPdfDTO = new PrintPdfDTO();
		printPdfDTO.setProject(project);
        printPdfDTO.setUserId(applicant.getId());
        printPdfDTO.setUsername(applicant.getUsername()); 
        return printPdfDTO;
	}
	
	public void createPdf(ProjectDTO project, DecisionLetterDTO decisionLetter) {
		
		// Clearing file on a null project keeps a previous letter's PDF from being offered for
		// download.
		if(project == null) {
			file = null;
			return;
		}
		
		UserDTO applicant = projectService.getApplicantForProject(project.getId());
		  // Without an applicant no PDF is built; the error shows the project's projectid, and
		  // file is cleared for the same reason as above.
		  if (applicant == null) {
	            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("application.notifications.noApplicantDefined.label")+" Phase1 - " + "Project-ID: "+project.getProjectid(), uiConfig.getValue("application.notifications.noApplicantDefined.label")+" Phase1 - "+" Project-ID: "+project.getProjectid()));
	            file = null;
	            return;
	        }
		  
			// Only the STEP1 key maps to the phase-1 type; any other step value maps to phase 2;
			// getStep() is dereferenced, so it must be set.
			String notificationType = decisionLetter.getStep().equals(DecisionLetterTypes.STEP1.getKey())? NotificationTypes.DECISION_PHASE1.getType() : NotificationTypes.DECISION_PHASE2.getType();
			String decision = "";
			
			// Any status other than REJECTED or REJECTED_PHASE1 gives "Approved"; for example,
			// REJECTED_PHASE1 fails the first test and takes the second branch, giving "Rejected".
			if(!project.getProjectstatus().equals(ProjectState.REJECTED.getKey()) && !project.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
        		decision = "Approved";
        		
        	} else if(project.getProjectstatus().equals(ProjectState.REJECTED.getKey()) || project.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
        		decision = "Rejected";       	
        	}

        	PrintPdfDTO printDTO = createPrintPdfDTO(project, applicant);
			// The PDF file name comes from a UI label, so every notification download gets that
			// same configured name.
			file = printPdfService.getNotificationPdf(printDTO, notificationType, decision, decisionLetter.getHtmlcontent(), uiConfig.getValue("application.notifications.pdfName.notification.label"));
		
		
		
	}

	/**
	 * A letter without a project or a project id cannot be resent; the user sees the resend-failed
	 * label instead of an exception.
	 */
	public void resendNotificationMessage(DecisionLetterDTO notification) {
		 if(notification == null || notification.getProject() == null || notification.getProject().getId() == null) {
			 EMSUtil.showErrorMessage(uiConfig.getValue("application.notifications.table.resendmessage.resendFailed.label"));
			 return;
		 }
		 
		 ProjectDTO project = notification.getProject();
		 UserDTO applicant = projectService.getApplicantForProject(project.getId());
		 String decision = "";
       	 // Same decision rule as createPdf: only the two rejected statuses give "Rejected".
       	 if(!project.getProjectstatus().equals(ProjectState.REJECTED.getKey()) && !project.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
       		decision = "Approved";
    		 
    	 } else if(project.getProjectstatus().equals(ProjectState.REJECTED.getKey()) || project.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
    		 decision = "Rejected";
    	 } else {
    		 EMSUtil.showErrorMessage(uiConfig.getValue("application.notifications.table.resendmessage.resendFailed.label"));
    		 return;
    	 }
				 
		// The applicant lookup runs before the decision, but its result is checked only after the
		// decision is known; a missing applicant aborts before any PDF is rendered.
		if (applicant == null) {
			EMSUtil.showErrorMessage(uiConfig.getValue("application.notifications.table.resendmessage.resendFailed.label"));
			return;
		}
		String notificationType = notification.getStep().equals(DecisionLetterTypes.STEP1.getKey())? NotificationTypes.DECISION_PHASE1.getType() : NotificationTypes.DECISION_PHASE2.getType();
		PrintPdfDTO printDTO = createPrintPdfDTO(project, applicant);
		// The attachment is rendered once and its path is reused for both sends below.
		String attachmentPath = printPdfService.printNotificationToPdf(printDTO, notificationType, decision, notification.getHtmlcontent());
		consumerService.sendNotificationMail(printDTO, attachmentPath, project.getProjectstatus());
		
       // CC Email
		printDTO.setUserId(userSession.getUserId());
        printDTO.setUsername(userSession.getUser());
        consumerService.sendNotificationMail(printDTO, attachmentPath, project.getProjectstatus()); 
        
        // Success is reported only after both sends return without throwing.
        EMSUtil.showInfoMessage(uiConfig.getValue("application.notifications.table.resendmessage.resendSuccessful.label"));     
	 }
	
	   /* Sends the mails directly instead of via the consumer service */
	public void resendNotificationMail(DecisionLetterDTO notification) {
		 // Guards, decision rule and type selection match resendNotificationMessage; the
		 // recipients differ, being the applicant's email and then the session user's email.
		 if(notification == null || notification.getProject() == null || notification.getProject().getId() == null) {
			 EMSUtil.showErrorMessage(uiConfig.getValue("application.notifications.table.resendmessage.resendFailed.label"));
			 return;
		 }
		 
		 ProjectDTO project = notification.getProject();
		 UserDTO applicant = projectService.getApplicantForProject(project.getId());
		 String decision = "";
       	 if(!project.getProjectstatus().equals(ProjectState.REJECTED.getKey()) && !project.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
       		decision = "Approved";
    		 
    	 } else if(project.getProjectstatus().equals(ProjectState.REJECTED.getKey()) || project.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
    		 decision = "Rejected";    		 
    	 } else {
    		 EMSUtil.showErrorMessage(uiConfig.getValue("application.notifications.table.resendmessage.resendFailed.label"));
    		 return;
    	 }
				 
		String notificationType = notification.getStep().equals(DecisionLetterTypes.STEP1.getKey())? NotificationTypes.DECISION_PHASE1.getType() : NotificationTypes.DECISION_PHASE2.getType();
		if (applicant == null) {
			EMSUtil.showErrorMessage(uiConfig.getValue("application.notifications.table.resendmessage.resendFailed.label"));
			return;
		}
		PrintPdfDTO printDTO = createPrintPdfDTO(project, applicant);
		String attachmentPath = printPdfService.printNotificationToPdf(printDTO, notificationType, decision, notification.getHtmlcontent());
		// Both mails carry the same attachment path and the same status-based subject and body.
		sendMail(applicant.getEmail(), project.getProjectstatus(), attachmentPath);
		
       // CC Email
		sendMail(userSession.getEmail(), project.getProjectstatus(), attachmentPath);
        
        EMSUtil.showInfoMessage(uiConfig.getValue("application.notifications.table.resendmessage.resendSuccessful.label"));     
	 }
	
	  
	
	/**
	 * Subject and body keys are built from the state, e.g. state S gives
	 * "info.mail.notification.S.email.title.label" and
	 * "info.mail.notification.S.email.text.label". The sender address is read from configuration
	 * key "mail.senderadress" on every call.
	 */
	public void sendMail(String address, String newState, String attachmentPath) {
        String sender =
                 commonsConfigurationFactoryBean.getConfiguration().getString("mail.senderadress");
         
         this.sendMailService.sendMail(sender,
        		 address,
        		 uiConfig.getValue(new StringBuilder()
                        .append("info.mail.notification.")
                        .append(newState).append(".email.title.label").toString()),
                  uiConfig.getValue(new StringBuilder()
                        .append("info.mail.notification.")
                        .append(newState).append(".email.text.label").toString()),
                  attachmentPath);
    }

    /**
     * Prefixes the id with the cached programme's project id prefix, e.g. prefix "P" and id 12
     * give "P12"; a null id is appended as the text "null".
     */
    public String getProjectIdPrefix(Integer projectId) {
        return new StringBuilder().append(dataCache.getProgramme().getProjectidPrefix()).append(projectId)
              .toString();
      }
    
    /**
     * Only the dialog HTML is reset; the selected DTO, step flag and project id keep their values
     * until the next selection.
     */
    public void exitDialog(CloseEvent event) {
    	
    	 htmlInput = null;
    }
   
    /**
     * The two calls use the literal keys "step1" and "step2"; each list stays null until init
     * runs.
     */
    private void loadDecisionLetters() {
    	decisionLettersPhase1 = projectService.getDecisionLettersForSendOverview("step1");
    	decisionLettersPhase2 = projectService.getDecisionLettersForSendOverview("step2");
    	
    }

	public List<DecisionLetterDTO> getDecisionLettersPhase1() {
		return decisionLettersPhase1;
	}

	public void setDecisionLettersPhase1(List<DecisionLetterDTO> decisionLettersPhase1) {
		this.decisionLettersPhase1 = decisionLettersPhase1;
	}

	public List<DecisionLetterDTO> getDecisionLettersPhase2() {
		return decisionLettersPhase2;
	}

	public void setDecisionLettersPhase2(List<DecisionLetterDTO> decisionLettersPhase2) {
		this.decisionLettersPhase2 = decisionLettersPhase2;
	}

	public String getHtmlInput() {
		return htmlInput;
	}

	public void setHtmlInput(String htmlInput) {
		this.htmlInput = htmlInput;
	}

	public Boolean getSelectedStep1() {
		return selectedStep1;
	}

	public void setSelectedStep1(Boolean selectedStep1) {
		this.selectedStep1 = selectedStep1;
	}

	public Integer getSelectedNotification() {
		return selectedNotification;
	}

	public void setSelectedNotification(Integer selectedNotification) {
		this.selectedNotification = selectedNotification;
	}

	public DecisionLetterDTO getSelectedNotificationDTO() {
		return selectedNotificationDTO;
	}

	/**
	 * Writes the given HTML into the stored DTO before returning it, so edits reach the shared
	 * object. A letter must have been selected first, or this throws a NullPointerException.
	 */
	public DecisionLetterDTO getSelectedNotificationDTO(String html) {
		selectedNotificationDTO.setHtmlcontent(html);
		return selectedNotificationDTO;
	}
	
	public void setSelectedNotificationDTO(DecisionLetterDTO selectedNotificationDTO) {
		this.selectedNotificationDTO = selectedNotificationDTO;
	}

	public StreamedContent getFile() {
		return file;
	}

	public void setFile(StreamedContent file) {
		this.file = file;
	}

	
}
