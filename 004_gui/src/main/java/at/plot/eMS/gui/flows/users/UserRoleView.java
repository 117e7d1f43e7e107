/*
 * A session-scoped Spring bean backing the user and role administration screens and the logged-in
 * user's own profile form. It lazily loads the role and user lists from the user service into
 * fields, and it keeps the current role and user selections as objects resolved against those
 * cached lists. Actions validate the selection, delegate the actual work to the user, project and
 * register services, and write an audit entry through the project service; navigation methods
 * return outcome strings, where an empty or null result keeps the current view. Order matters:
 * getRoleDtos must fill the role cache before setSelectedRoleId can resolve an id, and
 * fillPrivilegeLists must run before the privilege saves because it sets rId. Calling reset clears
 * both caches, so the next getter call reloads them.
 */
package at.plot.eMS.gui.flows.users;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.UserprivilegeDTO;
import at.plot.eMS.commons.dto.composite.ApplicationOverviewDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.dto.RoleDto;
import at.plot.eMS.services.dto.UserDto;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IRegisterService;
import at.plot.eMS.services.interfaces.ISendMailService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.TransferEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * One instance per HTTP session, so the cached lists, selections and flags carry over between
 * requests of the same session.
 */
@Component("userRoleView")
@Scope("session")
public class UserRoleView implements Serializable {

  private static final long serialVersionUID = -1136870107590668979L;

  /**
   * Mode codes sent to the user service to tell the add-privilege lists of a role apart from its
   * remove-privilege lists.
   */
  private static final Integer MODE_ADD = 1;

  private static final Integer MODE_REMOVE = 2;

  /**
   * Set by setSelectedRoleId and addRole, and cleared by reset; editRole and deleteRole refuse to
   * act while it is null.
   */
  private RoleDto selectedRoleDto;

  /**
   * Set by onRowSelect, setSelectedUserId, addUser and loadUserDto, and cleared by reset or by a
   * fresh load in getUserDtos.
   */
  private UserDto selectedUserDto;

  @Autowired
  private IUserService userService;

  @Autowired
  private IProjectService projectService;

  @Autowired
  private IRegisterService registerService;

  @Autowired
  private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

  @Autowired
  private ISendMailService sendMailService;

  @Autowired
  private IUserSession userSession;

  @Autowired
  private IDataCache dataCache;

  /**
   * A null value means the list is not loaded yet; getRoleDtos fills it on first use and reset
   * sets it back to null.
   */
  private List<RoleDto> roleDtos;

  /**
   * Unfiltered cache of all users, inactive ones included; the save and lock calls receive this
   * list, not the filtered one that getUserDtos returns.
   */
  private List<UserDto> userDtos;

  /**
   * Starts empty and is only filled by reset or by the setter.
   */
  private List<UserprivilegeDTO> allUserPrivileges;

  /**
   * Privileges of the role in rId, bound to the add side of the privilege editor and replaced by
   * fillPrivilegeLists.
   */
  private List<UserprivilegeDTO> selectedUserPrivAdd;

  private List<UserprivilegeDTO> selectedUserPrivRemove;

  /**
   * Id of the role whose privilege lists were last filled; the save methods write to this role,
   * even if selectedRoleDto has changed since.
   */
  private Integer rId;

  /**
   * Becomes true only in showProjectsOfUser; init, reset and every row selection turn it off
   * again.
   */
  private boolean showApplicationOverviews = false;

  /**
   * Defaults to true, so getUserDtos returns only users active at the current time until the view
   * turns the filter off.
   */
  private boolean onlyActiveUsers = true;

  /**
   * Navigation outcomes returned by the action methods.
   */
  private static final String ADD_USER_AS_ADMIN = "addUserAsAdmin";

  private static final String EDIT_USER_AS_ADMIN = "editUserAsAdmin";

  private static final String SAVE_USER = "saveUser";

  private static final String EDIT_ROLE = "editRole";

  private static final String SAVE_ROLE = "saveRole";

  @Autowired
  private IUiConfig uiConfig;

  /**
   * Constructor.
   */
  public UserRoleView() {
    super();
    // The privilege lists start empty, so their getters return non-null lists before
    // fillPrivilegeLists or reset has run.
    allUserPrivileges = new ArrayList<UserprivilegeDTO>();
    selectedUserPrivAdd = new ArrayList<UserprivilegeDTO>();
    selectedUserPrivRemove = new ArrayList<UserprivilegeDTO>();
  }

  /**
   * Guards init so that it only resets the overview flag on the first call in a session; later
   * calls return at once.
   */
  private boolean initialized = false;

  /**
   * Init method.
   */
  public void init() {
    if(initialized) {
      return;
    }
    initialized = true;
    showApplicationOverviews = false;
  }

  /**
   * Saves Add and remove privileges at the same time
   */
  public void saveRolePrivileges() {
    // Remove-privileges are saved before add-privileges, both for rId. Each save shows its own
    // messages and writes its own audit entry, so one call logs three entries.
    saveNewRemovePrivileges();
    saveNewAddPrivileges();
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
        "SAVE", "ROLE_PRIVILEGES");
  }

  /**
   * Saves the roles of the loaded users.
   */
  public void saveRoles() {
    // Saves the roles held in the cached full user list, whatever the active-user filter hides.
    userService.saveRoles(userDtos);
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
        "SAVE", "ROLES");
    EMSUtil.showInfoMessage("Successfully saved.");
  }

  /**
   * @return the RoleDtos
   */
  public List<RoleDto> getRoleDtos() {
    // The role list is loaded only once and then served from the cache until reset clears it.
    if (roleDtos != null) {
      return roleDtos;
    }
    roleDtos = userService.getRoleDtos();
    return roleDtos;
  }

  /**
   * @return the UserDtos
   */
  public List<UserDto> getUserDtos() {
    // A fresh load also drops the current selection, so a user picked before a reset is not
    // carried into the newly loaded list.
    if (userDtos == null) {
      userDtos = userService.getUserDtos();
      selectedUserDto = null;
    }
    // The filter is applied on each call against the current time while the cache stays
    // unfiltered, so toggling onlyActiveUsers needs no reload.
    if (onlyActiveUsers) {
      return userService.getUserDtos(userDtos, Utils.getNow());
    } else {
      return userDtos;
    }
  }

  /**
   * @param selectedUserDto the selectedUserDto to set
   */
  public void setSelectedUserDto(final UserDto selectedUserDto) {
    this.selectedUserDto = selectedUserDto;
  }

  /**
   * @return the available languages for the selected user
   */
  public List<String> getAvailableLangs() {
    return userService.getAvailableLangs(selectedUserDto);
  }

  /**
   * @return the selectedRoleId.
   */
  public Integer getSelectedRoleId() {
    if (selectedRoleDto == null) {
      return null;
    }
    return selectedRoleDto.getRole().getId();
  }

  /**
   * @param selectedRoleId the selectedRoleId to set
   */
  public void setSelectedRoleId(final Integer selectedRoleId) {
    // Null or non-positive ids are ignored and the previous selection is kept. The id is looked up
    // in the cached role list, and the role's lists are then sorted with the data cache's
    // role-user comparator.
    if (selectedRoleId != null && selectedRoleId > 0) {
      selectedRoleDto = userService.getRoleDto(roleDtos, selectedRoleId);
      if (selectedRoleDto != null) {
        selectedRoleDto.sortLists(dataCache.getRoleHasUserComparator());
      }
    }
  }

  /**
   * @param selectedUserId the selectedUserId to set
   */
  public void setSelectedUserId(final Integer selectedUserId) {
    // No guard here: whatever the service finds for the id in the cached list replaces the
    // selection.
    selectedUserDto = userService.getUserDto(userDtos, selectedUserId);
  }

  /**
   * @return the selectedUserId.
   */
  public Integer getSelectedUserId() {
    if (selectedUserDto == null) {
      return null;
    }
    return selectedUserDto.getUser().getId();
  }

  /**
   * @return the selectedRoleDto
   */
  public RoleDto getSelectedRoleDto() {
    return selectedRoleDto;
  }

  /**
   * @return the selectedUserDto
   */
  public UserDto getSelectedUserDto() {
    return selectedUserDto;
  }

  /**
   * @return the allUserPrivileges
   */
  public List<UserprivilegeDTO> getAllUserPrivileges() {
    return allUserPrivileges;
  }

  /**
   * @param allUserPrivileges the allUserPrivileges to set
   */
  public void setAllUserPrivileges(final List<UserprivilegeDTO> allUserPrivileges) {
    this.allUserPrivileges = allUserPrivileges;
  }

  /**
   * @return the selectedUserPrivAdd
   */
  public List<UserprivilegeDTO> getSelectedUserPrivAdd() {
    return selectedUserPrivAdd;
  }

  /**
   * @param selectedUserPrivAdd the selectedUserPrivAdd to set
   */
  public void setSelectedUserPrivAdd(final List<UserprivilegeDTO> selectedUserPrivAdd) {
    this.selectedUserPrivAdd = selectedUserPrivAdd;
  }

  /**
   * @return the selectedUserPrivRemove
   */
  public List<UserprivilegeDTO> getSelectedUserPrivRemove() {
    return selectedUserPrivRemove;
  }

  /**
   * @param selectedUserPrivRemove the selectedUserPrivRemove to set
   */
  public void setSelectedUserPrivRemove(final List<UserprivilegeDTO> selectedUserPrivRemove) {
    this.selectedUserPrivRemove = selectedUserPrivRemove;
  }

  /**
   * Fill add- and remove-privileg-lists for the selected role.
   */
  public void fillPrivilegeLists() {
    // Needs a selected role. It records that role's id in rId, which both save methods use later.
    rId = selectedRoleDto.getRole().getId();
    selectedUserPrivAdd = userService.getUserprivilegeDTOsByModeAndRole(rId, MODE_ADD);
    selectedUserPrivRemove = userService.getUserprivilegeDTOsByModeAndRole(rId, MODE_REMOVE);
  }

  /**
   * Save new privileges for mode=add.
   */
  public void saveNewAddPrivileges() {
    // The service returns the names of privileges that could not be saved because they are also in
    // the other mode. With ["A", "B", "C"] the loop builds "The privileges A, B, C can not be
    // saved...". With several conflicts the success note is shown as well; with exactly one, only
    // the conflict message appears.
    List<String> returnList = userService.saveNewPrivileges(this.selectedUserPrivAdd, rId, MODE_ADD);
    if (returnList.size() != 0) {
      String message = "";
      Integer i = 0;
      if (returnList.size() != 1) {
        message += "The privileges ";
        for (String item : returnList) {
          // Every name except the last is followed by ", " and the last by " ", so the fixed
          // ending continues the sentence.
          if (i < returnList.size() - 1) {
            message += item + ", ";
          } else {
            message += item + " ";
          }
          i++;
        }
        message += "can not be saved as add- and remove-privilege at the same time!";
        EMSUtil.showInfoMessage(message);
        EMSUtil.showInfoMessage("Add-Privileges successfully saved.");
      } else {
        message += "The Privilege " + returnList.get(0) + " can not be saved as add- and remove-privilege at the "
            + "same time!";
        EMSUtil.showInfoMessage(message);
      }
    } else {
      EMSUtil.showInfoMessage("Add-Privileges successfully saved.");
    }
    // The audit text uses the id of selectedRoleDto, not rId.
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
        "SAVE", "ADD-PRIVILEGES FOR ROLE " + selectedRoleDto.getRole().getId());
  }

  /**
   * Save new privileges for mode=remove.
   */
  public void saveNewRemovePrivileges() {
    // Mirrors saveNewAddPrivileges with MODE_REMOVE and the remove-privilege list, using the same
    // message rules.
    List<String> returnList = userService.saveNewPrivileges(this.selectedUserPrivRemove, rId, MODE_REMOVE);
    if (returnList.size() != 0) {
      String message = "";
      Integer i = 0;
      if (returnList.size() != 1) {
        message += "The privileges ";
        for (String item : returnList) {
          if (i < returnList.size() - 1) {
            message += item + ", ";
          } else {
            message += item + " ";
          }
          i++;
        }
        message += "can not be saved as add- and remove-privilege at the same time!";
        EMSUtil.showInfoMessage(message);
        EMSUtil.showInfoMessage("Remove-Privileges successfully saved.");
      } else {
        message += "The privilege " + returnList.get(0) + " can not be saved as add- and remove-privilege at the "
            + "same time!";
        EMSUtil.showInfoMessage(message);
      }
    } else {
      EMSUtil.showInfoMessage("Remove-Privileges successfully saved.");
    }
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
        "SAVE", "REMOVE-PRIVILEGES FOR ROLE " + selectedRoleDto.getRole().getId());
  }

  /**
   * On row select.
   *
   * @param event the event
   */
  public void onRowSelect(final SelectEvent event) {
    // Any row selection hides an open application overview.
    showApplicationOverviews = false;
    UserDto selUser = (UserDto) event.getObject();
    // The selection is matched by id against the cached list, so it points to the cached entry and
    // not to the event's object. If the id is missing or nothing matches, the previous selection
    // stays.
    if (selUser != null && selUser.getUser() != null && selUser.getUser().getId() != null) {
      for (UserDto item : userDtos) {
        if (selUser.getUser().getId().equals(item.getUser().getId())) {
          selectedUserDto = item;
          break;
        }
      }
    }
  }

  /**
   * Shows the projects of a user.
   */
  public void showProjectsOfUser() {
    // Does nothing when no user is selected.
    if (selectedUserDto == null) {
      return;
    }
    showApplicationOverviews = true;
    // Relies on a flow-scope variable named "appOverviewDTO" and writes the selected user's
    // application overview entries into it.
    ApplicationOverviewDTO appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");
    List<ApplicationOverviewEntryDTO> entries =
        projectService.getApplicationOverview(selectedUserDto.getUser().getId(), true, false);
    appOverviewDTO.setApplications(entries);
  }


  /**
   * Handle add transfer.
   *
   * @param event the event
   */
  public void onAddTransfer(final TransferEvent event) {
    // The transfer events come from PrimeFaces pick lists; the user service applies the moved
    // items.
    userService.updateAddPrivileges(event);
  }

  /**
   * Handle remove transfer.
   *
   * @param event the event
   */
  public void onRemoveTransfer(final TransferEvent event) {
    userService.updateRemovePrivileges(event);
  }

  /**
   * Handle role transfer.
   *
   * @param event the event
   */
  public void onRoleTransfer(final TransferEvent event) {
    userService.updateRoles(event);
  }

  /**
   * Edits the selected user.
   *
   * @return the view id
   */
  public String editUser() {
    final String msg = "Please select user first.";
    // An empty outcome keeps the current view and shows the error instead.
    if (selectedUserDto == null) {
      EMSUtil.showErrorMessage(msg, msg);
      return "";
    }
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
        "EDIT", "USER " + selectedUserDto.getUser().getId());

    return EDIT_USER_AS_ADMIN;
  }

  /**
   * Edits the selected role.
   *
   * @return the view id
   */
  public String editRole() {
    final String msg = "Please select role first.";
    if (selectedRoleDto == null) {
      EMSUtil.showErrorMessage(msg, msg);
      return "";
    }
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
        "EDIT", "ROLE " + selectedRoleDto.getRole().getId());

    return EDIT_ROLE;
  }

  /**
   * Creates a new user with the default role and authentication.
   *
   * @return the view id
   */
  public String addUser() {
    // The default role and authentication name come from the commons configuration. The new user
    // is only placed into the selection here; it is persisted by saveUser.
    String role = commonsConfigurationFactoryBean.getConfiguration("registration.defaultrole");
    String auth = commonsConfigurationFactoryBean.getConfiguration("registration.authenticationName");
    selectedUserDto = userService.getNewUserDto(role, auth);
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
        "ADD", "USER");
    return ADD_USER_AS_ADMIN;
  }

  /**
   * Creates a new role.
   *
   * @return the view id
   */
  public String addRole() {
    // Uses the same outcome as editRole, so a new role opens in the role editor.
    selectedRoleDto = userService.getNewRoleDto();
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
        "ADD", "ROLE");
    return EDIT_ROLE;
  }

  /**
   * Resets the user and roles tab.
   */
  public void reset() {
    // Nulling the caches makes the next getRoleDtos and getUserDtos calls reload them, while the
    // privilege list is reloaded right away.
    roleDtos = null;
    userDtos = null;
    selectedRoleDto = null;
    selectedUserDto = null;
    showApplicationOverviews = false;
    allUserPrivileges = userService.getUserprivilegeDTOs();
  }

  /**
   * Save user.
   *
   * @return the string
   */
  public String saveUser() {
    // The username is checked before the email, so only the first failing check shows a message. A
    // null outcome keeps the form open.
    if (!userService.checkUsernameUniqueness(selectedUserDto)) {
      final String msg = uiConfig.getValue("registration.userNameAlreadyTaken.label");
      EMSUtil.showErrorMessage(msg, msg);
      return null;
    }
    if (!userService.checkEmailUniqueness(selectedUserDto)) {
      final String msg = uiConfig.getValue("registration.emailAddressAlreadyTaken.label");
      EMSUtil.showErrorMessage(msg, msg);
      return null;
    }
    userService.saveUser(selectedUserDto, userDtos);
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
        "SAVE", "USER");
    EMSUtil.showInfoMessage("User saved");
    return SAVE_USER;
  }

  /**
   * Saves the user. called when a logged in user changes their profile.
   */
  public void saveUserAsUser() {
    // Both checks must pass, or nothing is saved and no message is shown here. The display flags
    // and signature are copied into the session before the save.
    if (userService.checkEmailUsernameUniqueness(selectedUserDto) && userService.checkOldPwd(selectedUserDto)) {
      userSession.setShowProjects(selectedUserDto.getUser().getShowProjects());
      userSession.setShowMailbox(selectedUserDto.getUser().getShowMailbox());
      userSession.setShowCalendar(selectedUserDto.getUser().getShowCalendar());
      userSession.setSignature(selectedUserDto.getSignature());
      userService.saveUser(selectedUserDto, userDtos);
      projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
          "CHANGE", "USER");
      EMSUtil.showInfoMessage("User saved");
    }
  }

  /**
   * Save role.
   *
   * @return the string
   */
  public String saveRole() {
    // If the role is not unique by id and name, it returns null and shows no message here.
    if (userService.checkUniquness(selectedRoleDto.getRole().getId(), selectedRoleDto.getRole().getRole())) {
      userService.saveRole(selectedRoleDto, roleDtos);
      projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
          "SAVE", "ROLE " + selectedRoleDto.getRole().getId());
      return SAVE_ROLE;
    }
    return null;
  }

  /**
   * Deletes a user [lock user as it can be referred from a lot of entities].
   *
   * @return an empty view id
   */
  public String deleteUser() {
    // The user is locked, not removed; reset then reloads the lists so the change shows.
    final String msg = "Please select user first.";
    if (selectedUserDto == null) {
      EMSUtil.showErrorMessage(msg, msg);
      return "";
    }
    userService.lockUser(selectedUserDto, userDtos);
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
        "DELETE", "USER " + selectedUserDto.getUser().getId());
    reset();
    EMSUtil.showWarnMessage("User locked");
    return "";
  }

  /**
   * Deletes the selected role.
   *
   * @return an empty view id
   */
  public String deleteRole() {
    final String msg = "Please select role first.";
    // Also rejects a role whose id is still null, since deleteRole needs the id.
    if (selectedRoleDto == null || selectedRoleDto.getRole() == null || selectedRoleDto.getRole().getId() == null) {
      EMSUtil.showErrorMessage(msg, msg);
      return "";
    }
    userService.deleteRole(selectedRoleDto.getRole().getId());
    projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
        "DELETE", "ROLE " + selectedRoleDto.getRole().getId());
    reset();
    EMSUtil.showInfoMessage("Role deleted");
    return "";
  }

  public boolean isOnlyActiveUsers() {
    return onlyActiveUsers;
  }

  public void setOnlyActiveUsers(final boolean onlyActiveUsers) {
    this.onlyActiveUsers = onlyActiveUsers;
  }

  public void loadUserDto() {
    // Replaces any selection with the logged-in user's own record, as the profile form expects.
    selectedUserDto = userService.getUserDtoById(userSession.getUserId());
  }

  public void resendActivationMail() {

    // Runs the same uniqueness checks as saveUser and saves before preRegister sends the mail.
    // Unlike saveUser, it writes no audit entry.
    if (!userService.checkUsernameUniqueness(selectedUserDto)) {
      final String msg = uiConfig.getValue("registration.userNameAlreadyTaken.label");
      EMSUtil.showErrorMessage(msg, msg);
      return;
    }
    if (!userService.checkEmailUniqueness(selectedUserDto)) {
      final String msg = uiConfig.getValue("registration.emailAddressAlreadyTaken.label");
      EMSUtil.showErrorMessage(msg, msg);
      return;
    }
    userService.saveUser(selectedUserDto, userDtos);
    EMSUtil.showInfoMessage("User saved");
    // send mail
    String contextURL = commonsConfigurationFactoryBean.getConfiguration().getString("application.url");
    registerService.preRegister(selectedUserDto, contextURL);

    String msg = "An email has been sent with a link to complete the registration.";
    EMSUtil.showInfoMessage(msg, msg);
  }

  public void activateUser() {
    if (!userService.checkUsernameUniqueness(selectedUserDto)) {
      final String msg = uiConfig.getValue("registration.userNameAlreadyTaken.label");
      EMSUtil.showErrorMessage(msg, msg);
      return;
    }
    if (!userService.checkEmailUniqueness(selectedUserDto)) {
      final String msg = uiConfig.getValue("registration.emailAddressAlreadyTaken.label");
      EMSUtil.showErrorMessage(msg, msg);
      return;
    }

    userService.saveUser(selectedUserDto, userDtos);
    EMSUtil.showInfoMessage("User saved");

    // The hash input is the user's creation time in milliseconds, as a decimal string, followed by
    // the default credential; for example, a creation time of 1000 ms and a credential of "x" give
    // the input "1000x".
    String hashedString = Utils.getHashedString(
        Long.valueOf(selectedUserDto.getUser().getCreateTime().getTime()).toString() + selectedUserDto.getDefaultAuthentication().getCredential());

    // On success it shows a message, mails the configured activation text to the user's email and
    // writes an audit entry; on failure it only shows an error.
    if (registerService.completeRegistration(selectedUserDto.getUser().getId(), hashedString)) {
      Utils.showInfoMessage(uiConfig.getValue("application.form.message.userSucessfullyActivated.label"));
      String senderadress = commonsConfigurationFactoryBean.getConfiguration().getString("mail.senderadress");
      String subject = uiConfig.getValue("login.registration.mail.activation.subject.label");
      String mailText = uiConfig.getValue("login.registration.mail.activation.mailText.label");
      sendMailService.sendMail(senderadress, selectedUserDto.getUser().getEmail(), subject, mailText);
      projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), null, null, null, null,
          "ACTIVATE", "USER " + selectedUserDto.getUser().getId());
    } else {
      Utils.showErrorMessage(uiConfig.getValue("application.form.message.couldNotActivateUser.label"));
    }
    // Afterwards the selection is set to the logged-in user's record, not to the user just
    // activated.
    loadUserDto();
  }

  public String getRegexpPatternOrEmpty() {
    // Returns the configured password pattern for the view; the value is passed on as it is stored
    // in the configuration.
    return commonsConfigurationFactoryBean.getConfiguration().getString("user.passwordRegexpOrEmpty");
  }

  public boolean isShowApplicationOverviews() {
    return showApplicationOverviews;
  }

  public void setShowApplicationOverviews(boolean showApplicationOverviews) {
    this.showApplicationOverviews = showApplicationOverviews;
  }
}
