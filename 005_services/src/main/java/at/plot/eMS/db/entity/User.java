/*
 * Entity for an account row: identity and contact strings, three timestamps, display preference
 * flags and TEXT settings, plus lazily loaded collections of dependent rows. Every collection is
 * an inverse side (mappedBy), so each relation is stored by the other entity's foreign key or join
 * table, and changing a set here alone writes nothing. The sets start empty so a new, unsaved user
 * can be navigated without null checks. Mapping annotations sit on the getters, so the persistence
 * provider uses property access and fills every field through its setter.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code user}.
 */
@Entity
@Table(name = "user")
public class User implements Serializable {

    private static final long serialVersionUID = 6062446762013L;

    /**
     * Null until the database assigns it on insert (IDENTITY strategy).
     */
    private Integer id;
    /**
     * An initial capacity of 0 keeps unused sets small; when loading, the provider replaces them
     * with its own lazy collections through the setters.
     */
    private Set<Authentication> authentications = new HashSet<Authentication>(0);
    /**
     * The three timestamps map to TIMESTAMP columns and stay null until code sets them; nothing in
     * this class fills createTime or the others automatically.
     */
    private Date confirmedTime;
    private Date createTime;
    private String department;
    private String email;
    private String firstname;
    private Set<Folder> folders = new HashSet<Folder>(0);
    private String language;
    private String lastname;
    private Date lockedTime;
    private Set<Message> messages = new HashSet<Message>(0);
    /**
     * The value is mapped to the password column exactly as set, with no conversion in this class.
     */
    private String password;
    private String passwordrecoverkey;
    private Set<ProjectHasUser> projectHasUsers = new HashSet<ProjectHasUser>(0);
    private Set<Projectidea> projectideas = new HashSet<Projectidea>(0);
    /**
     * These three settings are unbounded TEXT strings that this entity stores without parsing, so
     * their format is decided entirely by the code that reads and writes them.
     */
    private String selectedColumnsAppliations;
    private String selectedColumnsBrowser;
    private String selectedColumnsInvoices;
    /**
     * Boolean wrappers, so an unset column reads as null, which is distinct from false. Unboxing
     * such a null into a boolean throws NullPointerException.
     */
    private Boolean showCalendar;
    private Boolean showMailbox;
    private Boolean showProjects;
    private String signature;
    private String title;
    private Set<UserHasRole> userHasRoles = new HashSet<UserHasRole>(0);
    private String username;

    public User() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Authentication.user owns this relation, so authentication rows are linked by setting their
     * user, not by adding to this set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "user")
    public Set<Authentication> getAuthentications() {
        return this.authentications;
    }

    public void setAuthentications(Set<Authentication> authentications) {
        this.authentications = authentications;
    }

    @Column(name = "confirmed_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getConfirmedTime() {
        return this.confirmedTime;
    }

    public void setConfirmedTime(Date confirmedTime) {
        this.confirmedTime = confirmedTime;
    }

    @Column(name = "create_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Column(name = "department")
    public String getDepartment() {
        return this.department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    @Column(name = "email")
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Column(name = "firstname")
    public String getFirstname() {
        return this.firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "user")
    public Set<Folder> getFolders() {
        return this.folders;
    }

    public void setFolders(Set<Folder> folders) {
        this.folders = folders;
    }

    /**
     * No length is declared here, while the language columns of the Mlc keys are declared with
     * length 10.
     */
    @Column(name = "language")
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "lastname")
    public String getLastname() {
        return this.lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @Column(name = "locked_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getLockedTime() {
        return this.lockedTime;
    }

    public void setLockedTime(Date lockedTime) {
        this.lockedTime = lockedTime;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "user")
    public Set<Message> getMessages() {
        return this.messages;
    }

    public void setMessages(Set<Message> messages) {
        this.messages = messages;
    }

    @Column(name = "password")
    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Column(name = "passwordrecoverkey")
    public String getPasswordrecoverkey() {
        return this.passwordrecoverkey;
    }

    public void setPasswordrecoverkey(String passwordrecoverkey) {
        this.passwordrecoverkey = passwordrecoverkey;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "user")
    public Set<ProjectHasUser> getProjectHasUsers() {
        return this.projectHasUsers;
    }

    public void setProjectHasUsers(Set<ProjectHasUser> projectHasUsers) {
        this.projectHasUsers = projectHasUsers;
    }

    /**
     * Inverse side of a ManyToMany: the join table belongs to Projectidea.users, so membership
     * changes have to be made on that side to be saved.
     */
    @ManyToMany(fetch = FetchType.LAZY, mappedBy = "users")
    public Set<Projectidea> getProjectideas() {
        return this.projectideas;
    }

    public void setProjectideas(Set<Projectidea> projectideas) {
        this.projectideas = projectideas;
    }

    @Column(name = "selected_columns_appliations", columnDefinition = "TEXT")
    public String getSelectedColumnsAppliations() {
        return this.selectedColumnsAppliations;
    }

    public void setSelectedColumnsAppliations(String selectedColumnsAppliations) {
        this.selectedColumnsAppliations = selectedColumnsAppliations;
    }

    @Column(name = "selected_columns_browser", columnDefinition = "TEXT")
    public String getSelectedColumnsBrowser() {
        return this.selectedColumnsBrowser;
    }

    public void setSelectedColumnsBrowser(String selectedColumnsBrowser) {
        this.selectedColumnsBrowser = selectedColumnsBrowser;
    }

    @Column(name = "selected_columns_invoices", columnDefinition = "TEXT")
    public String getSelectedColumnsInvoices() {
        return this.selectedColumnsInvoices;
    }

    public void setSelectedColumnsInvoices(String selectedColumnsInvoices) {
        this.selectedColumnsInvoices = selectedColumnsInvoices;
    }

    @Column(name = "show_calendar")
    public Boolean getShowCalendar() {
        return this.showCalendar;
    }

    public void setShowCalendar(Boolean showCalendar) {
        this.showCalendar = showCalendar;
    }

    @Column(name = "show_mailbox")
    public Boolean getShowMailbox() {
        return this.showMailbox;
    }

    public void setShowMailbox(Boolean showMailbox) {
        this.showMailbox = showMailbox;
    }

    @Column(name = "show_projects")
    public Boolean getShowProjects() {
        return this.showProjects;
    }

    public void setShowProjects(Boolean showProjects) {
        this.showProjects = showProjects;
    }

    @Column(name = "signature", columnDefinition = "TEXT")
    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Column(name = "title")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Roles are reached through the UserHasRole link entity rather than a direct ManyToMany, so
     * each link can carry its own assigned timestamp.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "user")
    public Set<UserHasRole> getUserHasRoles() {
        return this.userHasRoles;
    }

    public void setUserHasRoles(Set<UserHasRole> userHasRoles) {
        this.userHasRoles = userHasRoles;
    }

    /**
     * No unique or non-null constraint is declared on username in this mapping.
     */
    @Column(name = "username")
    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
