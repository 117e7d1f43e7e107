/*
 * Carries one user's account data, personal details and desktop settings, with links to folders,
 * projects, roles, messages and project ideas. Only the id is excluded from diffs, so every other
 * field, the collections included, takes part in them. Equality and hashing rest on the id alone.
 * Two instances built separately for the same id therefore match in hash-based collections,
 * whatever their other fields hold.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A user with the settings of its desktop, its mailbox folders and its project and role assignments.
 */
public class UserDTO implements Serializable {

    private static final long serialVersionUID = 5813477691468116420L;

    /**
     * A primitive int, so a user whose id was never set has id 0. All such users are equal to each
     * other and share one hash, so a HashSet keeps only one of them.
     */
    private int id;
    private String username;
    /**
     * Stored and returned exactly as set, and compared in diffs like any other field.
     */
    private String password;
    private String passwordrecoverkey;
    private String title;
    private String firstname;
    private String lastname;
    private String email;
    private String department;
    private String language;
    private String signature;
    private Date createTime;
    private Date confirmedTime;
    private Date lockedTime;
    /**
     * Primitive flags that default to false. Their getters use the get prefix rather than is.
     */
    private boolean showCalendar;
    private boolean showMailbox;
    private boolean showProjects;
    /**
     * A single string that this class does not split or parse.
     */
    private String selectedColumnsInvoices;
    /**
     * All five collections start empty and their getters return the live instances, so callers add
     * to them directly. The setters store whatever is passed, null included.
     */
    private Set<FolderDTO> folders = new HashSet<>();
    /**
     * A HashSet, so membership depends on ProjectHasUserDTO's own equals and hashCode.
     */
    private Set<ProjectHasUserDTO> projectHasUsers = new HashSet<>();
    /**
     * Lists keep insertion order and allow duplicates, unlike the two sets above.
     */
    private List<UserHasRoleDTO> userHasRoleDTOs = new ArrayList<>();
    private List<MessageDTO> messages = new ArrayList<>();
    private List<ProjectIdeaDTO> projectIdeas = new ArrayList<>();

    @ObjectDiffProperty(excluded = true)
    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public String getPasswordrecoverkey() {
        return passwordrecoverkey;
    }

    public void setPasswordrecoverkey(final String passwordrecoverkey) {
        this.passwordrecoverkey = passwordrecoverkey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(final String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(final String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(final String department) {
        this.department = department;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(final String signature) {
        this.signature = signature;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public Date getConfirmedTime() {
        return confirmedTime;
    }

    public void setConfirmedTime(final Date confirmedTime) {
        this.confirmedTime = confirmedTime;
    }

    public Date getLockedTime() {
        return lockedTime;
    }

    public void setLockedTime(final Date lockedTime) {
        this.lockedTime = lockedTime;
    }

    public boolean getShowCalendar() {
        return showCalendar;
    }

    public void setShowCalendar(final boolean showCalendar) {
        this.showCalendar = showCalendar;
    }

    public boolean getShowMailbox() {
        return showMailbox;
    }

    public void setShowMailbox(final boolean showMailbox) {
        this.showMailbox = showMailbox;
    }

    public boolean getShowProjects() {
        return showProjects;
    }

    public void setShowProjects(final boolean showProjects) {
        this.showProjects = showProjects;
    }

    public String getSelectedColumnsInvoices() {
        return selectedColumnsInvoices;
    }

    public void setSelectedColumnsInvoices(final String selectedColumnsInvoices) {
        this.selectedColumnsInvoices = selectedColumnsInvoices;
    }

    public Set<FolderDTO> getFolders() {
        return folders;
    }

    public void setFolders(final Set<FolderDTO> folders) {
        this.folders = folders;
    }

    public Set<ProjectHasUserDTO> getProjectHasUsers() {
        return projectHasUsers;
    }

    public void setProjectHasUsers(final Set<ProjectHasUserDTO> projectHasUsers) {
        this.projectHasUsers = projectHasUsers;
    }

    public List<UserHasRoleDTO> getUserHasRoleDTOs() {
        return userHasRoleDTOs;
    }

    public void setUserHasRoleDTOs(final List<UserHasRoleDTO> userHasRoleDTOs) {
        this.userHasRoleDTOs = userHasRoleDTOs;
    }

    public List<MessageDTO> getMessages() {
        return messages;
    }

    public void setMessages(final List<MessageDTO> messages) {
        this.messages = messages;
    }

    public List<ProjectIdeaDTO> getProjectIdeas() {
        return projectIdeas;
    }

    public void setProjectIdeas(final List<ProjectIdeaDTO> projectIdeas) {
        this.projectIdeas = projectIdeas;
    }

    /**
     * Users are the same user when their ids are, as the receiver sets of the mailbox count them.
     */
    @Override
    public boolean equals(final Object obj) {
        // Two users are equal when their ids are, and all other fields are ignored. A null
        // argument gives false through instanceof, and an instance of a subclass can equal a
        // UserDTO.
        return obj instanceof UserDTO && ((UserDTO) obj).id == id;
    }

    /**
     * Returns the id, so equal users hash alike. Changing the id of a user already in a hash set
     * leaves it in the wrong bucket, where contains and remove no longer find it.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
