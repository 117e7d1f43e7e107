/*
 * Backs a view-scoped page for reviewing, editing, approving and sending decision letters, split
 * into a phase 1 and a phase 2 list. init loads every overview letter once, partitions it by step
 * into two maps keyed by project id, and fetches the matching projects for the two tables.
 * selectNotification records the chosen project, its phase and its letter; saveNotification and
 * exitDialog then act on that shared selection, so selectNotification must run first.
 * sendSelectedNotifications renders a PDF per selected letter, mails it to the applicant and the
 * session user, marks the letters sent, and reloads everything; createPdf builds a single
 * downloadable PDF.
 */
package at.plot.eMS.gui.flows.notificationOverview;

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
import at.plot.eMS.services.interfaces.IUserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.primefaces.event.CloseEvent;
import org.primefaces.model.StreamedContent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("notificationOverviewView")
public class NotificationOverviewView {

  @Autowired private IProjectService projectService;

  @Autowired private IUserSession userSession;

  @Autowired private IUiConfig uiConfig;

  @Autowired private IDataCache dataCache;

  @Autowired private IConsumerService consumerService;

  @Autowired private IPrintPdfService printPdfService;

  @Autowired private ISendMailService sendMailService;

  @Autowired private IUserService userService;

  @Autowired private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

  /**
   * Guards init so that repeated calls within the same view scope do not reload the letters or
   * repeat the info message.
   */
  private Boolean initialized = false;

  /**
   * Letters whose step equals the STEP1 key, keyed by project id; rebuilt from scratch on every
   * load.
   */
  private Map<Integer, DecisionLetterDTO> decisionLettersPhase1;

  /**
   * Every letter whose step is not the STEP1 key lands here, so any other step value counts as
   * phase 2.
   */
  private Map<Integer, DecisionLetterDTO> decisionLettersPhase2;

  private List<ProjectDTO> projectsPhase1;

  private List<ProjectDTO> projectsPhase2;

  /**
   * Rows the user ticked in the phase 1 table; sendPhase1 walks this list, so it must be non-null
   * before sending.
   */
  private List<ProjectDTO> selectedNotificationsPhase1;

  private List<ProjectDTO> selectedNotificationsPhase2;

  /**
   * Editable HTML of the selected letter; it is copied into the cached letter only by
   * saveNotification.
   */
  private String htmlInput;

  /**
   * Phase of the current selection, set by selectNotification and read by getProject and
   * saveNotification.
   */
  private Boolean selectedStep1;

  /**
   * Project id of the current selection, used as the key into the phase map chosen by
   * selectedStep1.
   */
  private Integer selectedNotification;

  private DecisionLetterDTO selectedNotificationDTO;

  /**
   * PDF produced by createPdf for download; reset to null when no PDF can be built.
   */
  private StreamedContent file;

  public void init() {
    if (initialized) {
      return;
    }
    loadDecisionLetters();
    initialized = true;
  }

  /**
   * A letter's project id goes into both the map and the id list, so two letters for one project
   * and step leave one map entry but the id twice in the list, e.g. ids [7, 7] with one entry for
   * key 7. Each call replaces both maps and both project lists and adds an info message, which is
   * why save and send can call it to refresh the page.
   */
  private void loadDecisionLetters() {
    List<DecisionLetterDTO> decisionLetters = projectService.getDecisionLettersForOverview();
    List<Integer> phase1ProjectIds = new ArrayList<>();
    List<Integer> phase2ProjectIds = new ArrayList<>();
    decisionLettersPhase1 = new HashMap<>();
    decisionLettersPhase2 = new HashMap<>();
    for (DecisionLetterDTO decisionLetter : decisionLetters) {
      if (decisionLetter.getStep().equals(DecisionLetterTypes.STEP1.getKey())) {
        decisionLettersPhase1.put(decisionLetter.getProject().getId(), decisionLetter);
        phase1ProjectIds.add(decisionLetter.getProject().getId());
      } else {
        decisionLettersPhase2.put(decisionLetter.getProject().getId(), decisionLetter);
        phase2ProjectIds.add(decisionLetter.getProject().getId());
      }
    }
    // Each project query gets its own copy of the id list.
    projectsPhase1 = projectService.getProjectsForNotificationOverview(new ArrayList<>(phase1ProjectIds));
    projectsPhase2 = projectService.getProjectsForNotificationOverview(new ArrayList<>(phase2ProjectIds));
    FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
            uiConfig.getValue("application.notifications.notificationsLoaded.label"),
            uiConfig.getValue("application.notifications.notificationsLoaded.label")));
  }

  /**
   * Searches phase 1 first only when the current selection is phase 1, then phase 2, then phase 1,
   * returning the first project whose id matches or null when none does; selectedStep1 must
   * already be set.
   */
  public ProjectDTO getProject(Integer projectId) {
    if (selectedStep1) {
      for (ProjectDTO projectDTO : projectsPhase1) {
        if (projectDTO.getId().equals(projectId)) {
          return projectDTO;
        }
      }
    }
    for (ProjectDTO projectDTO : projectsPhase2) {
      if (projectDTO.getId().equals(projectId)) {
        return projectDTO;
      }
    }
    for (ProjectDTO projectDTO : projectsPhase1) {
      if (projectDTO.getId().equals(projectId)) {
        return projectDTO;
      }
    }

    return null;
  }

  /**
   * selectedStep1 is assigned before getProject is called so the lookup prefers the list of the
   * chosen phase. The cached letter itself is given the full project from the overview list, so
   * later saves and renders of this letter carry that project.
   */
  public void selectNotification(final Integer projectId, final Boolean step1) {
    if (step1) {
      htmlInput = decisionLettersPhase1.get(projectId).getHtmlcontent();
      selectedStep1 = true;
      selectedNotificationDTO = decisionLettersPhase1.get(projectId);
      selectedNotificationDTO.setProject(getProject(projectId));
    } else {
      htmlInput = decisionLettersPhase2.get(projectId).getHtmlcontent();
      selectedStep1 = false;
      selectedNotificationDTO = decisionLettersPhase2.get(projectId);
      selectedNotificationDTO.setProject(getProject(projectId));
    }
    selectedNotification = projectId;
  }

  /**
   * Uses selectedStep1 and selectedNotification from the last selectNotification call to find the
   * letter, writes the edited HTML into it, persists it as a one-element list, then reloads so
   * both tables show the stored state.
   */
  public void saveNotification() {
    DecisionLetterDTO decisionLetter = selectedStep1 ? decisionLettersPhase1.get(selectedNotification) : decisionLettersPhase2.get(selectedNotification);
    decisionLetter.setHtmlcontent(htmlInput);
    if (selectedStep1) {
      decisionLettersPhase1.put(selectedNotification, decisionLetter);
    } else {
      decisionLettersPhase2.put(selectedNotification, decisionLetter);
    }
    projectService.saveDecisionLetters(new ArrayList<>(Arrays.asList(decisionLetter)));
    FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
            uiConfig.getValue("application.notifications.notificationSaved.label"),
            uiConfig.getValue("application.notifications.notificationSaved.label")));
    loadDecisionLetters();
  }

  /**
   * Drops the edited HTML when the dialog closes; the cached letter keeps its previous content
   * because only saveNotification copies htmlInput into it.
   */
  public void exitDialog(final CloseEvent event) {
    htmlInput = null;
  }

  /**
   * Phase 1 letters are sent before phase 2, and the reload at the end replaces the maps and
   * project lists with fresh data.
   */
  public void sendSelectedNotifications() {
    sendPhase1();
    sendPhase2();
    FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
            uiConfig.getValue("application.notifications.notificationsSubmitted.label"),
            uiConfig.getValue("application.notifications.notificationsSubmitted.label")));
    loadDecisionLetters();
  }

  /**
   * Projects without an applicant get an error message and are skipped, so their letters are
   * neither marked sent nor saved. The sent flags of the other letters are persisted in one batch
   * after the loop ends.
   */
  public void sendPhase1() {
    List<DecisionLetterDTO> lettersToSend = new ArrayList<>();
    for (ProjectDTO project : selectedNotificationsPhase1) {
      UserDTO applicant = projectService.getApplicantForProject(project.getId());
      if (applicant == null) {
        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                uiConfig.getValue("application.notifications.noApplicantDefined.label") + " Phase1 - Project-ID: " + project.getProjectid(),
                uiConfig.getValue("application.notifications.noApplicantDefined.label") + " Phase1 -  Project-ID: " + project.getProjectid()));
        continue;
      }
      DecisionLetterDTO decisionLetter = decisionLettersPhase1.get(project.getId());
      decisionLetter.setSent(true);
      lettersToSend.add(decisionLetter);
      String decision = "";
      // Any status other than REJECTED or REJECTED_PHASE1 counts as approved; e.g. a
      // REJECTED_PHASE1 project yields "Rejected".
      if (!project.getProjectstatus().equals(ProjectState.REJECTED.getKey()) && !project.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
        decision = "Approved";
      } else {
        if (!project.getProjectstatus().equals(ProjectState.REJECTED.getKey()) && !project.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
          return;
        }
        decision = "Rejected";
      }
      // The notification type follows the letter's own step, not the list it came from.
      final String notificationType = decisionLetter.getStep().equals(DecisionLetterTypes.STEP1.getKey()) ? NotificationTypes.DECISION_PHASE1.getType() : NotificationTypes.DECISION_PHASE2.getType();
      final PrintPdfDTO printDTO = createPrintPdfDTO(project, applicant);
      // The PDF is rendered once and its path is reused for both recipients below.
      String attachmentPath = printPdfService.printNotificationToPdf(printDTO, notificationType, decision, decisionLetter.getHtmlcontent());
      consumerService.sendNotificationMail(printDTO, attachmentPath, project.getProjectstatus());
      sendMail(applicant.getEmail(), project.getProjectstatus(), attachmentPath);
      // The same print DTO is retargeted from the applicant to the logged-in user before the
      // second notification, so the order of these calls decides who each notification is
      // attributed to.
      printDTO.setUserId(userSession.getUserId());
      printDTO.setUsername(userSession.getUser());
      consumerService.sendNotificationMail(printDTO, attachmentPath, project.getProjectstatus());
      sendMail(userSession.getEmail(), project.getProjectstatus(), attachmentPath);
    }
    projectService.saveDecisionLetters(lettersToSend);
  }

  /**
   * Walks the phase 2 selection and looks letters up in the phase 2 map; otherwise it follows the
   * same steps and decision rule as sendPhase1.
   */
  public void sendPhase2() {
    List<DecisionLetterDTO> lettersToSend = new ArrayList<>();
    for (ProjectDTO project : selectedNotificationsPhase2) {
      UserDTO applicant = projectService.getApplicantForProject(project.getId());
      if (applicant == null) {
        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                uiConfig.getValue("application.notifications.noApplicantDefined.label") + " Phase2 -  Project-ID: " + project.getProjectid(),
                uiConfig.getValue("application.notifications.noApplicantDefined.label") + " Phase2 -  Project-ID: " + project.getProjectid()));
        continue;
      }
      DecisionLetterDTO decisionLetter = decisionLettersPhase2.get(project.getId());
      decisionLetter.setSent(true);
      lettersToSend.add(decisionLetter);
      String decision = "";
      if (!project.getProjectstatus().equals(ProjectState.REJECTED.getKey()) && !project.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
        decision = "Approved";
      } else {
        if (!project.getProjectstatus().equals(ProjectState.REJECTED.getKey()) && !project.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
          return;
        }
        decision = "Rejected";
      }
      final String notificationType = decisionLetter.getStep().equals(DecisionLetterTypes.STEP1.getKey()) ? NotificationTypes.DECISION_PHASE1.getType() : NotificationTypes.DECISION_PHASE2.getType();
      final PrintPdfDTO printDTO = createPrintPdfDTO(project, applicant);
      String attachmentPath = printPdfService.printNotificationToPdf(printDTO, notificationType, decision, decisionLetter.getHtmlcontent());
      consumerService.sendNotificationMail(printDTO, attachmentPath, project.getProjectstatus());
      sendMail(applicant.getEmail(), project.getProjectstatus(), attachmentPath);
      printDTO.setUserId(userSession.getUserId());
      printDTO.setUsername(userSession.getUser());
      consumerService.sendNotificationMail(printDTO, attachmentPath, project.getProjectstatus());
      sendMail(userSession.getEmail(), project.getProjectstatus(), attachmentPath);
    }
    projectService.saveDecisionLetters(lettersToSend);
  }

  /**
   * The sender address comes from the mail.senderadress configuration entry, and subject and body
   * are label keys built from the project status, e.g. status S gives
   * info.mail.notification.S.email.title.label and ...S.email.text.label.
   */
  public void sendMail(final String address, final String newState, final String attachmentPath) {
    String sender = commonsConfigurationFactoryBean.getConfiguration().getString("mail.senderadress");
    sendMailService.sendMail(
            sender,
            address,
            uiConfig.getValue("info.mail.notification." + newState + ".email.title.label"),
            uiConfig.getValue("info.mail.notification." + newState + ".email.text.label"),
            attachmentPath
    );
  }

  /**
   * Starts with the applicant as user id and username; sendPhase1 and sendPhase2 overwrite both
   * with the session user for the second mailing.
   */
  public PrintPdfDTO createPrintPdfDTO(ProjectDTO project, UserDTO applicant) {
    final PrintPdfDTO printPdfDTO = new PrintPdfDTO();
    printPdfDTO.setProject(project);
    printPdfDTO.setUserId(applicant.getId());
    printPdfDTO.setUsername(applicant.getUsername());
    return printPdfDTO;
  }

  /**
   * Leaves file null when the project is null or has no applicant, so a download then gets no
   * content. Otherwise it uses the same decision rule and step-based notification type as sending,
   * but returns the PDF as streamed content named by the pdfName label instead of mailing it.
   */
  public void createPdf(ProjectDTO project, DecisionLetterDTO decisionLetter) {
    if (project == null) {
      file = null;
      return;
    }
    UserDTO applicant = projectService.getApplicantForProject(project.getId());
    if (applicant == null) {
      FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
              uiConfig.getValue("application.notifications.noApplicantDefined.label") + " Phase1 - Project-ID: " + project.getProjectid(),
              uiConfig.getValue("application.notifications.noApplicantDefined.label") + " Phase1 -  Project-ID: " + project.getProjectid()));
      file = null;
      return;
    }
    final String notificationType = decisionLetter.getStep().equals(DecisionLetterTypes.STEP1.getKey()) ? NotificationTypes.DECISION_PHASE1.getType() : NotificationTypes.DECISION_PHASE2.getType();
    String decision = "";
    if (!project.getProjectstatus().equals(ProjectState.REJECTED.getKey()) && !project.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
      decision = "Approved";
    } else if (project.getProjectstatus().equals(ProjectState.REJECTED.getKey()) || project.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
      decision = "Rejected";
    }
    final PrintPdfDTO printDTO = createPrintPdfDTO(project, applicant);
    file = printPdfService.getNotificationPdf(printDTO, notificationType, decision, decisionLetter.getHtmlcontent(),
            uiConfig.getValue("application.notifications.pdfName.notification.label"));
  }

  /**
   * True only when the container reports the current user in the APPROVE_NOTIFICATION role.
   */
  public boolean isApproveAble() {
    if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("APPROVE_NOTIFICATION")) {
      return true;
    }
    return false;
  }

  /**
   * Clears the approval flag and persists the single letter; a null letter shows an error message
   * instead.
   */
  public void disapprove(final DecisionLetterDTO decisionLetterDTO) {
    if (decisionLetterDTO != null) {
      decisionLetterDTO.setApproved(false);
      projectService.saveDecisionLetter(decisionLetterDTO);
    } else {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.notifications.notAbleToSaveNotification.label"));
    }
  }

  /**
   * Sets the approval flag and persists the single letter; a null letter shows an error message
   * instead.
   */
  public void approve(final DecisionLetterDTO decisionLetterDTO) {
    if (decisionLetterDTO != null) {
      decisionLetterDTO.setApproved(true);
      projectService.saveDecisionLetter(decisionLetterDTO);
    } else {
      EMSUtil.showErrorMessage(uiConfig.getValue("application.notifications.notAbleToSaveNotification.label"));
    }
  }

  /**
   * Prepends the programme's prefix from the data cache, e.g. prefix P and id 12 give P12.
   */
  public String getProjectIdPrefix(Integer projectId) {
    return dataCache.getProgramme().getProjectidPrefix() + projectId;
  }

  public void handleRowSelect(Integer projectId) {
  }

  public List<ProjectDTO> getProjectsPhase1() {
    return projectsPhase1;
  }

  public void setProjectsPhase1(List<ProjectDTO> projectsPhase1) {
    this.projectsPhase1 = projectsPhase1;
  }

  public List<ProjectDTO> getProjectsPhase2() {
    return projectsPhase2;
  }

  public void setProjectsPhase2(List<ProjectDTO> projectsPhase2) {
    this.projectsPhase2 = projectsPhase2;
  }

  public List<ProjectDTO> getSelectedNotificationsPhase1() {
    return selectedNotificationsPhase1;
  }

  public void setSelectedNotificationsPhase1(List<ProjectDTO> selectedNotificationsPhase1) {
    this.selectedNotificationsPhase1 = selectedNotificationsPhase1;
  }

  public List<ProjectDTO> getSelectedNotificationsPhase2() {
    return selectedNotificationsPhase2;
  }

  public void setSelectedNotificationsPhase2(List<ProjectDTO> selectedNotificationsPhase2) {
    this.selectedNotificationsPhase2 = selectedNotificationsPhase2;
  }

  public String getHtmlInput() {
    return htmlInput;
  }

  public void setHtmlInput(String htmlInput) {
    this.htmlInput = htmlInput;
  }

  public Map<Integer, DecisionLetterDTO> getDecisionLettersPhase1() {
    return decisionLettersPhase1;
  }

  public void setDecisionLettersPhase1(Map<Integer, DecisionLetterDTO> decisionLettersPhase1) {
    this.decisionLettersPhase1 = decisionLettersPhase1;
  }

  public Map<Integer, DecisionLetterDTO> getDecisionLettersPhase2() {
    return decisionLettersPhase2;
  }

  public void setDecisionLettersPhase2(Map<Integer, DecisionLetterDTO> decisionLettersPhase2) {
    this.decisionLettersPhase2 = decisionLettersPhase2;
  }

  public DecisionLetterDTO getSelectedNotificationDTO() {
    return selectedNotificationDTO;
  }

  /**
   * Writes the given HTML into the selected letter before returning it, so selectNotification must
   * have run or there is no letter to update.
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
